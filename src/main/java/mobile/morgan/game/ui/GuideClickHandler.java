/*
 * Handles clicks in two ways chosen by kind. Kind 0 moves a GuideView to its next page or finishes
 * the guide; any other kind inserts a fixed decoded string into a KeyboardPanel's input. target is
 * cast without a check, so it must match the kind.
 */
package mobile.morgan.game.ui;

import android.view.View;

import app.listeners.ConfirmListener;
import mobile.morgan.game.SAMP;
import app.net.RequestQueueHolder;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

public final class GuideClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public GuideClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                GuideView guide = (GuideView) target;
                int nextPage = guide.nextPage;
                // A positive nextPage requests that page, built from pageIndex and nextPage, on
                // the shared Volley queue. Zero or negative marks the last page: the game is told
                // the guide is done and the guide hides.
                if (nextPage > 0) {
                    int pageIndex = guide.pageIndex;
                    String url = UiHelpers.joinValues("http://guide-server.example:2222/guide/", pageIndex, "/", nextPage);
                    // GuideLoadCallback fills the view on success, and ConfirmListener with code 5
                    // handles errors. The current pageIndex is captured at request time.
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new GuideLoadCallback(guide, pageIndex), new ConfirmListener(5, guide));
                    RequestQueueHolder.queue.add(jsonObjectRequest);
                    // The guide stays visible while the request is in flight.
                    guide.layout.setVisibility(View.VISIBLE);
                } else {
                    SAMP.getInstance().sendGuideCompleted();
                    guide.layout.setVisibility(View.GONE);
                }
                break;
            default:
                KeyboardPanel panel = (KeyboardPanel) target;
                // Inserts at the selection start; any selected text is kept, not replaced.
                panel.inputField.getText().insert(panel.inputField.getSelectionStart(), app.strings.StringDecoder.decode(-891219845844196475L));
                break;
        }
    }
}
