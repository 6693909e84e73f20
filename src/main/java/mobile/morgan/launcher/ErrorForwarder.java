package mobile.morgan.launcher;

import android.view.View;

import j1.q_2;
import j1.v;

/**
 * Routes errors by kind. Only kind 0 forwards, and its listener must be an AuthClickListener.
 */
public final class ErrorForwarder implements q_2.a_2 {
   public final int kind;
   public final View.OnClickListener listener;

   public ErrorForwarder(View.OnClickListener listener, int kind) {
      this.kind = kind;
      this.listener = listener;
   }

   @Override
   public final void a(v error) {
      switch(this.kind) {
      case 0:
         AuthClickListener.handleError((AuthClickListener)this.listener, error);
         break;
      default:
      }

   }
}
