/*
 * Inflates a family panel with the family's name, leader, member count and a searchable member
 * list. refresh(true) downloads the family info and the member list for familyId as JSON and
 * stores them in the static familyInfo and familyMembers. It then posts FamilyInfoRefreshTask to
 * the UI thread to fill the text views and installs a FamilyMemberAdapter. refresh(false) hides
 * the keyboard, empties the list and hides the panel. The search action filters familyMembers by
 * name into a separate list and leaves the stored members unchanged.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import family.FamilyInfo;
import family.FamilyMemberRecord;
import app.list.FamilyMember;
import app.list.FamilyMemberAdapter;
import mobile.morgan.game.R;
import app.net.SettingsExporter;
import app.strings.StringDecoder;

import org.json.JSONObject;

public final class FamilyView {
	/**
	 * Static, so every FamilyView shares it; each constructor replaces it with a new empty list.
	 */
	public static ArrayList<FamilyMember> familyMembers;
	public static FamilyInfo familyInfo;
	public final Activity activity;
	public final ConstraintLayout rootLayout;
	public final ConstraintLayout contentLayout;
	public final TextView nameText;
	public final TextView leaderText;
	public final TextView memberCountText;
	public final RecyclerView membersList;
	public final TextView manageButton;
	public final EditText searchField;
	/**
	 * Placed between two decoded strings to build both download URLs, so it must be set before
	 * refresh(true).
	 */
	public String familyId;

	public FamilyView(Activity activity) {
		this.activity = activity;
		familyMembers = new ArrayList<>();

		//noinspection ConstantConditions
		rootLayout = (ConstraintLayout)activity.getLayoutInflater().inflate(R.layout.activity_family, null);
		contentLayout = (ConstraintLayout) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, rootLayout, R.id.family_layout);

		nameText = rootLayout.findViewById(R.id.fam_name);
		leaderText = rootLayout.findViewById(R.id.fam_leader);
		memberCountText = rootLayout.findViewById(R.id.fam_memcount);
		membersList = rootLayout.findViewById(R.id.fam_members);
		searchField = rootLayout.findViewById(R.id.fam_search);

		TextView closeButton = rootLayout.findViewById(R.id.fam_close);
		manageButton = rootLayout.findViewById(R.id.fam_manage);
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard before closing so it does not stay on screen once the panel
				// is gone.
				InputMethodManager imm = (InputMethodManager)FamilyView.this.activity.getSystemService(StringDecoder.decode(-891201141261622395L));
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				refresh(false);
			}
		});
		// Only the search and done IME actions run the filter; any other action returns false so
		// the default handling still runs.
		searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
					return false;
				}
				searchField.clearFocus();
				InputMethodManager imm = (InputMethodManager)FamilyView.this.activity.getSystemService(StringDecoder.decode(-891201141261622395L));
				imm.hideSoftInputFromWindow(v.getWindowToken(),0);
				
				FamilyView self = FamilyView.this;
				ArrayList<FamilyMember> filtered = new ArrayList<>();

				for (FamilyMember member : familyMembers) {
					// Case-insensitive substring match using Locale.ROOT, and an empty query keeps
					// every member. Example: the query "ab" matches both "Abby" and "Mabel".
					if (member.name.toLowerCase(Locale.ROOT).contains(self.searchField.getText().toString().toLowerCase(Locale.ROOT))) {
						filtered.add(member);
					}
				}
				self.membersList.setLayoutManager(new LinearLayoutManager(activity));
				// The filtered list gets its own adapter, while familyMembers keeps the full list
				// for later searches.
				self.membersList.setAdapter(new FamilyMemberAdapter(self.activity.getApplicationContext(), filtered));
				return true;
			}
		});
		manageButton.setOnClickListener(new FamilyManageClickListener(activity));

		// Builds no list yet; this only hides the panel and the keyboard.
		refresh(false);
	}

	public interface FamilyCallbacks {
		void _GuiInvokeCMD(final String cmd);
	}

	public void refresh(boolean shown) {
		
		if (shown) {
			familyMembers.clear();
			RecyclerView membersList = this.membersList;
			if (membersList != null) {
				if (membersList.getAdapter() != null) {
					membersList.getRecycledViewPool().clear();
					membersList.getAdapter().notifyDataSetChanged();
				}
			}
			
			// Any download or JSON failure is caught and printed, and the panel still becomes
			// visible below with whatever was filled before the failure.
			try {
				String infoJson = SettingsExporter.downloadText(StringDecoder.decode(-891201252930772091L) + familyId + StringDecoder.decode(-891201407549594747L));
				JSONObject info = new JSONObject(infoJson);
				String name = info.getString(StringDecoder.decode(-891245190446210171L));
				String leader = info.getString(StringDecoder.decode(-891245241985817723L));
				// The leader flag arrives as an int; only 1 counts as true.
				boolean isLeader = info.getInt(StringDecoder.decode(-891245302115359867L)) == 1;
				int memberCount = info.getInt(StringDecoder.decode(-891245340770065531L));
				familyInfo = new FamilyInfo(memberCount, name, leader, isLeader);
				// The text views are written through runOnUiThread, so that task runs on the UI
				// thread whichever thread calls refresh.
				this.activity.runOnUiThread(new FamilyInfoRefreshTask(this));
				String membersJson = SettingsExporter.downloadText(StringDecoder.decode(-891201450499267707L) + familyId + StringDecoder.decode(-891201605118090363L));
				JSONObject membersObj = new JSONObject(membersJson);
				for (FamilyMemberRecord entry : FamilyMemberRecord.parse(membersObj)) {
					// Each member row is given the viewer's leader flag from familyInfo.
					familyMembers.add(new FamilyMember(entry.name, entry.role, activity, familyInfo.isLeader));
				}
				this.membersList.setLayoutManager(new LinearLayoutManager(activity));
				// The adapter wraps familyMembers itself, so later clear() calls on that list
				// reach this adapter.
				this.membersList.setAdapter(new FamilyMemberAdapter(activity.getApplicationContext(), familyMembers));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(StringDecoder.decode(-891201197096197243L));
			imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
			familyMembers.clear();
			RecyclerView membersList = this.membersList;
			if (membersList != null) {
				if (membersList.getAdapter() != null) {
					membersList.getRecycledViewPool().clear();
					membersList.getAdapter().notifyDataSetChanged();
				}
			}
		}

		rootLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}
