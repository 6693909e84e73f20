/*
 * Holds a SAMP target, a string and an opcode to run one call later as a Runnable: opcode 0 goes
 * to callShowPhoneCallUi, and any other opcode goes to callPushGachaResult.
 */
package mobile.morgan.game;

public final class SampStringArgRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;
  public final String text;

  public SampStringArgRunnable(SAMP target, String text, int opcode) {
    this.opcode = opcode;
    this.target = target;
    this.text = text;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callShowPhoneCallUi(target, text);
        break;
      default:
        SAMP.callPushGachaResult(target, text);
        break;
    }
  }
}
