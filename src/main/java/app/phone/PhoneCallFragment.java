/*
 * Shows the call screen from the static PhoneState fields. callState picks which labels appear.
 * When callState is 2, a CallTimerTask posted on this fragment's handler rewrites subText every
 * second from PhoneState.callStartTime, and onDestroyView removes it. The mic toggle sends the
 * mute command, flips PhoneState.muted and restyles the button. Because the mute flag lives in
 * PhoneState, a new instance shows the last state.
 */
package app.phone;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.strings.StringDecoder;
import app.views.ViewTextHelper;

import mobile.morgan.game.SAMP;

public class PhoneCallFragment extends Fragment {
    public final static int initialState = 0;
    /*--- 通话Fragment相关字段 ---*/
    // 根布局控件：通话状态文本、副信息文本、免提按钮、挂断按钮、静音按钮
    public TextView titleText, subText, freeButton, hangupButton, micButton;
    // 通话计时任务：每秒更新通话时长显示
    public CallTimerTask callTimer;
    // 主线程Handler：用于定时任务调度
    public Handler handler = new Handler();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(mobile.morgan.game.R.layout.phone_call, container, false);
        titleText = view.findViewById(mobile.morgan.game.R.id.phone_call_main);
        subText = view.findViewById(mobile.morgan.game.R.id.phone_call_sub);
        freeButton = view.findViewById(mobile.morgan.game.R.id.phone_call_free);
        hangupButton = view.findViewById(mobile.morgan.game.R.id.phone_call_hangup);
        micButton = view.findViewById(mobile.morgan.game.R.id.phone_call_mic);

        // 初始化通话状态显示：根据全局callState更新标题/副标题
        int s = PhoneState.callState;
        // State 2 shows the caller label as title and a fixed subtitle, which the timer replaces
        // within its first run. State 3 swaps them, with a fixed title and the caller as subtitle.
        // Any other state keeps the layout's own text.
        if (s == 2) {
            titleText.setText(PhoneState.callerLabel);
            subText.setText(StringDecoder.decode(-891223595350645883L));
        } else if (s == 3) {
            titleText.setText(StringDecoder.decode(-891223621120449659L));
            subText.setText(PhoneState.callerLabel);
        }

        // 静音按钮点击：发送静音指令，更新本地状态与UI
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command is sent before the flag flips. For example, when not muted it sends
                // 1, sets muted to true, and updateMicState then shows the toggle background.
                SAMP.getInstance().sendCallMute(PhoneState.muted ? 0 : 1);
                PhoneState.muted = !PhoneState.muted;
                updateMicState();
            }
        });

        // 免提按钮点击：调用 showPhone(1)
        freeButton.setOnClickListener(new FreeCallClickListener());

        // 挂断按钮点击：发送Hangup指令
        hangupButton.setOnClickListener(new HangupClickListener());

        // 同步静音按钮初始状态
        updateMicState();

        // callState为2时启动计时器
        if (PhoneState.callState == 2) {

            // The timer starts from PhoneState.callStartTime, not from now, so reopening this
            // screen continues the count rather than restarting it at zero.
            callTimer = new CallTimerTask(this, PhoneState.callStartTime);
            handler.post(callTimer);
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        // 标记生命周期回调已执行
        super.onDestroyView();
        // Stops the self-reposting timer, which would otherwise keep writing to subText after the
        // view is gone.
        handler.removeCallbacks(callTimer);
    }

    /**
     * Sets the mic button background and text colour from PhoneState.muted alone. It is used at
     * creation and after each toggle.
     */
    public final void updateMicState() {
        if (PhoneState.muted) {
            micButton.setBackgroundResource(mobile.morgan.game.R.drawable.bg_phone_circle_toggle);
            ViewTextHelper.setTextColor(-891223672660057211L, micButton);
        } else {
            micButton.setBackgroundResource(mobile.morgan.game.R.drawable.bg_phone_circle);
            ViewTextHelper.setTextColor(-891223707019795579L, micButton);
        }
    }
}
