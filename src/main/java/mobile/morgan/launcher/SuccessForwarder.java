/*
 * Adapts a Volley success callback to a click listener: kind 0 casts the listener to
 * AuthClickListener and the response to String and passes both to
 * AuthClickListener.handleResponse; other kinds ignore the response.
 */
package mobile.morgan.launcher;

import android.view.View;

import com.android.volley.Response;

import mobile.morgan.launcher.AuthActivity.AuthClickListener;

public final class SuccessForwarder implements Response.Listener {
   public final int kind;
   public final View.OnClickListener listener;

   public SuccessForwarder(View.OnClickListener listener, int kind) {
      this.kind = kind;
      this.listener = listener;
   }

   @Override
   public final void onResponse(Object response) {
      switch(this.kind) {
      case 0:
         AuthClickListener.handleResponse((AuthClickListener)this.listener, (String)response);
         break;
      default:
      }

   }
}
