package mobile.morgan.game.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import mobile.morgan.game.R;
import mobile.morgan.game.SampTestBase;

/**
 * Test helper for the market overlays: their requests read the reply's status themselves, so the
 * server hands every reply over as it comes.
 */
public abstract class MarketTestBase extends SampTestBase {
    @Before
    public void rawReplies() {
        server.raw = true;
        // Laying out an auction list stops at its rows' colours, hidden strings that
        // Color.parseColor rejects (decision 3): the lists stay unlaid and the tests read their rows
        // from the adapters.
        samp.auctionHouse.productList.setVisibility(View.GONE);
        samp.ahReg.productList.setVisibility(View.GONE);
    }

    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The messages of the error dialogs shown so far. */
    protected static List<String> errorMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            messages.add(((TextView) dialog.findViewById(R.id.error_dialog_message)).getText().toString());
        return messages;
    }

    protected static String command(String text) {
        return "_GuiInvokeCMD(" + text + ")";
    }
}
