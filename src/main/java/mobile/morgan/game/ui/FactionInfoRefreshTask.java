/*
 * Runnable that copies the static FactionDialog.currentFaction into the dialog's views. The manage
 * button shows only when canManage is set, and the logo loads through a FactionLogoLoadTask. The
 * leader and member count are written through format strings, with the count grouped by the
 * default locale. currentFaction is read when run executes, so it must be set by then.
 */
package mobile.morgan.game.ui;

import android.view.View;

import java.text.NumberFormat;

import app.strings.StringDecoder;

public final class FactionInfoRefreshTask implements Runnable {
    public final FactionDialog screen;

    public FactionInfoRefreshTask(FactionDialog screen) {
        this.screen = screen;
    }
      
	@Override
	public final void run() {
		screen.manageButton.setVisibility(FactionDialog.currentFaction.canManage ? View.VISIBLE : View.GONE);

		screen.new FactionLogoLoadTask().execute(FactionDialog.currentFaction.logoUrl);

		screen.nameView.setText(FactionDialog.currentFaction.name);
		screen.leaderView.setText(String.format(StringDecoder.decode(-891200269383261307L), FactionDialog.currentFaction.leader));
		screen.memberCountView.setText(String.format(StringDecoder.decode(-891200325217836155L), NumberFormat.getInstance().format(FactionDialog.currentFaction.memberCount)));
	}
}
