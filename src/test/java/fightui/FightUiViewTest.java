/*
 * Tests the fight button that switches between medkit and bandage. Swipes of 200 px either way
 * move the index between 0 and 1 and swap the drawable, while a 50 px one does nothing. A long
 * press lets the button be dragged without switching, and its alpha drops from 1 to 0.3 a while
 * after release.
 */
package fightui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import mobile.morgan.game.R;
import mobile.morgan.game.SampTestBase;
import mobile.morgan.game.ui.draw.DraggableView;

public class FightUiViewTest extends SampTestBase {
    @Test
    public void swipesSwitchBetweenMedkitAndBandage() {
        FightUiView fight = samp.fightUi;
        samp.showFightUi(true);
        idle();
        assertEquals(View.VISIBLE, fight.root.getVisibility());
        assertEquals(R.drawable.fightui_medkit, drawableOf(fight.button));

        // An offset of 200, then 200, then -200 flips the index each time, and the background
        // follows the index.
        tap(fight.button, 200);
        assertEquals(1, fight.index);
        assertEquals(R.drawable.fightui_bandage, drawableOf(fight.button));
        tap(fight.button, 200);
        assertEquals(0, fight.index);
        tap(fight.button, -200);
        assertEquals(1, fight.index);
        // A 50 px offset is too short to count, so the index stays 1.
        tap(fight.button, 50);
        assertEquals(1, fight.index);

        samp.showFightUi(false);
        assertEquals(View.GONE, fight.root.getVisibility());
    }

    @Test
    public void aLongPressLetsTheButtonBeDraggedAndItFadesAfterRelease() {
        DraggableView button = samp.fightUi.button;
        samp.showFightUi(true);
        idle();
        float x0 = button.getX();
        // A press at (100, 100), held 300 ms so that it becomes a long press. The move to x 160
        // then drags the button by 60 px.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        idle(300);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_MOVE, 160, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 310, MotionEvent.ACTION_UP, 160, 100, 0));
        assertEquals(x0 + 60, button.getX(), 0f);
        // The drag does not switch the item.
        assertEquals(0, samp.fightUi.index);
        assertEquals(1f, button.getAlpha(), 0f);
        idle(3100);
        // Fully opaque right after release, and 0.3 once 3100 ms have passed.
        assertEquals(0.3f, button.getAlpha(), 0f);
    }

    /**
     * Fails on a missing background. Otherwise it returns the resource id the drawable was created
     * from.
     */
    static int drawableOf(View view) {
        Drawable background = view.getBackground();
        assertNotEquals(null, background);
        return shadowOf(background).getCreatedFromResId();
    }
}
