/*
 * A bottom sheet that adds a server address to the saved list held by a ServerList. On Add, the
 * typed text is checked against host-with-port and host-only patterns, and a missing port is
 * filled in. The file is then scanned for the same line. A new address is appended to the file,
 * added to servers.entries with initial values, and followed by servers.refresh(). Invalid input
 * only shows a toast and keeps the sheet open.
 */
package app.ui.sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.regex.Pattern;

import serverlist.ServerList;

import app.net.ServerConfig;

public final class AddServerSheet extends BottomSheetDialogFragment {
  public ServerList servers;

  // Used when the host re-creates the sheet; the server list that shows it links it again.
  public AddServerSheet() {}

  public AddServerSheet(ServerList servers) {
    this.servers = servers;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    var view = requireActivity().getLayoutInflater().inflate(mobile.morgan.game.R.layout.layout_server_add, null);
    var address = (TextInputEditText) view.findViewById(mobile.morgan.game.R.id.address_input_text);
    var addButton = (MaterialButton) view.findViewById(mobile.morgan.game.R.id.add_server);

    addButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // A host is either dotted labels of 1 to 63 letters, digits or hyphens, with no hyphen
            // at either end of a label, followed by a 2 to 6 letter suffix, or the word localhost,
            // or four dot-separated groups of one to three digits. The port is one to five digits.
            var hostPortPattern =
                Pattern.compile(
                    "^(((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}|localhost|(([0-9]{1,3}\\.){3})[0-9]{1,3}):[0-9]{1,5}$");
            var hostPattern =
                Pattern.compile(
                    "^(((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}|localhost|(([0-9]{1,3}\\.){3})[0-9]{1,3})$");
            var hostPortMatcher = hostPortPattern.matcher(address.getText().toString());
            var hostMatcher = hostPattern.matcher(address.getText().toString());

            // Both patterns are anchored with ^ and $, so find() accepts only a match of the whole
            // text.
            if (hostPortMatcher.find() || hostMatcher.find()) {
              // Use the default port when none is given
              if (!address.getText().toString().contains(":")) {
                // The field itself is rewritten, so later checks, the file and the split all see
                // the port. For example, localhost becomes localhost:7777.
                address.setText(address.getText().toString() + ":7777");
              }
              try {
                var reader = new BufferedReader(new FileReader(servers.file));
                String currentLine;
                boolean duplicateServer = false;

                // A duplicate is an exact, case-sensitive match between a whole line and the
                // host:port text.
                while ((currentLine = reader.readLine()) != null) {
                  if (address.getText().toString().equals(currentLine)) {
                    Toast.makeText(requireActivity(), "Server is already listed.", Toast.LENGTH_LONG)
                        .show();
                    duplicateServer = true;
                  }
                }
                if (!duplicateServer) {
                  dismiss();
                  Toast.makeText(requireActivity(), "Successfully added server.", Toast.LENGTH_LONG)
                      .show();
                  // The writer opens in append mode, so existing lines stay and the address is
                  // added with the system line separator.
                  var writer = new BufferedWriter(new FileWriter(servers.file, true));
                  writer.write(
                      address.getText().toString()
                          + System.getProperty("line.separator"));
                  writer.close();
                  // Splitting on the colon gives the host and port. For localhost:7777 that is
                  // localhost and 7777. The other fields start with fixed values.
                  servers.entries.add(
                      new ServerConfig(
                          "Loading...",
                          address.getText().toString().split(":")[0],
                          address.getText().toString().split(":")[1],
                          "0",
                          "Mobile / PC",
                          "0",
                          "0",
                          "English"));
                  servers.refresh();
                }
                reader.close();
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              Toast.makeText(requireActivity(), "Invalid host. (Use format HOST:PORT or HOST)", Toast.LENGTH_LONG).show();
            }
          }
        });
    return view;
  }
}
