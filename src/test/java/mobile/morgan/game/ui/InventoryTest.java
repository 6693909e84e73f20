package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import app.list.InventoryAdapter;
import app.list.InventoryClickListener;
import app.list.InventoryLongClickListener;
import app.strings.StringDecoder;
import items.InventoryItem;

/**
 * The inventory. Its panel stops in its constructor under the decoder stand-in (the category slots
 * are looked up by a hidden id name, decision 3), and its rows stop when bound (hidden colours), so
 * the row and money taps run through the listeners that the panel and its adapter install.
 */
public class InventoryTest extends MarketTestBase {

    @Test
    public void itemAndMoneyTapsSendTheirCommandsAndLongPressHoldsAnItem() {
        ArrayList<InventoryItem> items = new ArrayList<>();
        for (int id : new int[]{3, 42}) {
            InventoryItem item = new InventoryItem();
            item.id = id;
            item.listener = samp;
            items.add(item);
        }
        InventoryAdapter adapter = new InventoryAdapter(samp, items);

        new InventoryClickListener(adapter, 1).onClick(null);
        assertEquals(command(StringDecoder.decode(-891188406683589755L) + 42), lastCall());
        assertTrue(new InventoryLongClickListener(adapter, 1).onLongClick(null)); // consumed: no click after the hold
        assertEquals("_onItemHold(42)", lastCall());

        new InventoryCommandClickListener(samp).onClick(null);
        assertEquals(command(StringDecoder.decode(-891216465704934523L)), lastCall());
    }
}
