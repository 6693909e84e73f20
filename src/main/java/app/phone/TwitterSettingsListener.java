package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class TwitterSettingsListener implements View.OnClickListener {
    @Override
    // 方法功能：交互按钮（Twitter设置），命名含义"发送Twitter设置指令"
    public void onClick(View v) {
        // Reachable only from your own profile, where interactButton is rebound.
        SAMP.getInstance().sendTwitterSettings();
    }
}
