/*
 * Picks one static SAMP call by opcode and runs it later as a Runnable: 0 goes to
 * callTwitterNotifyUnpause, 1 to callTwitterGalleryProxyUrl, and any other opcode to
 * callUpdateLikeCount.
 */
package mobile.morgan.game;

public final class StaticDispatchRunnable implements Runnable {
  public final int opcode;

  public StaticDispatchRunnable(int opcode) {
    this.opcode = opcode;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callTwitterNotifyUnpause();
        break;
      case 1:
        SAMP.callTwitterGalleryProxyUrl();
        break;
      default:
        SAMP.callUpdateLikeCount();
        break;
    }
  }
}
