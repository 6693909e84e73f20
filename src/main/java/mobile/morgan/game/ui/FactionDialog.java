/*
 * Shows a faction panel for factionId. loadFaction(true) downloads the faction's info and member
 * list as JSON, stores the info in the static currentFaction and fills the RecyclerView with
 * FactionMember rows. loadFaction(false) clears the list and hides the panel. The search field
 * filters the loaded members into a separate adapter without changing factionMembers, and the
 * manage button defers to FactionManageClickListener. factionMembers and currentFaction are
 * static, so every instance shares them.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import mobile.morgan.game.R;

import app.list.FactionMember;
import app.list.FactionMemberAdapter;
import faction.FactionInfo;
import faction.MemberRecord;
import app.strings.StringDecoder;
import app.net.SettingsExporter;

import org.json.JSONObject;

public final class FactionDialog {
    public final Activity activity;
    public final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final TextView nameView;
    public final TextView leaderView;
    public final TextView memberCountView;
    public final RecyclerView membersList;
    /**
     * Static and replaced with a new list by each constructor; both the search filter and
     * loadFaction read and fill this shared list.
     */
    public static ArrayList<FactionMember> factionMembers;
    /**
     * Must be set before loadFaction(true), since it is placed between the two decoded URL parts
     * of both downloads.
     */
    public String factionId;

    public final EditText searchField;
    public final TextView manageButton;
    public final ImageView logoView;
    /**
     * Assigned only by a successful info parse in loadFaction(true), so it stays null until then;
     * FactionManageClickListener reads it.
     */
    public static FactionInfo currentFaction;

    /**
     * The activity must implement this, because the manage listener casts the activity to it.
     */
    public interface FactionListener {
        void _GuiInvokeCMD(String command);
    }
    public FactionDialog(Activity activity) {
        this.activity = activity;
        factionMembers = new ArrayList<>();
        rootView = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_faction, null);
        contentLayout = (ConstraintLayout) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, rootView, R.id.faction_layout);
        nameView = rootView.findViewById(R.id.fac_name);
        leaderView = rootView.findViewById(R.id.fac_leader);
        memberCountView = rootView.findViewById(R.id.fac_memcount);
        membersList = rootView.findViewById(R.id.fac_members);
        searchField = rootView.findViewById(R.id.fac_search);
        final TextView closeView = rootView.findViewById(R.id.fac_close);
        logoView = rootView.findViewById(R.id.fac_logo);
        manageButton = rootView.findViewById(R.id.fac_manage);

        // Closing hides the keyboard first, then loadFaction(false) empties the member list and
        // hides the panel.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                ((InputMethodManager) activity.getSystemService(StringDecoder.decode(-891200402527247483L)))
                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                loadFaction(false);
            }
        });
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search and done actions run the filter; any other action returns false
                // so the field's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    searchField.clearFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(-891200402527247483L));
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    ArrayList<FactionMember> filtered = new ArrayList<>();

                    for (FactionMember member : factionMembers) {
                        // Both sides are lowercased with Locale.ROOT, so matching ignores case
                        // without locale-specific rules; e.g. a query of "an" matches "Dan" and
                        // "ANNA", and an empty query matches every member.
                        if (member.name.toLowerCase(Locale.ROOT).contains(searchField.getText().toString().toLowerCase(Locale.ROOT)))
                            filtered.add(member);
                    }

                    // Each search installs a fresh layout manager and an adapter over the filtered
                    // copy, which replaces the full list's adapter until loadFaction sets a new
                    // one.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    membersList.setLayoutManager(layoutManager);
                    FactionMemberAdapter adapter = new FactionMemberAdapter(activity.getApplicationContext(),filtered);
                    membersList.setAdapter(adapter);
                    return true;
                } else {
                    return false;
                }
            }
        });

        manageButton.setOnClickListener(new FactionManageClickListener(activity));

        // The panel is built hidden with an empty member list.
        loadFaction(false);
    }

    /**
     * downloadText returns the text directly, so the call waits for both responses on whichever
     * thread runs it. Any network or JSON exception is printed and stops the loading at that
     * point. The visibility line at the end still runs, so the panel shows even after a failure.
     */
    public void loadFaction(boolean shown) {
        if (shown) {
            factionMembers.clear();
            if (membersList != null) {
                if (membersList.getAdapter() != null) {
                    // Clearing the recycled view pool and notifying the adapter drops rows that
                    // still display the previous faction's members.
                    membersList.getRecycledViewPool().clear();
                    membersList.getAdapter().notifyDataSetChanged();
                }
            }
            // Shows the bundled logo for the faction being loaded.
            logoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.morgan_logo));
                try {
                    String infoJson = SettingsExporter.downloadText(StringDecoder.decode(-891200514196397179L) + factionId + StringDecoder.decode(-891200668815219835L));
                    final JSONObject info = new JSONObject(infoJson);
                    // The info object supplies three strings, an int read as true only when it
                    // equals 1, and an int, in the constructor's argument order; a missing key
                    // throws before the member download starts.
                    currentFaction = new FactionInfo(
                            info.getString(StringDecoder.decode(-891244941338107003L)),
                            info.getString(StringDecoder.decode(-891244997172681851L)),
                            info.getString(StringDecoder.decode(-891245061597191291L)),
                            info.getInt(StringDecoder.decode(-891245100251896955L)) == 1,
                            info.getInt(StringDecoder.decode(-891245138906602619L))
                    );

                    // Posted only after currentFaction is assigned, so the refresh task runs on
                    // the UI thread with the new info already in place.
                    activity.runOnUiThread(new FactionInfoRefreshTask(this));

                    String membersJson = SettingsExporter.downloadText(StringDecoder.decode(-891200716059860091L) + factionId + StringDecoder.decode(-891200870678682747L));
                    final JSONObject membersObj = new JSONObject(membersJson);
                    final ArrayList<MemberRecord> list = MemberRecord.parseMembers(membersObj);

                    for (MemberRecord rec : list) {
                        // Every row gets currentFaction.canManage, so the rows follow the
                        // permission of the faction just loaded.
                        factionMembers.add(new FactionMember(rec.name, rec.title, rec.status, rec.rank, activity, currentFaction.canManage));
                    }

                    // This adapter is built over factionMembers itself, not a copy, so the clears
                    // in loadFaction affect what it holds.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    membersList.setLayoutManager(layoutManager);
                    FactionMemberAdapter adapter = new FactionMemberAdapter(activity.getApplicationContext(), factionMembers);
                    membersList.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else {
            // When hiding, the search field's keyboard is closed and the shared list is emptied,
            // so a search before the next load finds no members.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(-891200458361822331L));
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            factionMembers.clear();
            if (membersList != null) {
                if (membersList.getAdapter() != null) {
                    membersList.getRecycledViewPool().clear();
                    membersList.getAdapter().notifyDataSetChanged();
                }
            }
        }
        // Set last, after loading, in both branches.
        rootView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
    /**
     * Fetches a bitmap from the URL in params[0] in doInBackground and sets it as the logo in
     * onPostExecute; when no bitmap is produced, the logo is cleared rather than left as it was.
     */
    public final class FactionLogoLoadTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(String... params) {
            String imageUrl = params[0];
            Bitmap bitmap = null;
            // try-with-resources closes the stream even when decoding throws; when the data can't
            // be decoded, decodeStream returns null, which onPostExecute handles the same way as
            // an exception.
            try (InputStream stream = new URL(imageUrl).openConnection().getInputStream()) {
                bitmap = BitmapFactory.decodeStream(stream);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            if (result != null) {
                logoView.setImageDrawable(new BitmapDrawable(FactionDialog.this.activity.getResources(), result));
            } else {
                logoView.setImageDrawable(null);
            }
        }
    }
}
