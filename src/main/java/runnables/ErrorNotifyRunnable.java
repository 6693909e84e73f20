package runnables;

import app.net.FileVerifier;

/**
 * Merged Runnable of the file check: kind 1 tells the FileVerifier callback of the error (posted to
 * the main thread by FileVerifier.verifyFiles).
 */
public final class ErrorNotifyRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final Exception error;

   public ErrorNotifyRunnable(int kind, Object target, Exception error) {
      this.kind = kind;
      this.target = target;
      this.error = error;
   }

   @Override
   public final void run() {
      switch (this.kind) {
      case 1:
         ((FileVerifier.VerifyCallback) this.target).onError(this.error);
         break;
      default:
      }
   }
}
