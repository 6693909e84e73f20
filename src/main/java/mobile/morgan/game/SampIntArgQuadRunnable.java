/*
 * Holds a SAMP target, an int and an opcode to run one call later as a Runnable: 0 goes to
 * callShowGachaMain, 1 to callSendKeyboardHideUi, 2 to callShowFishingGui, and any other opcode to
 * callShowMgpdTicket.
 */
package mobile.morgan.game;

public final class SampIntArgQuadRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;
  public final int value;

  public SampIntArgQuadRunnable(SAMP target, int value, int opcode) {
    this.opcode = opcode;
    this.target = target;
    this.value = value;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callShowGachaMain(target, value);
        break;
      case 1:
        SAMP.callSendKeyboardHideUi(target, value);
        break;
      case 2:
        SAMP.callShowFishingGui(target, value);
        break;
      default:
        SAMP.callShowMgpdTicket(target, value);
        break;
    }
  }
}
