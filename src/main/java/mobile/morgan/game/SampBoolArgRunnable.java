/*
 * Holds a SAMP target, a flag and an opcode so one flag call can run later as a Runnable: opcode 0
 * goes to callShowScoreboard, 1 to callShowChatWidget, and any other opcode to callShowFightUi.
 */
package mobile.morgan.game;

public final class SampBoolArgRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;
  public final boolean flag;

  public SampBoolArgRunnable(int opcode, SAMP target, boolean flag) {
    this.opcode = opcode;
    this.target = target;
    this.flag = flag;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callShowScoreboard(target, flag);
        break;
      case 1:
        SAMP.callShowChatWidget(target, flag);
        break;
      default:
        SAMP.callShowFightUi(target, flag);
        break;
    }
  }
}
