/*
 * Builds a full-screen store panel around a WebView, hidden until setOpen(true) loads a page whose
 * address ends with the current session key. The WebViewClient grows a thin progress bar while a
 * page loads and collapses it when the page finishes, where it also runs a script. The chrome
 * client feeds the load percentage into that bar. The exit button and a lost render process both
 * go through setOpen(false), and after a render crash webView is null, so later opens return
 * without showing the panel.
 */
package app.store2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;

import app.anim.TextPressEffect;
import app.strings.StringDecoder;

import mobile.morgan.game.R;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.UiHelpers;

public final class StorePanel {
    public ProgressBar progressBar;
    public WebView webView;
    public TextView reloadButton;
    public ConstraintLayout rootLayout;
    public TextView exitButton;

    public StorePanel(Activity activity) {
        WeakReference<Activity> hostRef = new WeakReference<>(activity);
        final Activity host;
        // The weak reference yields null only for a null activity; construction then stops with
        // every field left null.
        if ((host = hostRef.get()) == null) return;

        rootLayout = (ConstraintLayout) host.getLayoutInflater().inflate(R.layout.store, null);
        // Adds the inflated layout to the host at match-parent size, so the panel covers the
        // screen once visible.
        UiHelpers.addLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, host, rootLayout);
        webView = rootLayout.findViewById(R.id.store_view);
        exitButton = rootLayout.findViewById(R.id.store_exit);
        reloadButton = rootLayout.findViewById(R.id.store_reload);
        progressBar = rootLayout.findViewById(R.id.store_progress);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(false);
        // With zoom and wide viewport off, pages lay out at device width, and overview mode fits
        // content to the view.
        settings.setLoadWithOverviewMode(true);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressBar != null) {
                    ViewGroup.LayoutParams params = progressBar.getLayoutParams();
                    // Grows the bar to 5dp while loading; at density 2.0 this is 10 pixels.
                    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, host.getResources().getDisplayMetrics());
                    progressBar.setLayoutParams(params);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // For this one address the bar stays expanded and no script runs.
                if (url.equals(StringDecoder.decode(-891241574083746939L))) return;
                if (progressBar != null) {
                    ViewGroup.LayoutParams params = progressBar.getLayoutParams();
                    // Zero dp collapses the bar without changing its visibility.
                    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, host.getResources().getDisplayMetrics());
                    progressBar.setLayoutParams(params);
                }
                view.evaluateJavascript(StringDecoder.decode(-891241625623354491L), null);
            }

            // Returning true keeps the app alive after the renderer dies. The dead WebView is
            // detached, destroyed and dropped, so setOpen(true) no longer shows the panel.
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (webView != null) {
                    ViewGroup parent = (ViewGroup) webView.getParent();
                    if (parent != null) {
                        parent.removeView(webView);
                    }
                    webView.destroy();
                    webView = null;
                    setOpen(false);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request.
                handler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100.
                progressBar.setProgress(newProgress);
            }
        });

        // Pages start at 175 percent scale.
        webView.setInitialScale(175);

        exitButton.setOnClickListener(v -> {
            setOpen(false);
        });

        reloadButton.setOnClickListener(v -> {
            webView.reload();
        });

        TextPressEffect.attachPressEffect(exitButton);
        TextPressEffect.attachPressEffect(reloadButton);

        // The panel starts hidden.
        rootLayout.setVisibility(View.GONE);
    }

    public final void setOpen(boolean open) {
        // A local copy lets both branches test the same reference.
        var webView = this.webView;
        if (open) {
            if (webView == null) return;
            // The session key is appended directly after the decoded prefix.
            webView.loadUrl(StringDecoder.decode(-891242922703477883L) + SAMP.getInstance().getSessionKey());
        } else {
            if (webView != null) {
                // Stops the current load before navigating away, so a half-loaded store page does
                // not keep loading behind the hidden panel.
                webView.stopLoading();
                webView.loadUrl(StringDecoder.decode(-891243107387071611L));
            }
        }

        // Closing reaches this line even when the WebView is gone, so the panel is still hidden.
        rootLayout.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
