/*
 * Holds a SAMP target, an int and an opcode to run one call later as a Runnable: opcode 0 goes to
 * callNotifyGameFreeze, 1 to callSetGuiMoney, and any other opcode to callShowGuide.
 */
package mobile.morgan.game;

public final class SampIntArgFifthRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;
  public final int value;

  public SampIntArgFifthRunnable(SAMP target, int value, int opcode) {
    this.opcode = opcode;
    this.target = target;
    this.value = value;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callNotifyGameFreeze(target, value);
        break;
      case 1:
        SAMP.callSetGuiMoney(target, value);
        break;
      default:
        SAMP.callShowGuide(target, value);
        break;
    }
  }
}
