package androidx.emoji2.text;

import mobile.morgan.game.ui.InventoryPanel;

/**
 * A merged runnable of the app that sits in this package (not an emoji2 class): kind picks the
 * body, target is what it works on. Kind 1 (InventoryPanel.refresh) keeps the search text and
 * shows the current item list.
 */
public final class InventorySearchRefresh implements Runnable {
    public final int kind;
    public final Object target;

    public InventorySearchRefresh(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                InventoryPanel panel = (InventoryPanel) target;
                panel.searchQuery = panel.searchField.getText().toString();
                panel.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }
}
