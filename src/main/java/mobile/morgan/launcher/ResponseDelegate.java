/*
 * Adapts a Volley success callback: kind 0 drops the response, while every other kind casts the
 * target to AuthActivity and the response to String and passes both to
 * AuthActivity.handleResponse.
 */
package mobile.morgan.launcher;

import com.android.volley.Response;

public final class ResponseDelegate implements Response.Listener {
   public final int kind;
   public final Object target;

   public ResponseDelegate(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onResponse(Object response) {
      switch(this.kind) {
      case 0:
         break;
      default:
         AuthActivity.handleResponse((AuthActivity)this.target, (String)response);
      }

   }
}
