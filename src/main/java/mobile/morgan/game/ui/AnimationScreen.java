/*
 * Builds the animation picker panel, which starts hidden. Six category icons each call
 * showCategory with a fixed decoded category string. The clear button forwards to the activity's
 * stop hook, and the close label hides the panel again. showCategory empties the shared static
 * item list, refreshes the RecyclerView, sets the heading, and then runs an AnimationListLoader on
 * the UI thread to refill the list. The hosting activity must implement AnimationStopListener,
 * because StopAnimClickListener casts it to that type.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.list.AnimItem;
import mobile.morgan.game.R;
import tasks.AnimationListLoader;

import java.util.ArrayList;

public final class AnimationScreen {
    public final Activity activity;

    /**
     * Static list shared with the loader and the adapter. Each new AnimationScreen replaces it
     * with an empty list, so building a second screen drops the items held for the first.
     */
    public static ArrayList<AnimItem> animItems;

    public final ConstraintLayout rootLayout;
    public final TextView categoryText;
    public final RecyclerView recyclerView;
    public final ConstraintLayout animLayout;


    /**
     * The hosting activity implements this. StopAnimClickListener casts the activity to this type
     * without a check, so an activity that lacks it throws ClassCastException when clear is
     * tapped.
     */
    public interface AnimationStopListener {
        public void _SendStopAnim();
    }

    public AnimationScreen(Activity activity) {
        this.activity = activity;
        animItems = new ArrayList<>();

        this.rootLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_animations, null);
        this.animLayout = (ConstraintLayout) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT, activity, this.rootLayout, R.id.anim_layout);
        this.recyclerView = this.rootLayout.findViewById(R.id.anim_recycleview);
        this.categoryText = this.rootLayout.findViewById(R.id.anim_category);

        // Category
        ImageView sit = this.rootLayout.findViewById(R.id.anim_cat_sit);
        ImageView dance = this.rootLayout.findViewById(R.id.anim_cat_dance);
        ImageView stand = this.rootLayout.findViewById(R.id.anim_cat_stand);
        ImageView greet = this.rootLayout.findViewById(R.id.anim_cat_greet);
        ImageView gta = this.rootLayout.findViewById(R.id.anim_cat_gta);
        ImageView etc = this.rootLayout.findViewById(R.id.anim_cat_etc);
        TextView close = this.rootLayout.findViewById(R.id.anim_close);
        // Category

        Button clear = this.rootLayout.findViewById(R.id.anim_clear_btn);

        // Handler
        sit.setOnClickListener(v -> showCategory(app.strings.StringDecoder.decode(-891191254246907003L)));
        dance.setOnClickListener(v -> showCategory(app.strings.StringDecoder.decode(-891191271426776187L)));
        stand.setOnClickListener(v -> showCategory(app.strings.StringDecoder.decode(-891191297196579963L)));
        greet.setOnClickListener(v -> showCategory(app.strings.StringDecoder.decode(-891191322966383739L)));
        gta.setOnClickListener(v -> showCategory(app.strings.StringDecoder.decode(-891191348736187515L)));
        etc.setOnClickListener(v -> showCategory(app.strings.StringDecoder.decode(-891191365916056699L)));


        // Clear sends a stop request through the activity instead of touching the list or the
        // panel.
        clear.setOnClickListener(new StopAnimClickListener(activity));
        close.setOnClickListener(v -> this.rootLayout.setVisibility(View.GONE));
        // Handler

        this.rootLayout.setVisibility(View.GONE);
    }

    public final void showCategory(String category) {
        // The list is cleared first, then the recycled views are dropped and the adapter is
        // notified, so no stale rows are bound while the loader refills the list. The null checks
        // skip the refresh if no adapter has been set yet.
        animItems.clear();
        if (this.recyclerView != null && this.recyclerView.getAdapter() != null) {
            this.recyclerView.getRecycledViewPool().clear();
            this.recyclerView.getAdapter().notifyDataSetChanged();
        }

        this.categoryText.setText(category);
        // runOnUiThread runs the loader at once when called on the UI thread and posts it
        // otherwise. The loader receives kind 1, this screen and the category.
        this.activity.runOnUiThread(new AnimationListLoader(1, this, category));
    }

}
