/*
 * Tests the economy page (screen 2), where two toggles pick an item list or a job list. Each list
 * is fetched from its own decoded URL, and the list is switched when the job tab is turned on.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.strings.StringDecoder;
import mobile.morgan.game.ui.data.EconomyData;

public class EconomyTest extends PhoneTestBase {
    @Test
    public void itemTabLoadsFirstAndTheJobTabSwitchesTheList() throws Exception {
        // A list reply is an object whose items array holds a name, price and status for each
        // entry.
        server.body = "{\"items\":[{\"name\":\"Bread\",\"price\":\"$5\",\"status\":\"up\"},{\"name\":\"Fish\",\"price\":\"$9\",\"status\":\"down\"}]}";
        run(() -> samp.showPhone(2));
        server.await(1);
        EconomyFragment economy = (EconomyFragment) page();
        assertEquals(StringDecoder.decode(-891225858798410875L), server.requests.get(0).getUrl());
        assertTrue(economy.itemToggle.isChecked());
        assertEquals(2, economy.adapter.getItemCount());
        assertEquals("Fish", ((EconomyData) economy.items.get(1)).getName());

        server.body = "{\"items\":[{\"name\":\"Taxi\",\"price\":\"$40\",\"status\":\"up\"}]}";
        // Checking the job tab unchecks the item tab and fetches the job list as a second request.
        economy.jobToggle.performClick();
        server.await(2);
        assertEquals(StringDecoder.decode(-891226034892070011L), server.requests.get(1).getUrl());
        assertTrue(economy.jobToggle.isChecked());
        assertFalse(economy.itemToggle.isChecked());
        assertEquals(1, economy.adapter.getItemCount());

        // Clicking the checked job tab only unchecks it and sends no third request.
        economy.jobToggle.performClick();
        assertFalse(economy.jobToggle.isChecked());
        assertEquals(2, server.requests.size());
    }
}
