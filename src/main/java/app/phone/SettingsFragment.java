/*
 * Builds the phone settings screen. Its exit button passes 1 to SAMP's showPhone through
 * SettingsBackListener. A click on the section layout opens SAMP's media gallery through
 * SectionClickListener, which keeps this fragment so that ShowNoticeRunnable and
 * ShowWarningRunnable can reach its activity.
 */
package app.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

public class SettingsFragment extends Fragment
{
    /**
     * Found in onCreateView and null until it runs.
     */
    public ConstraintLayout section;

    /*
     * Constants
     */
    public static final int DEFAULT_ID;

    public String pendingValue = null;

    static
    {
        DEFAULT_ID = 0;
    }

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState
    )
    {
        final View view = layoutInflater.inflate(
            mobile.morgan.game.R.layout.phone_settings,
            viewGroup,
            false
        );

        section  = view .findViewById(mobile.morgan.game.R.id.phone_sett_section);

        /*
         * Exit button
         */
        final TextView exitButton
                = view .findViewById(mobile.morgan.game.R.id.phone_sett_exit);

        exitButton.setOnClickListener( new SettingsBackListener() );

        // Passing this lets the later runnables call requireActivity(), which throws
        // IllegalStateException if the fragment is no longer attached by then.
        section.setOnClickListener(
                new SectionClickListener( this )
        );

        return view;
    }
}
