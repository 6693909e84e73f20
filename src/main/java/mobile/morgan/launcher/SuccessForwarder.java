package mobile.morgan.launcher;

import android.view.View;

import j1.q_2;

/**
 * Routes responses by kind. Only kind 0 forwards, and its listener must then be an
 * AuthClickListener.
 */
public final class SuccessForwarder implements q_2.b_2 {
   public final int kind;
   public final View.OnClickListener listener;

   public SuccessForwarder(View.OnClickListener listener, int kind) {
      this.kind = kind;
      this.listener = listener;
   }

   @Override
   public final void c(Object response) {
      switch(this.kind) {
      case 0:
         AuthClickListener.handleResponse((AuthClickListener)this.listener, (String)response);
         break;
      default:
      }

   }
}
