package mobile.morgan.game;

import androidx.core.content.res.ResourcesCompat;

public final class SampHolderRunnable implements Runnable {
  public final int opcode;
  public final Object target;
  public final int value;

  /**
   * Argument order is value, opcode, target. target must be a SAMP for opcodes 0 and 1, otherwise
   * a ResourcesCompat.FontCallback.
   */
  public SampHolderRunnable(int value, int opcode, Object target) {
    this.opcode = opcode;
    this.target = target;
    this.value = value;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callSetGuiId(((SAMP) target), value);
        break;
      case 1:
        SAMP.callShowTouchSphere(((SAMP) target), value);
        break;
      default:
        ((ResourcesCompat.FontCallback) target).onFontRetrievalFailed(value);
        break;
    }
  }
}
