package app.listeners;

import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Arrays;

import app.phone.DmFragment;
import mobile.morgan.game.ui.data.DMData;

/**
 * Merged reply listener. Kind 4: the DM page's conversation list (a JSON array of DMData with
 * their participants) replaces the shown list.
 */
public final class IndexedListener implements Response.Listener {
    public final int kind;
    public final Object target;

    public IndexedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(Object response) {
        DmFragment fragment = (DmFragment) this.target;
        DMData[] dms = new Gson().fromJson(response.toString(), DMData[].class);
        fragment.dms.clear();
        fragment.dms.addAll(Arrays.asList(dms));
        fragment.dmAdapter.notifyDataSetChanged();
    }
}
