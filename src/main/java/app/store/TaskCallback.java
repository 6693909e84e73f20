/*
 * Routes Volley responses, Volley errors and gallery picks back to one UI object chosen at
 * construction. The kind code decides how target is cast in onResponse and onErrorResponse, so the
 * pair passed to the constructor must match, or the cast throws ClassCastException.
 * onMediaSelected ignores kind and treats target as a SectionClickListener. Both profile-lookup
 * branches write their results into static ChatSettings fields that they share. A picked image is
 * read fully into memory and uploaded as a multipart request on the shared request queue.
 */
package app.store;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import app.listeners.ConfirmListener;
import app.settings.ChatSettings;
import app.handler.ResultHandler;
import app.media.MediaGalleryView;
import app.net.MultipartRequest;
import app.net.RequestQueueHolder;
import app.phone.ChatFragment;
import app.phone.ContactInfoFragment;
import app.phone.DiscoFragment;
import app.phone.SectionClickListener;
import app.strings.StringDecoder;
import mobile.morgan.game.R;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.AuctionBuyDialog;
import mobile.morgan.launcher.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskCallback implements Response.Listener, MediaGalleryView.MediaGalleryListener, Response.ErrorListener {
    public final int kind;
    /**
     * The object that results are delivered to; its expected class depends on kind.
     */
    public final Object target;

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 8: {
                ChatFragment chat = (ChatFragment) this.target;
                Log.e(StringDecoder.decode(-891228964059765883L), StringDecoder.decode(-891229002714471547L) + error.toString());
                // Clears the chat fragment's loading flag after a failed request; nothing else is
                // done with the error besides logging it.
                chat.loading = false;
                return;
            }
            default:
                // Every kind other than 8 hands the error to MainActivity, so target must be a
                // MainActivity here.
                MainActivity.showCheckFileError((MainActivity) this.target, error);
                return;
        }
    }

    @Override
    public final void onResponse(Object obj) {
        switch (this.kind) {
            case 5: {
                AuctionBuyDialog dialog = (AuctionBuyDialog) this.target;
                String response = (String) obj;
                try {
                    // If the body is not JSON or lacks the key, the exception skips the image
                    // load, and the raw response text is shown to the user instead.
                    String imageUrl = new JSONObject(response).getString(StringDecoder.decode(-891190154735279227L));
                    Glide.with(dialog.activity).load(imageUrl)
                            .placeholder(R.drawable.bg_ah_child).error(R.drawable.bg_ah_child).into(dialog.image);
                } catch (Exception e) {
                    dialog.showMessage(response);
                }
                return;
            }
            case 6: {
                ContactInfoFragment fragment = (ContactInfoFragment) this.target;
                JSONObject object = (JSONObject) obj;
                try {
                    // A response can arrive after the fragment is detached; in that case nothing
                    // is stored and no page is opened.
                    if (fragment.isAdded() && fragment.getActivity() != null) {
                        ChatSettings.profileAvatarUrl = object.getString(StringDecoder.decode(-891225008394886267L));
                        ChatSettings.profileName = object.getString(StringDecoder.decode(-891225059934493819L));
                        // Fields are assigned one by one, so if a later key is missing, the
                        // earlier ChatSettings values are already overwritten before the
                        // JSONException is printed.
                        ChatSettings.profileId = object.getInt(StringDecoder.decode(-891225098589199483L));
                        SAMP.getInstance().showPhoneWithPage(16, 4);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                DiscoFragment fragment = (DiscoFragment) this.target;
                JSONObject object = (JSONObject) obj;
                try {
                    // All four values are read before any view or setting changes, so a malformed
                    // response leaves the UI and ChatSettings untouched.
                    if (fragment.isAdded() && fragment.getActivity() != null) {
                        int id = object.getInt(StringDecoder.decode(-891230334154333307L));
                        String avatarUrl = object.getString(StringDecoder.decode(-891230351334202491L));
                        String info = object.getString(StringDecoder.decode(-891230402873810043L));
                        String name = object.getString(StringDecoder.decode(-891230441528515707L));
                        fragment.resultLayout.setVisibility(View.VISIBLE);
                        fragment.resultText.setVisibility(View.GONE);
                        fragment.nameText.setText(name);
                        fragment.usernameText.setText(info);
                        // These are the same static fields the kind 6 branch fills, so the last
                        // lookup of either kind wins.
                        ChatSettings.profileAvatarUrl = avatarUrl;
                        ChatSettings.profileName = name;
                        ChatSettings.profileId = id;
                        FragmentActivity activity = fragment.requireActivity();
                        Glide.with(activity).load(avatarUrl)
                                .placeholder(R.drawable.blank_profile).error(R.drawable.blank_profile).into(fragment.profileImage);
                    }
                    return;
                } catch (JSONException e) {
                    // Unlike the kind 6 branch, a parse failure here is rethrown and is not just
                    // printed.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    @Override
    public final void onMediaSelected(Uri uri) {
        SectionClickListener clickListener = (SectionClickListener) this.target;
        Fragment fragment = clickListener.fragment;
        // The user id and session key are read once, before the file is read, and go into the form
        // fields.
        String uid = String.valueOf(SAMP.getInstance().getUID());
        String sessionKey = SAMP.getInstance().getSessionKey();
        ResultHandler resultHandler = new ResultHandler(4, clickListener);
        // Any failure opening or reading the stream lands in the catch below, which only prints
        // it. No request is queued in that case. The stream is closed either way.
        try (InputStream input = fragment.requireActivity().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Copies the whole stream into memory 1024 bytes at a time; for example, a 2500-byte
            // file is read as 1024, 1024 and 452 bytes, then -1 ends the loop.
            while (true) {
                int read = input.read(buffer);
                if (read != -1) {
                    output.write(buffer, 0, read);
                } else {
                    byte[] byteArray = output.toByteArray();
                    String url = StringDecoder.decode(-891227486591016059L);
                    HashMap fields = new HashMap();
                    fields.put(StringDecoder.decode(-891227722814217339L), uid);
                    fields.put(StringDecoder.decode(-891227752878988411L), sessionKey);
                    HashMap files = new HashMap();
                    files.put(StringDecoder.decode(-891227800123628667L), new MultipartRequest.MultipartFile(StringDecoder.decode(-891227821598465147L), StringDecoder.decode(-891227868843105403L), byteArray));
                    // Success goes through a ConfirmListener that wraps the ResultHandler built
                    // above, and failures go to a DeleteErrorHandler.
                    MultipartRequest multipartRequest = new MultipartRequest(url, fields, files, new ConfirmListener(7, resultHandler), new DeleteErrorHandler(3));
                    // The upload runs asynchronously; the return leaves the loop at once, and
                    // try-with-resources then closes the input stream.
                    RequestQueueHolder.queue.add(multipartRequest);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
