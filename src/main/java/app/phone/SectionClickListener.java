/*
 * On a click, asks SAMP to open the media gallery and passes a TaskCallback built with 7 and this
 * listener. The fragment field gives ShowNoticeRunnable and ShowWarningRunnable the
 * SettingsFragment whose activity hosts their dialogs.
 */
package app.phone;

import android.view.View;

import app.store.TaskCallback;
import mobile.morgan.game.SAMP;

public final class SectionClickListener implements View.OnClickListener
{
    /*
     * Parent
     */
    public final SettingsFragment fragment;

    @Override
    public void onClick(final View view)
    {
        SAMP.getInstance().openMediaGallery( new TaskCallback( 7, this ) );
    }

    public SectionClickListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
