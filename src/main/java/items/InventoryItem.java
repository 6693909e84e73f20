package items;

import android.graphics.Bitmap;

/**
 * One inventory row. The game fills these into InventoryPanel.itemList; listener is the host
 * activity, which must implement InventoryAdapter.InventoryListener.
 */
public final class InventoryItem {
    public int id;
    public CharSequence name;
    public int quantity;
    public int bonusQty;
    public int rarity;
    public boolean pinned;
    public Bitmap image;
    public Object listener;
}
