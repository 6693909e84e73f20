/*
 * Static fields that the phone fragments read and write directly to share call status, mute state
 * and the chosen contact between instances.
 */
package app.phone;

import app.strings.StringDecoder;

import mobile.morgan.game.ui.data.ContactData;

public final class PhoneState {
    // 通话状态全局变量：用于在Fragment间共享通话信息
    public static int callState;
    public static String callerLabel = StringDecoder.decode(-891225854503443579L);
    public static long callStartTime;
    public static boolean muted = false;

    // 当前选中联系人：联系人信息页读取
    public static ContactData selectedContact;
}
