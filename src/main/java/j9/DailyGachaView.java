package j9;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;
import mobile.morgan.game.ui.UiHelpers;

/**
 * Gacha overlay: a web page with scripts enabled, so the engine's results can be pushed into it
 * (SampStringRunnable kind 1). It starts hidden; the close control hides it.
 */
public final class DailyGachaView {
    public final ConstraintLayout root;
    public final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public DailyGachaView(Activity activity) {
        root = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_dailygacha, null);
        webView = (WebView) UiHelpers.addLayoutAndFind(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, activity, root, R.id.gacha_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        TextView close = root.findViewById(R.id.gacha_close);
        close.setOnClickListener(v -> root.setVisibility(View.GONE));
        root.setVisibility(View.GONE);
    }

    public final void show() {
        root.setVisibility(View.VISIBLE);
        root.bringToFront();
    }
}
