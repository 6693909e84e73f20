package serverlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.net.ServerConfig;
import app.net.UdpQueryClient;
import app.ui.sheet.ServerInfoSheet;

import mobile.morgan.game.R;

/**
 * A page of the server browser: a list of servers, each asked for its info (UdpQueryClient) and
 * shown with its name, players, game mode and language. This page lists the servers that the game
 * hosts (the hosted_servers setting); a tap opens ServerInfoSheet. ServerList is the saved list.
 */
public class ServerListPage extends Fragment {
    public List<ServerConfig> entries = new ArrayList<>();
    private LinearLayout rows;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A sheet that the host re-creates (after a rotation) is linked to this list again before it
        // builds its view; its tag is the index of its entry.
        getChildFragmentManager().addFragmentOnAttachListener((fragmentManager, child) -> link(child));
        load();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_server_list, container, false);
        rows = view.findViewById(R.id.server_list_rows);
        refresh();
        return view;
    }

    /** Reads the list again, shows it, then asks each server for its info in the background. */
    public void refresh() {
        load();
        show();
        List<ServerConfig> servers = new ArrayList<>(entries);
        new Thread(() -> {
            for (ServerConfig server : servers) {
                UdpQueryClient client = new UdpQueryClient(server.host, Integer.parseInt(server.port));
                String[] info = client.queryServerInfo();
                if (client.socket != null) {
                    client.socket.close();
                }
                if (info != null) {
                    server.passworded = info[0];
                    server.players = info[1];
                    server.maxPlayers = info[2];
                    server.name = info[3];
                    server.gamemode = info[4];
                    server.language = info[5];
                }
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(this::show);
            }
        }).start();
    }

    protected void load() {
        entries.clear();
        for (String address : getResources().getStringArray(R.array.hosted_servers)) {
            add(address);
        }
    }

    /** Adds a "host:port" entry as AddServerSheet does, until its server answers. */
    protected void add(String address) {
        String[] parts = address.split(":");
        if (parts.length == 2) {
            entries.add(new ServerConfig("Loading...", parts[0], parts[1], "0", "Mobile / PC", "0", "0", "English"));
        }
    }

    protected void open(int index) {
        new ServerInfoSheet(this, index).show(getChildFragmentManager(), String.valueOf(index));
    }

    protected void link(Fragment child) {
        if (child instanceof ServerInfoSheet) {
            ((ServerInfoSheet) child).servers = this;
            ((ServerInfoSheet) child).index = Integer.parseInt(child.getTag());
        }
    }

    private void show() {
        if (rows == null) {
            return;
        }
        rows.removeAllViews();
        for (int i = 0; i < entries.size(); i++) {
            ServerConfig server = entries.get(i);
            View row = getLayoutInflater().inflate(R.layout.item_server, rows, false);
            ((TextView) row.findViewById(R.id.server_row_name)).setText(server.name);
            ((TextView) row.findViewById(R.id.server_row_players)).setText(server.players + " / " + server.maxPlayers);
            ((TextView) row.findViewById(R.id.server_row_gamemode)).setText(server.gamemode);
            ((TextView) row.findViewById(R.id.server_row_language)).setText(server.language);
            int index = i;
            row.setOnClickListener(v -> open(index));
            rows.addView(row);
        }
    }
}
