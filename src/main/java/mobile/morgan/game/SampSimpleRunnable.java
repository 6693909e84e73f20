/*
 * Holds a SAMP target and an opcode to run one argument-free call later as a Runnable: 0 goes to
 * callShowChatWidgetNotify, 1 to callUpdateClientNetwork, and any other opcode to
 * callHangupPhoneCallUi.
 */
package mobile.morgan.game;

public final class SampSimpleRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;

  public SampSimpleRunnable(SAMP target, int opcode) {
    this.opcode = opcode;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callShowChatWidgetNotify(target);
        break;
      case 1:
        SAMP.callUpdateClientNetwork(target);
        break;
      default:
        SAMP.callHangupPhoneCallUi(target);
        break;
    }
  }
}
