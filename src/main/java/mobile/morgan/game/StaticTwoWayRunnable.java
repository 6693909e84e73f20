/*
 * Picks one static SAMP call by opcode and runs it later as a Runnable: 0 goes to
 * callAddChatEntry, 1 to callChatAdapterLongClick, and any other opcode to callSetJavaChatPos.
 */
package mobile.morgan.game;

public final class StaticTwoWayRunnable implements Runnable {
  public final int opcode;

  public StaticTwoWayRunnable(int opcode) {
    this.opcode = opcode;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callAddChatEntry();
        break;
      case 1:
        SAMP.callChatAdapterLongClick();
        break;
      default:
        SAMP.callSetJavaChatPos();
        break;
    }
  }
}
