/*
 * Tests the social hub and the faction and family panels it opens. Each info test first calls
 * loadFaction or refresh, then sets the panel's static info field and runs the matching refresh
 * task on the UI thread. It then adds members to the panel's static list and searches it. A query
 * whose case differs from the member's name still matches, and both a tapped row and the manage
 * button send a command. The last test drives the adapters directly, binding one holder twice.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import app.list.FactionMember;
import app.list.FactionMemberAdapter;
import app.list.FactionMemberViewHolder;
import app.list.FamilyMember;
import app.list.FamilyMemberAdapter;
import app.list.FamilyViewHolder;
import app.strings.StringDecoder;
import faction.FactionInfo;
import family.FamilyInfo;
import mobile.morgan.game.R;
import mobile.morgan.game.SampTestBase;

/**
 * The faction and family info and members come from hidden addresses (decision 3), so the tests
 * put there what the download would have, as the panels' own static state.
 */
public class SocialPanelTest extends SampTestBase {
    /**
     * setSocialIds supplies the faction and family ids. Each icon click hides the hub, so
     * showSocial is called again before the family icon is clicked. The faction logo must come
     * from the morgan_logo resource.
     */
    @Test
    public void theIconsOpenTheFactionAndFamilyPanels() {
        samp.setSocialIds("12", "34");
        samp.showSocial(true);
        assertEquals(View.VISIBLE, samp.social.root.getVisibility());
        samp.social.root.findViewById(R.id.sc_faction_icon).performClick();
        assertEquals(View.GONE, samp.social.root.getVisibility());
        assertEquals(View.VISIBLE, samp.faction.rootView.getVisibility());
        assertEquals(R.drawable.morgan_logo, shadowOf(samp.faction.logoView.getDrawable()).getCreatedFromResId());

        samp.showSocial(true);
        samp.social.root.findViewById(R.id.sc_family_icon).performClick();
        assertEquals(View.GONE, samp.social.root.getVisibility());
        assertEquals(View.VISIBLE, samp.family.rootLayout.getVisibility());
        samp.family.rootLayout.findViewById(R.id.fam_close).performClick();
        assertEquals(View.GONE, samp.family.rootLayout.getVisibility());
    }

    /**
     * FactionInfo's fourth argument is true here, and the manage button shows. Search runs on the
     * editor action, so each setText is followed by onEditorAction. "ALI" leaves one row, Alice,
     * whose tap sends a command ending in her name, then manage sends a second command; "zed"
     * leaves no rows.
     */
    @Test
    public void factionInfoSearchMemberTapAndManage() {
        FactionDialog faction = samp.faction;
        faction.loadFaction(true);
        FactionDialog.currentFaction = new FactionInfo("Police", "Ann", "", true, 2);
        samp.runOnUiThread(new FactionInfoRefreshTask(faction));
        assertEquals("Police", faction.nameView.getText().toString());
        assertEquals(View.VISIBLE, faction.manageButton.getVisibility());

        FactionDialog.factionMembers.add(new FactionMember("Bob", "Chief", "online", 5, samp, true));
        FactionDialog.factionMembers.add(new FactionMember("Alice", "Cadet", "offline", 1, samp, true));
        faction.searchField.setText("ALI");
        faction.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, faction.membersList.getAdapter().getItemCount());
        tapRow(faction.membersList, 0);
        faction.manageButton.performClick();
        assertEquals("[_GuiInvokeCMD(" + StringDecoder.decode(-891188200525159547L) + "Alice), _GuiInvokeCMD("
                + StringDecoder.decode(-891200213548686459L) + ")]", calls());

        faction.searchField.setText("zed");
        faction.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, faction.membersList.getAdapter().getItemCount());
    }

    /**
     * Follows the same flow as the faction test but uses IME_ACTION_DONE, and a FamilyInfo whose
     * fourth argument false keeps the manage button gone. "son" leaves only Sonny. performClick
     * still fires on the gone manage button, so its command still appears after the row's.
     */
    @Test
    public void familyInfoSearchMemberTapAndManage() {
        FamilyView family = samp.family;
        family.refresh(true);
        FamilyView.familyInfo = new FamilyInfo(2, "Corleone", "Vito", false);
        samp.runOnUiThread(new FamilyInfoRefreshTask(family));
        assertEquals("Corleone", family.nameText.getText().toString());
        assertEquals(View.GONE, family.manageButton.getVisibility());

        FamilyView.familyMembers.add(new FamilyMember("Michael", "Don", samp, true));
        FamilyView.familyMembers.add(new FamilyMember("Sonny", "Capo", samp, true));
        family.searchField.setText("son");
        family.searchField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(1, family.membersList.getAdapter().getItemCount());
        tapRow(family.membersList, 0);
        family.manageButton.performClick();
        assertEquals("[_GuiInvokeCMD(" + StringDecoder.decode(-891188333669145723L) + "Sonny), _GuiInvokeCMD("
                + StringDecoder.decode(-891200952283061371L) + ")]", calls());
    }

    /**
     * One holder is bound to a member that can be managed and then rebound to one whose last
     * constructor argument is false. Clicks on the rebound row and on its name send nothing, so
     * binding must replace the click behaviour left over from the earlier member.
     */
    @Test
    public void aRowRecycledForAMemberThatCannotBeManagedSendsNothing() {
        // Serves only as the parent that the adapters inflate their rows into.
        FrameLayout parent = new FrameLayout(samp);
        FactionMemberAdapter faction = new FactionMemberAdapter(samp, new ArrayList<>(Arrays.asList(
                new FactionMember("Bob", "Chief", "online", 5, samp, true), new FactionMember("Ann", "Cadet", "offline", 1, samp, false))));
        FactionMemberViewHolder factionRow = faction.onCreateViewHolder(parent, 0);
        faction.onBindViewHolder(factionRow, 0);
        faction.onBindViewHolder(factionRow, 1);
        FamilyMemberAdapter family = new FamilyMemberAdapter(samp, new ArrayList<>(Arrays.asList(
                new FamilyMember("Michael", "Don", samp, true), new FamilyMember("Sonny", "Capo", samp, false))));
        FamilyViewHolder familyRow = family.onCreateViewHolder(parent, 0);
        family.onBindViewHolder(familyRow, 0);
        family.onBindViewHolder(familyRow, 1);

        factionRow.layout.performClick();
        factionRow.name.performClick();
        familyRow.layout.performClick();
        familyRow.nameView.performClick();
        assertEquals("[]", calls());
    }
}
