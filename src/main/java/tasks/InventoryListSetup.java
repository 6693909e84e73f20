package tasks;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.list.InventoryAdapter;
import mobile.morgan.game.ui.InventoryPanel;

/**
 * Merged runnable: kind picks the body, target is what it works on. Kind 3 (InventoryPanel) gives
 * the item list its layout and an adapter over InventoryPanel.itemList.
 */
public final class InventoryListSetup implements Runnable {
    public final int kind;
    public final Object target;

    public InventoryListSetup(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                InventoryPanel panel = (InventoryPanel) target;
                panel.recyclerView.setLayoutManager(new LinearLayoutManager(panel.activity));
                panel.recyclerView.setAdapter(new InventoryAdapter(panel.activity, InventoryPanel.itemList));
                break;
            }
        }
    }
}
