/*
 * Holds a SAMP target, a flag and an opcode to run one flag call later as a Runnable: opcode 0
 * goes to callShowSplashGame, and any other opcode goes to callShowButtonPanel.
 */
package mobile.morgan.game;

public final class SampBoolRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;
  public final boolean flag;

  public SampBoolRunnable(int opcode, SAMP target, boolean flag) {
    this.opcode = opcode;
    this.target = target;
    this.flag = flag;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callShowSplashGame(target, flag);
        break;
      default:
        SAMP.callShowButtonPanel(target, flag);
        break;
    }
  }
}
