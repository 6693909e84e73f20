/*
 * Adapts a Volley error callback to a click listener: when kind is 0, the error goes to
 * AuthClickListener.handleError with the stored listener, which must then be an AuthClickListener;
 * any other kind ignores the error.
 */
package mobile.morgan.launcher;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import mobile.morgan.launcher.AuthActivity.AuthClickListener;

public final class ErrorForwarder implements Response.ErrorListener {
   public final int kind;
   public final View.OnClickListener listener;

   public ErrorForwarder(View.OnClickListener listener, int kind) {
      this.kind = kind;
      this.listener = listener;
   }

   @Override
   public final void onErrorResponse(VolleyError error) {
      switch(this.kind) {
      case 0:
         AuthClickListener.handleError((AuthClickListener)this.listener, error);
         break;
      default:
      }

   }
}
