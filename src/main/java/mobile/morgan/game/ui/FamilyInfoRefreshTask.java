/*
 * Runnable that FamilyView.refresh posts to the UI thread to write the static
 * FamilyView.familyInfo into the panel. The manage button appears only for a leader. The member
 * count is grouped with the default locale, so 1234 becomes 1,234 in an English locale.
 */
package mobile.morgan.game.ui;

import android.view.View;

import java.text.NumberFormat;

import app.strings.StringDecoder;

public final class FamilyInfoRefreshTask implements Runnable {
    public final FamilyView owner;

    public FamilyInfoRefreshTask(FamilyView owner) {
        this.owner = owner;
    }
      
	@Override
	public final void run() {
		owner.manageButton.setVisibility(FamilyView.familyInfo.isLeader ? View.VISIBLE : View.GONE);
		
		owner.nameText.setText(FamilyView.familyInfo.name);
		owner.leaderText.setText(String.format(StringDecoder.decode(-891201008117636219L), FamilyView.familyInfo.leader));
		owner.memberCountText.setText(String.format(StringDecoder.decode(-891201063952211067L), NumberFormat.getInstance().format(FamilyView.familyInfo.memberCount)));
	}
}
