/*
 * Search screen in the phone's Twitter section for looking up a user. Pressing Done in searchInput
 * is handled by DiscoSearchListener, which validates the query and sends the lookup. The result
 * views (resultText, and resultLayout with name, username and profile image) start hidden. Tapping
 * the result row opens Twitter page 2 through DiscoOpenListener, the clear button empties the
 * query, and exit hides the keyboard and asks for phone page 16, app 0.
 */
package app.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.strings.StringDecoder;
import mobile.morgan.game.SAMP;

public class DiscoFragment extends Fragment {

    public EditText searchInput;
    public TextView clearButton;
    public TextView exitButton;

    public TextView resultText;
    public ConstraintLayout resultLayout;

    public TextView nameText;
    public TextView usernameText;
    public ImageView profileImage;

    public static final int requestCode = 0;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mobile.morgan.game.R.layout.phone_twitter_disco, container, false);

        searchInput = view.findViewById(mobile.morgan.game.R.id.tw_disco_input);
        clearButton = view.findViewById(mobile.morgan.game.R.id.tw_disco_cc);
        exitButton = view.findViewById(mobile.morgan.game.R.id.tw_disco_exit);

        resultText = view.findViewById(mobile.morgan.game.R.id.tw_disco_result);
        resultLayout = view.findViewById(mobile.morgan.game.R.id.tw_disco_rlayout);

        nameText = view.findViewById(mobile.morgan.game.R.id.tw_disco_name);
        usernameText = view.findViewById(mobile.morgan.game.R.id.tw_disco_username);
        profileImage = view.findViewById(mobile.morgan.game.R.id.tw_disco_profile);

        // The listener holds this fragment so it can read searchInput and change clearButton's
        // text.
        searchInput.setOnEditorActionListener(new DiscoSearchListener(this));

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the query text; result views keep their current state.
                searchInput.setText(StringDecoder.decode(-891230033506622587L));
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(StringDecoder.decode(-891230037801589883L));
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                // Sends the same page pair, 16 and 0, that PhoneOverlay.showScreen maps to
                // TwitterFragment.
                SAMP.getInstance().showPhoneWithPage(16, 0);
            }
        });

        resultLayout.setOnClickListener(new DiscoOpenListener());

        // Both result views start hidden, so a fresh screen shows only the search input.
        resultText.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);

        return view;
    }

}
