/*
 * Holds a SAMP target and an opcode to run one argument-free call later as a Runnable: 0 goes to
 * callHideValentineGui, 1 to callShowAuctionHouse, 2 to callHideSkillCheck, and any other opcode
 * to callHideMorganProg.
 */
package mobile.morgan.game;

public final class SampQuadRunnable implements Runnable {
  public final int opcode;
  public final SAMP target;

  public SampQuadRunnable(SAMP target, int opcode) {
    this.opcode = opcode;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callHideValentineGui(target);
        break;
      case 1:
        SAMP.callShowAuctionHouse(target);
        break;
      case 2:
        SAMP.callHideSkillCheck(target);
        break;
      default:
        SAMP.callHideMorganProg(target);
        break;
    }
  }
}
