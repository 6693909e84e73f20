/*
 * Holds a SAMP target and an opcode to run one argument-free call later as a Runnable: 0 goes to
 * callShowGachaResult, 1 to callHidePhone, 2 to callShowDialogWithOldContent, and any other opcode
 * to callChatAdapterClick.
 */
package mobile.morgan.game;

public final class SampQuadAltRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;

  public SampQuadAltRunnable(SAMP target, int opcode) {
    this.opcode = opcode;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callShowGachaResult(target);
        break;
      case 1:
        SAMP.callHidePhone(target);
        break;
      case 2:
        SAMP.callShowDialogWithOldContent(target);
        break;
      default:
        SAMP.callChatAdapterClick(target);
        break;
    }
  }
}
