/*
 * Image view that carries a numeric type and a command string. Setting a command also sets type to
 * 1, so type 0 means setCommand was never called, unless setType later changes it.
 */
package mobile.morgan.game.ui.uiactivity;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class phone_app extends AppCompatImageView {
    public int type = 0;
    public String command;
    public phone_app(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getCommand() {
        return command;
    }

    public int getType() {
        return type;
    }

    public void setCommand(String command) {
        this.command = command;
        setType(1);
    }

    public void setType(int type) {
        this.type = type;
    }
}
