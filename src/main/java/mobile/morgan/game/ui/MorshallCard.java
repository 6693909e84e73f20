/*
 * Builds a full-screen overlay with a spinning circular thumbnail and a hidden info card, and
 * keeps it hidden until a caller shows root. Tapping the thumbnail fades the card in or out. A
 * quick double tap instead sends a command through the activity, which must implement
 * HudController.HudListener. MorshallCardShowListener fills the owner, title and word views and
 * recolours the card, and ThumbnailLoader replaces the thumbnail with a bitmap fetched over the
 * network.
 */
package mobile.morgan.game.ui;

import static app.strings.StringDecoder.decode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.URL;

import mobile.morgan.game.R;

public final class MorshallCard {

    public final Activity activity;
    public final ConstraintLayout root;
    public final CircleImageView thumbnail;
    public final ConstraintLayout card;
    public final TextView owner;
    public final TextView title;
    public final TextView word;
    public final ImageView ownerIcon;

    /**
     * Written by the click listener and read by its delayed runnable. Both run on the UI thread,
     * so they do not race.
     */
    public long lastClickTime = 0;
    public boolean clickPending = false;

    public MorshallCard(Activity activity)
    {
        this.activity = activity;

        final LayoutInflater inflater = activity.getLayoutInflater();
        root = (ConstraintLayout) inflater.inflate(R.layout.activity_morshall, null);

        // Adds root to the activity at full size before the thumbnail is looked up.
        thumbnail = (CircleImageView) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, root, R.id.morshall_thumbnail);
        card = root.findViewById(R.id.morshall_card);
        owner = root.findViewById(R.id.morshall_owner);
        title = root.findViewById(R.id.morshall_title);
        word = root.findViewById(R.id.morshall_word);
        ownerIcon = root.findViewById(R.id.morshall_owner_icon);

        // A TextView runs marquee scrolling only while it is selected, so this lets a long title
        // scroll if the layout asks for marquee ellipsizing.
        title.setSelected(true);

        // Assumes the card background is a GradientDrawable; MorshallCardShowListener recolours
        // this same drawable.
        GradientDrawable drawable = (GradientDrawable) card.getBackground();
        drawable.setColor(Color.parseColor(decode(-891220795031968891L)));

        thumbnail.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anticlockwise));

        // A single tap toggles the card after 200 ms; a second tap within that time sends a command instead.
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                long clickTime = System.currentTimeMillis();
                if (!clickPending)
                {
                    clickPending = true;
                    lastClickTime = clickTime;
                    // Handler() binds to the calling thread's Looper, here the UI thread, so run
                    // can touch views directly.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run()
                        {
                            // A second tap clears clickPending before this fires, which cancels
                            // the toggle. card.isShown() is true only while root and every
                            // ancestor are visible as well.
                            if (clickPending)
                            {
                                clickPending = false;
                                if (card.isShown())
                                {
                                    ownerIcon.setVisibility(View.GONE);
                                    owner.setVisibility(View.GONE);
                                    // Alpha is reset before each fade so the animation always
                                    // starts from full opacity. GONE is set only once the fade
                                    // ends, so the card stays drawn until then.
                                    card.setAlpha(1);
                                    card.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                                        @Override public void onAnimationEnd(Animator a)
                                        {
                                            card.setVisibility(View.GONE);
                                        }
                                    });
                                }
                                else
                                {
                                    // The owner line and icon reappear only after the fade-in
                                    // completes.
                                    card.setVisibility(View.VISIBLE);
                                    card.setAlpha(0);
                                    card.animate().alpha(1).setListener(new AnimatorListenerAdapter() {
                                        @Override public void onAnimationEnd(Animator a)
                                        {
                                            ownerIcon.setVisibility(View.VISIBLE);
                                            owner.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }
                        }
                    }, 200);
                }
                else
                {
                    clickPending = false;
                    // Example: a first tap at 1000 ms and a second at 1150 ms give 150 < 200, so
                    // the command is sent. A second tap at 200 ms or later that still lands before
                    // the runnable runs cancels the toggle and sends nothing.
                    if (clickTime - lastClickTime < 200)
                    {
                        ((HudController.HudListener) activity)._GuiInvokeCMD(decode(-891220069182495867L));
                    }
                }
            }
        });

        // Everything starts hidden, including root, so both root and card must be made visible
        // before isShown() reports true.
        ownerIcon.setVisibility(View.GONE);
        owner.setVisibility(View.GONE);
        card.setVisibility(View.GONE);
        root.setVisibility(View.GONE);
    }

    /**
     * Compares screen coordinates against the view's on-screen rectangle, inclusive on all four
     * edges. Example: a 50 by 30 view at (100, 200) accepts x from 100 to 150 and y from 200 to
     * 230.
     */
    public static boolean isPointInView(View view, int x, int y)
    {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        return (x >= viewX && x <= viewX + width && y >= viewY && y <= viewY + height);
    }

    /**
     * Downloads the thumbnail off the UI thread and sets it on thumbnail.
     */
    public final class ThumbnailLoader extends AsyncTask<String, Void, Bitmap> {

        @Override
        public final Bitmap doInBackground(String... args)
        {
            // Only the first argument is used; it is inserted into a format string to build the
            // URL.
            String thumbfile = args[0];

            Bitmap bitmap = null;
            try
            {
                URL url = new URL(String.format(decode(-891220640413146235L), thumbfile));
                InputStream stream = url.openStream();
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap image)
        {
            // Runs on the UI thread. A null result leaves the current thumbnail in place.
            if (image != null)
            {
                BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), image);
                thumbnail.setImageDrawable(drawable);
            }
        }
    }

}
