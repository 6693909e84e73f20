/*
 * Saved servers of the server browser, kept in servers.txt in the app's external cache folder
 * instead of the hosted_servers resource. ServerListPage calls load() when it is created and on
 * each refresh, so the file is read again every time. Each line goes through add(), which keeps
 * only lines that split into exactly two parts at ':'. A tap opens EditServerSheet and the add
 * button opens AddServerSheet. link() gives re-created sheets their list and index again.
 */
package serverlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import app.ui.sheet.AddServerSheet;
import app.ui.sheet.EditServerSheet;

import mobile.morgan.game.R;

/**
 * The saved servers of the server browser: one "host:port" a line in servers.txt of the external
 * cache folder, which AddServerSheet appends to and EditServerSheet deletes from. A tap opens
 * EditServerSheet; the add button opens AddServerSheet.
 */
public class ServerList extends ServerListPage {
    /**
     * Set by each load() to servers.txt in the external cache folder; null until the first load,
     * which onCreate runs.
     */
    public File file;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View addButton = view.findViewById(R.id.server_list_add);
        addButton.setVisibility(View.VISIBLE);
        // The sheet is shown in the child fragment manager, so the attach listener set up in
        // ServerListPage.onCreate passes it to link() when it is re-created.
        addButton.setOnClickListener(v -> new AddServerSheet(this).show(getChildFragmentManager(), "add"));
        return view;
    }

    @Override
    protected void load() {
        file = new File(requireActivity().getExternalCacheDir(), "servers.txt");
        // Clearing first keeps a refresh from listing every server twice.
        entries.clear();
        try {
            // createNewFile does nothing if the file exists, and a new empty file gives an empty
            // list; an IOException here or while reading is only printed, keeping any entries
            // already read.
            file.createNewFile();
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void open(int index) {
        // The tag is the entry's index as text, which link() parses back.
        new EditServerSheet(this, index).show(getChildFragmentManager(), String.valueOf(index));
    }

    @Override
    protected void link(Fragment child) {
        // AddServerSheet gets only the list; EditServerSheet also gets its index from its tag, so
        // a tag that is not a number throws NumberFormatException.
        if (child instanceof AddServerSheet) {
            ((AddServerSheet) child).servers = this;
        } else if (child instanceof EditServerSheet) {
            ((EditServerSheet) child).servers = this;
            ((EditServerSheet) child).index = Integer.parseInt(child.getTag());
        }
    }
}
