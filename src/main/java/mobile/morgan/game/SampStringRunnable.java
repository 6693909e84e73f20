/*
 * Holds a target, a payload and an opcode, with the opcode fixing the types of both. Opcode 0
 * needs a SAMP and a String for callSetJavaDialogInput. Opcode 1 needs a DailyGachaView and a
 * script string. Any other opcode needs a FileVerifier.VerifyCallback and an AtomicBoolean whose
 * current value becomes the result.
 */
package mobile.morgan.game;

import j9.DailyGachaView;

import j9.ScriptCallback;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.net.FileVerifier;

public final class SampStringRunnable implements Runnable {
  public final int opcode;
  public final Object target;
  public final Serializable payload;

  public SampStringRunnable(Object target, Serializable payload, int opcode) {
    this.opcode = opcode;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callSetJavaDialogInput(((SAMP) target), (String) payload);
        break;
      case 1: {
        DailyGachaView view = (DailyGachaView) target;
        String script = (String) payload;
        // WebView methods must be called on the thread the WebView was created on, so this
        // Runnable has to be posted to the UI thread.
        view.webView.evaluateJavascript(script, new ScriptCallback());
        break;
      }
      default:
        ((FileVerifier.VerifyCallback) target).onResult(((AtomicBoolean) payload).get());
        break;
    }
  }
}
