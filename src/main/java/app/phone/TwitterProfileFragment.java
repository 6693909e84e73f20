/*
 * Inflates the profile page and binds button and image handlers by comparing
 * ChatSettings.profileId with the player's UID. It then requests the profile JSON. The reply,
 * handled by showProfileInfo, fills the name views and stores name and image URLs in ChatSettings.
 * Image taps go through Supplier objects that read those ChatSettings URLs at tap time, then load
 * a full-size bitmap with Glide into ProfileImageTarget. Uploads read a picked image into memory,
 * post it as multipart, and reload the profile when the result arrives.
 */
package app.phone;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.anim.TextPressEffect;
import app.callbacks.ContactAddResponseHandler;
import app.net.MultipartRequest;
import app.net.RequestQueueHolder;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import app.settings.ChatSettings;
import app.store.RequestErrorLogger;
import app.store.ProfileErrorHandler;
import app.strings.StringDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.function.Supplier;

import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.HistoryClickListener;
import mobile.morgan.game.ui.MultiActionClickListener;
import mobile.morgan.game.ui.data.DMUser;

import org.json.JSONObject;

/**
 * Profile page for ChatSettings.profileId. It is treated as your own profile when that equals the
 * player's UID.
 */
public class TwitterProfileFragment extends Fragment {
    public final static int initialState = 0;
    // 根布局控件：背景横幅、用户名、名字、返回按钮、操作按钮
    public TextView exitButton, usernameText, displayNameText, interactButton, dmButton;
    public ImageView bannerView;
    public ConstraintLayout profileImageLayout;
    /**
     * Picks the upload path in uploadImage: 1 selects the first path, and any other value,
     * including the initial 0, selects the second.
     */
    public int uploadEndpoint = 0;

    /**
     * Each call queues a fresh GET for ChatSettings.profileId. Its reply goes to
     * ContactAddResponseHandler kind 4 with this fragment, and errors go to ProfileErrorHandler
     * kind 4. It runs on view creation and again after each upload result.
     */
    public final void loadProfileInfo() {
        String url = String.format(StringDecoder.decode(-891231957651971195L), ChatSettings.profileId);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null,
                new ContactAddResponseHandler(4, this),
                new ProfileErrorHandler(4)
        );

