/*
 * Holds a SAMP target, two ints and an opcode to run one call later as a Runnable: opcode 0 goes
 * to callSetGuiAgency, and any other opcode goes to callSetGuiWanted.
 */
package mobile.morgan.game;

public final class SampTripleRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;
  public final int first;
  public final int second;

  public SampTripleRunnable(SAMP target, int first, int second, int opcode) {
    this.opcode = opcode;
    this.target = target;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callSetGuiAgency(target, first, second);
        break;
      default:
        SAMP.callSetGuiWanted(target, first, second);
        break;
    }
  }
}
