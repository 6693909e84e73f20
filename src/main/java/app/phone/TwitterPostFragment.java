/*
 * Compose screen for a Twitter post with an optional image. PhotoPickListener asks SAMP to open
 * the gallery. uploadImage sends a picked Uri as a multipart request and stores the reply text in
 * imagePath, then ImageUpdater shows the preview. The delete button resets the preview and path.
 * Posting hides the keyboard and sends the text with imagePath, or with a decoded fallback when no
 * image is attached, through SAMP, then asks for phone page 16.
 */
package app.phone;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import app.anim.TextPressEffect;
import app.handlers.ErrorHandler;
import app.net.MultipartRequest;
import app.net.RequestQueueHolder;
import app.store.RequestErrorLogger;
import app.strings.StringDecoder;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.PhoneClickListener;

public class TwitterPostFragment extends Fragment {
    public static final int requestCode = 0;

    public TextView cancelButton;
    public EditText textInput;
    public TextView imageIconButton;
    public TextView imageDelButton;
    public ImageView imageView;
    public TextView postButton;

    /**
     * Null means no image is attached. The upload reply sets it, the delete button clears it, and
     * ImageUpdater and the post button read it.
     */
    public String imagePath = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mobile.morgan.game.R.layout.phone_twitter_post, container, false);

        cancelButton = view.findViewById(mobile.morgan.game.R.id.twitter_post_cc);
        textInput = view.findViewById(mobile.morgan.game.R.id.twitter_post_text);
        imageIconButton = view.findViewById(mobile.morgan.game.R.id.twitter_post_img_icon);
        imageDelButton = view.findViewById(mobile.morgan.game.R.id.twitter_post_img_del);
        imageView = view.findViewById(mobile.morgan.game.R.id.twitter_post_img);
        postButton = view.findViewById(mobile.morgan.game.R.id.twitter_post_post);

        imageDelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the preview is visible; it then clears the image, the path and
                // hides itself.
                if (imageView.isShown()) {
                    imageView.setImageDrawable(null);
                    imageView.setVisibility(View.GONE);
                    imagePath = null;
                    imageDelButton.setVisibility(View.GONE);
                }
            }
        });

        imageIconButton.setOnClickListener(new PhotoPickListener());

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post needs text or an image. Empty text with no image returns before anything
                // is sent, but whitespace-only text counts as text here.
                if (textInput.getText().length() < 1 && imagePath == null) {
                    return;
                }

                InputMethodManager inputMethodManager;

                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    inputMethodManager = (InputMethodManager) getActivity().getSystemService(StringDecoder.decode(-891231291932040315L));
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }

                // The post is sent first, then the phone switches to page 16.
                SAMP.getInstance().sendTwitterPost(textInput.getText().toString(), imagePath == null ? StringDecoder.decode(-891231347766615163L) : imagePath);
                SAMP.getInstance().showPhone(16);
            }
        });

        cancelButton.setOnClickListener(new PhoneClickListener(1, this));

        TextPressEffect.attachPressEffect(postButton);

        textInput.requestFocus();

        return view;
    }

    /**
     * Gallery pick (ErrorHandler kind 7): Post waits while the image is uploaded as a multipart
     * request like a profile image on the second endpoint, with the player's uid and session key.
     * The reply is the image path that the post sends; ImageUpdater then shows the image.
     */
    public final void uploadImage(final PhotoPickListener listener, final Uri uri) {
        // Only ImageUpdater re-enables the button, so if the read or the upload fails, Post stays
        // disabled.
        postButton.setEnabled(false);
        // try-with-resources closes the stream on every path. A null stream makes read throw, and
        // the catch below absorbs that.
        try (InputStream inputStream = requireContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream byteSink = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            // The whole image is read into memory in chunks of up to 1024 bytes; a 2,500-byte file
            // could arrive as 1024, 1024 and 452.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteSink.write(buffer, 0, bytesRead);
            }
            HashMap<String, String> textParams = new HashMap<>();
            // Text fields carry the player's uid and session key alongside the single file part.
            textParams.put(StringDecoder.decode(-891232743630986363L), String.valueOf(SAMP.getInstance().getUID()));
            textParams.put(StringDecoder.decode(-891232773695757435L), SAMP.getInstance().getSessionKey());
            HashMap<String, MultipartRequest.MultipartFile> fileParams = new HashMap<>();
            fileParams.put(StringDecoder.decode(-891232820940397691L), new MultipartRequest.MultipartFile(
                    StringDecoder.decode(-891232842415234171L), StringDecoder.decode(-891232889659874427L), byteSink.toByteArray()));
            // imagePath is set before ImageUpdater is posted, so its length check sees the reply.
            // Posting through postButton runs the update on the view's UI thread.
            TextCallback done = text -> {
                imagePath = text;
                postButton.post(new ImageUpdater(listener, uri));
            };
            // The reply reaches done through ResultCallbackAdapter kind 0; errors go to
            // RequestErrorLogger kind 3.
            RequestQueueHolder.queue.add(new MultipartRequest(StringDecoder.decode(-891232494522883195L), textParams,
                    fileParams, new ResultCallbackAdapter(done, 0), new RequestErrorLogger(3)));
        } catch (Exception e) {
            // Read and request-building failures are only printed.
            e.printStackTrace();
        }
    }

    // Opens the media gallery; the picked image is shown through ImageUpdater.
    public final class PhotoPickListener implements View.OnClickListener {
        /**
         * Exposes the outer fragment so ImageUpdater can reach its views and imagePath.
         */
        public final TwitterPostFragment fragment = TwitterPostFragment.this;

        @Override
        public void onClick(View v) {
            // The gallery call receives an ErrorHandler of kind 7 that holds this listener.
            SAMP.getInstance().openMediaGallery(new ErrorHandler(7, this));
        }
    }

    /**
     * Receives a response body as text; uploadImage uses it to take the upload reply.
     */
    public interface TextCallback {
        void onText(String text);
    }
}
