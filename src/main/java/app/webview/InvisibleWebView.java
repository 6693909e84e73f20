/*
 * Builds a full-screen overlay holding a transparent JavaScript-enabled WebView that starts hidden
 * and fades in after a page finishes loading, showing load percentage in a text view meanwhile.
 * Page script can close the overlay through a named bridge object. File uploads are handed to the
 * game's media gallery; the pending callback stored by onShowFileChooser is completed later by
 * handleFileResult, so the two must be used as a pair.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;

import mobile.morgan.game.R;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.UiHelpers;

import app.handlers.ErrorHandler;

public final class InvisibleWebView {
  public ConstraintLayout rootLayout;
  public WebView webView;
  public TextView progressText;
  public WeakReference<Activity> activityRef;
  /**
   * Pending upload callback; set by onShowFileChooser and answered then cleared by
   * handleFileResult.
   */
  public ValueCallback < Uri[] > fileCallback;

  public InvisibleWebView(Activity activity) {
    activityRef = new WeakReference < > (activity);
    final Activity gameActivity = activityRef.get();
    // When the activity is already gone, every view field stays null.
    if (gameActivity == null) {
      return;
    }

    rootLayout = (ConstraintLayout) gameActivity.getLayoutInflater().inflate(
      R.layout.webview_invis,
      null
    );
    UiHelpers.addLayout(
      ConstraintLayout.LayoutParams.MATCH_PARENT,
      ConstraintLayout.LayoutParams.MATCH_PARENT,
      gameActivity,
      rootLayout
    );

    webView = rootLayout.findViewById(R.id.webview_invis_view);
    progressText = rootLayout.findViewById(R.id.webview_invis_prog);

    webView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

    final WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(false);
    settings.setBuiltInZoomControls(false);
    settings.setDisplayZoomControls(false);
    settings.setUseWideViewPort(false);
    settings.setLoadWithOverviewMode(true);

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A page whose URL equals this decoded address skips the script, the fade-in and hiding
        // the progress text.
        if (url.equals(app.strings.StringDecoder.decode(-891214069113183355L))) {
          return;
        }

        view.evaluateJavascript(app.strings.StringDecoder.decode(
          -891214120652790907L),
          null
        );

        webView
          .animate()
          .alpha(1f)
          .setDuration(150)
          .start();

        progressText.setVisibility(View.GONE);
      }

      @Override
      public boolean onRenderProcessGone(WebView view, android.webkit.RenderProcessGoneDetail detail) {
        if (webView != null) {
          ViewGroup parent = (ViewGroup) webView.getParent();
          if (parent != null) {
            parent.removeView(webView);
          }
          webView.destroy();
          webView = null;
          hide();
        }
        return true;
      }

      @Override
      public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler,
        android.net.http.SslError error) {
        // Any certificate error aborts the load instead of proceeding.
        handler.cancel();
      }
    });

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // Shows the 0 to 100 progress value between two decoded strings.
        progressText.setText(app.strings.StringDecoder.decode(-891215417732914299L) + newProgress + app.strings.StringDecoder.decode(-891215490747358331L));
      }

      @Override
      public boolean onShowFileChooser(
        WebView webView,
        ValueCallback < Uri[] > filePathCallback,
        FileChooserParams fileChooserParams) {
        // A new chooser request answers any still-pending one with null, so each callback is
        // completed once.
        if (fileCallback != null) {
          fileCallback.onReceiveValue(null);
        }
        fileCallback = filePathCallback;

        // Returning true means the app owns the chooser; the picked file must come back through
        // handleFileResult.
        SAMP.getInstance().openMediaGallery(new ErrorHandler(2, InvisibleWebView.this));
        return true;
      }
    });

    // ClosePage is called from page JavaScript off the UI thread, so hide is posted to the UI
    // thread.
    webView.addJavascriptInterface(new Object() {
      @JavascriptInterface
      public void ClosePage() {
        final Activity activity = activityRef.get();
        if (activity == null) {
          return;
        }
        activity.runOnUiThread(InvisibleWebView.this::hide);
      }
    }, app.strings.StringDecoder.decode(-891215499337292923L));

    hide();
  }

  public void hide() {
    if (webView != null) {
      webView.stopLoading();
      // Navigating away stops the current page from running while the overlay is hidden.
      webView.loadUrl(app.strings.StringDecoder.decode(-891215842934676603L));
    }
    rootLayout.setVisibility(View.GONE);
  }

  public void handleFileResult(Intent data, int resultCode) {
    if (fileCallback == null) {
      return;
    }

    Uri[] results = null;
    // Only a successful result carrying a data URI gives a one-element array; a cancelled result
    // or missing URI sends null, which WebView treats as a cancelled upload.
    if (resultCode == Activity.RESULT_OK && data != null) {
      final Uri dataUri = data.getData();
      if (dataUri != null) {
        results = new Uri[] {
          dataUri
        };
      }
    }

    fileCallback.onReceiveValue(results);
    // Cleared so a later result with no pending request is ignored.
    fileCallback = null;
  }
}
