/*
 * Holds a SAMP target, an int and an opcode to run one call later as a Runnable: opcode 0 goes to
 * callSendOnHeightChanged, 1 to callShowValentineGui, and any other opcode to
 * callUpdateSplashGameProg.
 */
package mobile.morgan.game;

public final class SampIntArgThirdRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;
  public final int value;

  public SampIntArgThirdRunnable(SAMP target, int value, int opcode) {
    this.opcode = opcode;
    this.target = target;
    this.value = value;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callSendOnHeightChanged(target, value);
        break;
      case 1:
        SAMP.callShowValentineGui(target, value);
        break;
      default:
        SAMP.callUpdateSplashGameProg(target, value);
        break;
    }
  }
}
