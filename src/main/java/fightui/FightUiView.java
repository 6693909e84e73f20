package fightui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;
import mobile.morgan.game.ui.UiHelpers;
import mobile.morgan.game.ui.draw.DraggableView;

/**
 * Fight overlay: one draggable item button. A horizontal swipe on it switches the item between the
 * medkit (index 0) and the bandage (index 1); DraggableView does the switching through SwipeHandler.
 */
public final class FightUiView {
    public final ConstraintLayout root;
    public final DraggableView button;
    public int index;

    public FightUiView(Activity activity) {
        root = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_fightui, null);
        button = (DraggableView) UiHelpers.addLayoutAndFind(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, activity, root, R.id.fightui_button);
        index = 0;
        button.setBackgroundResource(R.drawable.fightui_medkit);
        button.setOnSwipeListener(new SwipeHandler());
        root.setVisibility(View.GONE);
    }

    public final void setVisible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final class SwipeHandler implements DraggableView.SwipeListener {
        public final FightUiView fightUi = FightUiView.this;
    }
}
