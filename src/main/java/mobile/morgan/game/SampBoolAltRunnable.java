/*
 * Holds a SAMP target, a flag and an opcode so a flag update can run later as a Runnable: opcode 0
 * sends the flag to callShowPassengerButton, and any other opcode sends it to callShowMorganGui.
 */
package mobile.morgan.game;

public final class SampBoolAltRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;
  public final boolean flag;

  public SampBoolAltRunnable(int opcode, SAMP target, boolean flag) {
    this.opcode = opcode;
    this.target = target;
    this.flag = flag;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callShowPassengerButton(target, flag);
        break;
      default:
        SAMP.callShowMorganGui(target, flag);
        break;
    }
  }
}
