/*
 * Serves as one callback for request replies, request errors and gallery picks, with kind choosing
 * the branch and target cast to what that branch needs. A kind-5 reply rebuilds the economy tab's
 * list from the reply's "items" array, and any other reply kind only refreshes the feed's post
 * adapter. Errors ignore kind: the target is always treated as the auction panel and its loading
 * flag is cleared. A picked picture goes, by kind, to the web view's file result (2), to the post
 * fragment's upload (7) or, by default, to the profile upload.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media.MediaGalleryView;
import app.phone.EconomyFragment;
import app.phone.TwitterFragment;
import app.phone.TwitterPostFragment;
import app.phone.TwitterProfileFragment;
import app.webview.InvisibleWebView;
import mobile.morgan.game.ui.AuctionHousePanel;
import mobile.morgan.game.ui.data.EconomyData;

/**
 * One callback object for request replies, request errors and gallery picks; kind picks the
 * branch and target is cast to what that branch expects.
 */
public final class ErrorHandler implements Response.Listener, Response.ErrorListener, MediaGalleryView.MediaGalleryListener {
    public final int kind;
    public final Object target;

    public ErrorHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Object response) {
        switch (this.kind) {
            case 5: {
                // The economy tab's rows replace the shown ones.
                EconomyFragment fragment = (EconomyFragment) this.target;
                try {
                    // The array is fetched before clear, so a reply with no "items" throws here
                    // and the old rows stay on screen.
                    JSONArray rows = ((JSONObject) response).getJSONArray("items");
                    fragment.items.clear();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        // A bad row stops the loop. The list was already cleared, so only the rows
                        // before it remain.
                        fragment.items.add(new EconomyData(row.getString("name"), row.getString("price"), row.getString("status")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the catch, so the adapter also refreshes after a partial parse.
                fragment.adapter.notifyDataSetChanged();
                return;
            }
            default:
                // The feed's posts changed.
                ((TwitterFragment) this.target).postAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Kind 4: the auction list request failed; the panel may ask again.
        ((AuctionHousePanel) this.target).loading = false;
        // The kind is never checked here, so every error takes this path.
        error.printStackTrace();
    }

    @Override
    public void onMediaSelected(Uri uri) {
        switch (this.kind) {
            case 2:
                ((InvisibleWebView) this.target).handleFileResult(new Intent().setData(uri), Activity.RESULT_OK);
                return;
            case 7: {
                TwitterPostFragment.PhotoPickListener listener = (TwitterPostFragment.PhotoPickListener) this.target;
                // The listener is passed back with the URI so the upload can report to it.
                listener.fragment.uploadImage(listener, uri);
                return;
            }
            default:
                ((TwitterProfileFragment) this.target).uploadPickedImage(uri);
        }
    }
}
