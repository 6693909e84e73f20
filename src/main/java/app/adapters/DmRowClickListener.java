/*
 * Handles a tap on a DM row. If some row is selected, the tap only clears the selection and
 * redraws that row. Otherwise it writes the participant's avatar URL, name and UID into static
 * ChatSettings fields, overwriting any earlier profile, and calls showPhoneWithPage(16, 4).
 */
package app.adapters;

import android.view.View;

import app.settings.ChatSettings;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.data.DMData;

public final class DmRowClickListener implements View.OnClickListener {
    public final DmAdapter adapter;
    public final DMData data;

    public DmRowClickListener(DmAdapter adapter, DMData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        int oldPos = adapter.selectedPosition;
        if (oldPos != -1) {
            adapter.selectedPosition = -1;
            adapter.refreshItem(oldPos);
        } else {
            ChatSettings.profileAvatarUrl = data.getParticipant().getProfileImgUrl();
            ChatSettings.profileName = data.getParticipant().getName();
            ChatSettings.profileId = data.getParticipant().getUID();
            SAMP.getInstance().showPhoneWithPage(16, 4);
        }
    }

}
