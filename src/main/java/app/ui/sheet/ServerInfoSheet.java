/*
 * Fills the server details layout from the entry at index in a ServerListPage and prefills the
 * nickname and password from the server shared preferences. On connect it stores the chosen server
 * and credentials, exports default preferences and starts the SAMP activity. The layout's delete
 * button is hidden, so connecting is the sheet's only action. index must be within servers.entries
 * when the view is created.
 */
package app.ui.sheet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import serverlist.ServerListPage;

import app.net.SettingsExporter;

import mobile.morgan.game.SAMP;

/**
 * Same details sheet as EditServerSheet, but for a server from ServerListPage and without a
 * delete action.
 */
public final class ServerInfoSheet extends BottomSheetDialogFragment {
  public ServerListPage servers;
  public int index;

  // Used when the host re-creates the sheet; the server list that shows it links it again.
  public ServerInfoSheet() {}

  public ServerInfoSheet(ServerListPage servers, int index) {
    this.servers = servers;
    this.index = index;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    var view = requireActivity().getLayoutInflater().inflate(mobile.morgan.game.R.layout.layout_server_info, null);
    var serverName = (MaterialTextView) view.findViewById(mobile.morgan.game.R.id.server_name);
    var serverIP = (MaterialTextView) view.findViewById(mobile.morgan.game.R.id.server_address);
    var serverPlayers = (MaterialTextView) view.findViewById(mobile.morgan.game.R.id.server_players);
    var serverGamemode = (MaterialTextView) view.findViewById(mobile.morgan.game.R.id.server_gamemode);
    var serverLang = (MaterialTextView) view.findViewById(mobile.morgan.game.R.id.server_language);
    var serverNickname = (TextInputEditText) view.findViewById(mobile.morgan.game.R.id.nickname_input_text);
    var serverPassword = (TextInputEditText) view.findViewById(mobile.morgan.game.R.id.password_input_text);
    var serverPasswordInput = (TextInputLayout) view.findViewById(mobile.morgan.game.R.id.password_input);
    var serverDeleteBtn = (MaterialButton) view.findViewById(mobile.morgan.game.R.id.delete_button);
    var serverConnectBtn = (MaterialButton) view.findViewById(mobile.morgan.game.R.id.connect_button);
    // This is the same preferences file and the same keys that EditServerSheet uses, so both
    // sheets share the last nickname and password.
    var sharedPreferences = requireActivity().getSharedPreferences("server", Context.MODE_PRIVATE);
    var nickname =
        sharedPreferences.getString("nick_name", "");
    var password = sharedPreferences.getString("password", "");

    serverNickname.setText(nickname);
    serverPassword.setText(password);
    serverName.setText(servers.entries.get(index).name);
    // The labels are built from the entry's fields, for example Players: 12 / 50 from players 12
    // and maxPlayers 50.
    serverIP.setText("Address: " + servers.entries.get(index).host + ":" + servers.entries.get(index).port);
    serverPlayers.setText( "Players: " + servers.entries.get(index).players + " / " + servers.entries.get(index).maxPlayers);
    serverGamemode.setText("Gamemode: " + servers.entries.get(index).gamemode);
    serverLang.setText("Language: " + servers.entries.get(index).language);

    // "0" marks a server without a password
    boolean hasPassword;
    // Reads passworded on the ServerListPage entry, so that field must be non-null or equals
    // throws NullPointerException.
    if (servers.entries.get(index).passworded.equals("0")) {
      serverPasswordInput.setVisibility(View.GONE);
      hasPassword = false;
    } else {
      serverPasswordInput.setVisibility(View.VISIBLE);
      hasPassword = true;
    }
    // The inflated layout is the one EditServerSheet uses. Hiding the button here leaves it
    // without a click listener.
    serverDeleteBtn.setVisibility(View.GONE);
    boolean finalHasPassword = hasPassword;
    serverConnectBtn.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Empty text keeps the sheet open with a toast. Any other text, including spaces, is
            // accepted as a nickname.
            if (serverNickname.getText().toString().matches("")) {
              Toast.makeText(requireActivity(), "Please set nickname.", Toast.LENGTH_LONG).show();
              return;
            }
            dismiss();
            // Host and port come from the selected entry, which replaces whatever server was
            // stored before.
            var editor = sharedPreferences.edit();
            editor.putString("nick_name", serverNickname.getText().toString());
            editor.putString("host", servers.entries.get(index).host);
            editor.putString("port", servers.entries.get(index).port);
            // For a server without a password an empty string is stored, so a password typed into
            // the hidden field is never saved.
            editor.putString("password",
                    finalHasPassword ? serverPassword.getText().toString() : "");
            // apply() makes the values visible at once to reads through these preferences, before
            // the disk write finishes.
            editor.apply();
            // The export follows the preference writes so that it reads the newly chosen values.
            SettingsExporter.exportDefaultPreferences(requireContext());
            try {
              // The intent targets the SAMP activity class directly and carries one string extra.
              var intent = new Intent(requireActivity(), SAMP.class);
              intent.putExtra("launcher_extra", "<LAUNCH_TOKEN>");
              requireActivity().startActivity(intent);
            } catch (Exception e) {
              // Start failures are only printed, and the sheet has already been dismissed by then.
              e.printStackTrace();
            }
          }
        });
    return view;
  }
}
