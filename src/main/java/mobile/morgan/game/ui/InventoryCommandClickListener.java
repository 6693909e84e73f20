/*
 * On each click, sends one fixed decoded command through the activity's _GuiInvokeCMD; the
 * inventory panel attaches it to the item-money text, and the activity must implement
 * InventoryPanel.InventoryCommandListener.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;

import app.strings.StringDecoder;

public final class InventoryCommandClickListener implements View.OnClickListener {
    
    public final Activity activity;
    
    public InventoryCommandClickListener(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        ((InventoryPanel.InventoryCommandListener) activity)._GuiInvokeCMD(StringDecoder.decode(-891216465704934523L));
    }
}
