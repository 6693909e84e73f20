/*
 * Holds a SAMP target and an opcode to run one call later as a Runnable: 0 goes to
 * callHideDialogWithoutReset, 1 to callHideWebview, 2 to callHidePvNotify, and any other opcode to
 * callRefreshHud.
 */
package mobile.morgan.game;

public final class SampVoidRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;

  public SampVoidRunnable(SAMP target, int opcode) {
    this.opcode = opcode;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callHideDialogWithoutReset(target);
        break;
      case 1:
        SAMP.callHideWebview(target);
        break;
      case 2:
        SAMP.callHidePvNotify(target);
        break;
      default:
        SAMP.callRefreshHud(target);
        break;
    }
  }
}
