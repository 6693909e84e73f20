/*
 * Holds a SAMP target and an opcode to run one call later as a Runnable: 0 goes to
 * callHideInventory, and any other opcode goes to callShowQuest.
 */
package mobile.morgan.game;

public final class SampTwoWayRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;

  public SampTwoWayRunnable(SAMP target, int opcode) {
    this.opcode = opcode;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callHideInventory(target);
        break;
      default:
        SAMP.callShowQuest(target);
        break;
    }
  }
}