        RequestQueueHolder.queue.add(request);

    }

    public final void loadImage(String url) {
        // requireActivity throws if the fragment is detached. Glide is scoped to the activity
        // here, so the load follows the activity's lifecycle rather than this fragment's.
        final FragmentActivity activity = requireActivity();
        RequestManager glideManager = Glide.with(activity);
        // 以位图形式加载原始尺寸图片
        RequestBuilder request =
                glideManager.asBitmap().load(url)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE);

        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL value. The bitmap is delivered at full size
        // to ProfileImageTarget rather than into a view.
        request.into(new ProfileImageTarget());
    }

    public final void uploadImage(Uri imageUri, int endpoint, String uid, String sessionKey, TwitterPostFragment.TextCallback callback) {

        Log.i(StringDecoder.decode(-891232198170139771L), imageUri.toString());

        // try-with-resources closes the stream on every path. Any failure, from opening, reading
        // or building the request, is only printed, and nothing is queued.
        try (InputStream inputStream = requireContext().getContentResolver().openInputStream(imageUri)) {

            ByteArrayOutputStream byteSink = new ByteArrayOutputStream();



            // The whole image is copied into memory in reads of up to 1024 bytes. For example, a
            // 2500-byte file typically takes reads of 1024, 1024 and 452 bytes before read returns
            // -1.
            final int readBufferSize = 1024;
            byte[] buffer = new byte[readBufferSize];
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteSink.write(buffer, 0, bytesRead);
            }



            byte[] imageBytes = byteSink.toByteArray();

            // Only endpoint 1 takes the first path; every other value falls to the second.
            String apiPath = endpoint == 1

                    ? StringDecoder.decode(-891232258299681915L)

                    : StringDecoder.decode(-891232494522883195L);



            // The uid and session key travel as plain text parts beside the file part.
            HashMap<String, String> textParams = new HashMap<>();

            textParams.put(StringDecoder.decode(-891232743630986363L), uid);

            textParams.put(StringDecoder.decode(-891232773695757435L), sessionKey);



            HashMap<String, MultipartRequest.MultipartFile> fileParams = new HashMap<>();

            // The single file part carries the raw bytes under a fixed decoded file name and
            // content type.
            fileParams.put(StringDecoder.decode(-891232820940397691L), new MultipartRequest.MultipartFile(

                    StringDecoder.decode(-891232842415234171L),

                    StringDecoder.decode(-891232889659874427L),

                    imageBytes

            ));

            // A success result goes through ResultCallbackAdapter kind 1 to the caller's callback.
            // Errors are only logged by RequestErrorLogger kind 4, so the callback never runs on
            // failure.
            MultipartRequest multipartRequest = new MultipartRequest(

                    apiPath,

                    textParams,

                    fileParams,

                    new ResultCallbackAdapter(callback, 1),

                    new RequestErrorLogger(4)

            );

            RequestQueueHolder.queue.add(multipartRequest);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }



    @Override

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(mobile.morgan.game.R.layout.phone_twitter_profile, container, false);



        bannerView = view.findViewById(mobile.morgan.game.R.id.tw_profile_banner);

        profileImageLayout = view.findViewById(mobile.morgan.game.R.id.tw_profile_image);

        usernameText = view.findViewById(mobile.morgan.game.R.id.tw_profile_username);

        displayNameText = view.findViewById(mobile.morgan.game.R.id.tw_profile_name);

        exitButton = view.findViewById(mobile.morgan.game.R.id.tw_profile_exit);

        interactButton = view.findViewById(mobile.morgan.game.R.id.tw_profile_interact);

        dmButton = view.findViewById(mobile.morgan.game.R.id.tw_profile_dm);



        exitButton.setOnClickListener(new ShowTweetsListener());



        // 查看他人资料：点击查看图片；查看自己资料：长按查看图片
        if (ChatSettings.profileId != SAMP.getInstance().getUID()) {


            // In this branch interactButton keeps its layout text and gets no handler. Only the DM
            // button is wired and given a press effect.
            dmButton.setOnClickListener(new ShowTwitterPageListener());


            bindImageSource(profileImageLayout, new ProfileImageSupplier(), false);

            bindImageSource(bannerView, new ProfileBannerSupplier(), false);



            TextPressEffect.attachPressEffect(dmButton);

        } else {


            // On your own profile the interact button is relabeled and sends the settings command,
            // and the DM button is hidden.
            interactButton.setText(StringDecoder.decode(-891231893227461755L));

            interactButton.setOnClickListener(new TwitterSettingsListener());


            dmButton.setVisibility(View.GONE);



            bindImageSource(profileImageLayout, new OwnProfileImageSupplier(), true);

            bindImageSource(bannerView, new OwnProfileBannerSupplier(), true);



            // These views already have long-press viewers from bindImageSource. A tap goes to
            // these separate listeners, while a long press still shows the image.
            profileImageLayout.setOnClickListener(new MultiActionClickListener(3, this));

            bannerView.setOnClickListener(new HistoryClickListener(3, this));

        }



        // The request runs after all views and handlers are bound, so showProfileInfo finds every
        // field set when the reply arrives.
        loadProfileInfo();

        return view;

    }

    /**
     * Fills the page from the profile reply (ContactAddResponseHandler kind 4): a user object like
     * a DM participant, plus the banner URL. The avatar becomes the image layout's foreground.
     */
    public final void showProfileInfo(JSONObject reply) {
        // The reply can arrive after the fragment has been removed, so it is ignored unless the
        // fragment is still added.
        if (!isAdded()) {
            return;
        }
        // Gson maps the reply's fields onto DMUser by name; the banner URL is read separately
        // below.
        DMUser user = new Gson().fromJson(reply.toString(), DMUser.class);
        usernameText.setText(user.getUsername());
        displayNameText.setText(user.getName());
        // Storing these in ChatSettings is what the image Suppliers read later. Taps made before
        // this reply arrives see the previously stored URLs. optString gives an empty string when
        // the banner key is absent.
        ChatSettings.profileName = user.getName();
        ChatSettings.profileAvatarUrl = user.getProfileImgUrl();
        ChatSettings.bannerImageUrl = reply.optString("bannerImgUrl");
        // Glide.with(this) ties both loads to this fragment's lifecycle, unlike loadImage. The
        // avatar goes through ForegroundTarget rather than straight into a view.
        Glide.with(this).load(ChatSettings.bannerImageUrl).into(bannerView);
        Glide.with(this).load(ChatSettings.profileAvatarUrl).into(new ForegroundTarget(this));
    }

    /**
     * Gallery pick on your own profile (ErrorHandler kind 8): uploads it as the avatar
     * (uploadEndpoint 1) or the banner (2) with the player's uid and session key, then reloads.
     */
    public final void uploadPickedImage(Uri imageUri) {
        // The callback ignores the result text and reloads the profile. The reload then refreshes
        // the views and ChatSettings URLs.
        uploadImage(imageUri, uploadEndpoint, String.valueOf(SAMP.getInstance().getUID()),
                SAMP.getInstance().getSessionKey(), text -> loadProfileInfo());
    }

    public static void loadImageFromSupplier(TwitterProfileFragment self,

                                               Supplier imageSource) {

        // Loading is skipped below API level N, so a tap there does nothing. The supplier's value
        // is cast to String before loading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            String imageUrl = (String) imageSource.get();

            self.loadImage(imageUrl);

        }

    }



    public static void loadImageThen(TwitterProfileFragment self,

                                       Supplier imageSource,

                                       Runnable afterLoad) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            String imageUrl = (String) imageSource.get();

            self.loadImage(imageUrl);

        }

        // afterLoad runs even when the level check skipped the load. It also runs right after the
        // asynchronous Glide load starts, not when the load finishes.
        if (afterLoad != null) afterLoad.run();

    }



    public final void bindImageSource(View targetView,

                                  Supplier imageSource,

                                  boolean isOwnProfile) {

        // Own profile gets long-press viewing so that plain taps stay free for the edit listeners
        // set in onCreateView. Other profiles view on a plain tap.
        if (isOwnProfile) {

            targetView.setOnLongClickListener(new ProfileImageLongClickListener(this, imageSource));

        } else {

            targetView.setOnClickListener(new ProfileImageClickListener(this, imageSource));

        }

    }

}
