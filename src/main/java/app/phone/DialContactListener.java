package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class DialContactListener implements View.OnClickListener {
    @Override
    // 方法功能：拨打按钮点击，命名含义"发起电话呼叫"
    public void onClick(View v) {
        // Dials the number of the contact selected at click time.
        SAMP.getInstance().sendPhoneDial(PhoneState.selectedContact.getPhoneNumber());
    }
}
