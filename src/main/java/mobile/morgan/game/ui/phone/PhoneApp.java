/*
 * A WordImageView that installs an AppClickListener, built from itself, as its click handler when
 * constructed; appId stays 0 until setAppID assigns it.
 */
package mobile.morgan.game.ui.phone;

import android.content.Context;
import android.util.AttributeSet;

import mobile.morgan.game.ui.draw.WordImageView;

import app.phone.AppClickListener;

public class PhoneApp extends WordImageView {
    public int appId = 0; // zuweisbare ID

    public PhoneApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new AppClickListener(this));
    }

    public void setAppID(int id) {
        this.appId = id;
    }

}
