/*
 * Inflates the information page and wires its one button to a fixed web link. A tap builds an
 * ACTION_VIEW intent with that address and hands it to the system, which chooses an app to open
 * it.
 */
package mobile.morgan.launcher.ui.pages_fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import mobile.morgan.game.R;

public class InformationPageFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_information_page, viewGroup, false);
        MaterialButton discordButton = view.findViewById(R.id.discord_button);

        discordButton.setOnClickListener(v -> {
            Intent discordIntent = new Intent(Intent.ACTION_VIEW);
            discordIntent.setData(Uri.parse("https://discord.gg/example"));
            startActivity(discordIntent);
        });

        return view;
    }

}
