/*
 * Holds a target, two ints and an opcode to run one call later as a Runnable. Opcodes 0 and 1 cast
 * the target to SAMP and call callSetGuiHealth or callShowPvNotify; any other opcode needs a
 * FileVerifier.VerifyCallback, which gets the ints as progress.
 */
package mobile.morgan.game;

import app.net.FileVerifier;

public final class SampIntPairRunnable implements Runnable {
  public final int opcode;
  public final Object target;
  public final int first;
  public final int second;

  public SampIntPairRunnable(Object target, int first, int second, int opcode) {
    this.opcode = opcode;
    this.target = target;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callSetGuiHealth(((SAMP) target), first, second);
        break;
      case 1:
        SAMP.callShowPvNotify(((SAMP) target), first, second);
        break;
      default:
        ((FileVerifier.VerifyCallback) target).onProgress(first, second);
        break;
    }
  }
}
