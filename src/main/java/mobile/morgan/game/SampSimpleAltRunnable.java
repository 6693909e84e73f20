/*
 * Holds a SAMP target and an opcode to run one call later as a Runnable: opcode 0 goes to
 * callShowChatSettings, and any other opcode goes to callSendSetFontSize.
 */
package mobile.morgan.game;

public final class SampSimpleAltRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;

  public SampSimpleAltRunnable(SAMP target, int opcode) {
    this.opcode = opcode;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callShowChatSettings(target);
        break;
      default:
        SAMP.callSendSetFontSize(target);
        break;
    }
  }
}
