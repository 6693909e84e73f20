/*
 * Holds a SAMP target, an int and an opcode to run one call later as a Runnable: opcode 0 goes to
 * callShowDailyGacha, 1 to callSetGuiDehydration, and any other opcode to callSetGuiWeaponIcon.
 */
package mobile.morgan.game;

public final class SampIntArgRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;
  public final int value;

  public SampIntArgRunnable(SAMP target, int value, int opcode) {
    this.opcode = opcode;
    this.target = target;
    this.value = value;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callShowDailyGacha(target, value);
        break;
      case 1:
        SAMP.callSetGuiDehydration(target, value);
        break;
      default:
        SAMP.callSetGuiWeaponIcon(target, value);
        break;
    }
  }
}
