package app.callback;

import com.android.volley.Response;

import app.list.GameDialogAdapter;
import app.list.ScoreboardAdapter;
import mobile.morgan.game.ui.AhRegistrationView;
import mobile.morgan.launcher.MainActivity;

/**
 * One callback object for several listener roles; kind picks the branch. Kinds 3 (game dialog list)
 * and 4 (scoreboard) only carry their owner, which the adapters read as target.
 */
public final class RefreshCallback implements Response.Listener, GameDialogAdapter.SelectListener, ScoreboardAdapter.ScoreboardListener {
    public final int kind;
    public final Object target;

    public RefreshCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Object response) {
        switch (this.kind) {
            case 2:
                AhRegistrationView.loadProducts((AhRegistrationView) this.target, (String) response);
                return;
            default:
                MainActivity.handleLaunchResult((MainActivity) this.target, (String) response);
        }
    }
}
