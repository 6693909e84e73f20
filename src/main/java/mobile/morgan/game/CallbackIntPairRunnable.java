/*
 * Holds a callback, two ints and an opcode so one call can run later as a Runnable. Opcode 0
 * treats the callback as a SAMP and passes both ints to callUpdateCarLayoutSpeed.
 */
package mobile.morgan.game;

import app.net.FileVerifier;

public final class CallbackIntPairRunnable implements Runnable {
  public final int opcode;
  public final Object callback;
  public final int first;
  public final int second;

  public CallbackIntPairRunnable(Object callback, int first, int second, int opcode) {
    this.opcode = opcode;
    this.callback = callback;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callUpdateCarLayoutSpeed(((SAMP) callback), first, second);
        break;
      // Every opcode other than 0 lands here, so the callback must then be a
      // FileVerifier.VerifyCallback, which receives the two ints as a progress report.
      default:
        ((FileVerifier.VerifyCallback) callback).onProgress(first, second);
        break;
    }
  }
}
