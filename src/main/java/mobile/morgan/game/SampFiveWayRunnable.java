/*
 * Holds a SAMP target and an opcode to run one argument-free SAMP call later as a Runnable: 0
 * sends callSendNeedRestart, 1 callFetchInventory, 2 callHideMorshall, 3 callShowWidgetSettings,
 * and any other opcode callHideFishing.
 */
package mobile.morgan.game;

public final class SampFiveWayRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;

  public SampFiveWayRunnable(SAMP target, int opcode) {
    this.opcode = opcode;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callSendNeedRestart(target);
        break;
      case 1:
        SAMP.callFetchInventory(target);
        break;
      case 2:
        SAMP.callHideMorshall(target);
        break;
      case 3:
        SAMP.callShowWidgetSettings(target);
        break;
      default:
        SAMP.callHideFishing(target);
        break;
    }
  }
}
