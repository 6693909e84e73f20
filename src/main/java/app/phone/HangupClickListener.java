package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class HangupClickListener implements View.OnClickListener {
    @Override
    // 方法功能：挂断按钮点击，命名含义"执行挂断操作"
    public void onClick(View v) {
        // Only sends the hangup; this listener does not change the screen.
        SAMP.getInstance().sendPhoneHangup();
    }
}
