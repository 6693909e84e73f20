/*
 * Checks the server dialogs, which the engine opens with showDialog(id, style, title, body,
 * button1, button2) and which the player answers through the dialog's views. Each answer is
 * recorded as _sendDialogResponse(id, button, row, text): the first button sends 1 and the second
 * sends 0, and the row is -1 when there is no list. In these tests style 0 shows a message, 1 an
 * input, 3 a password input, and 2 and 4 a list. ROW and the column separator split the body into
 * rows and cells.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;

import org.junit.Before;
import org.junit.Test;

import app.list.GameDialogAdapter;
import app.strings.StringDecoder;
import mobile.morgan.game.SampTestBase;

/** The server's dialogs, shown by the engine and answered by the player. */
public class GameDialogTest extends SampTestBase {
    /**
     * Strings from StringDecoder: ROW separates list rows, RESET_TEXT is the text carried by list
     * answers, and NO_BUTTON2 passed as the second label hides that button.
     */
    static final String ROW = StringDecoder.decode(-891200080404700283L);
    static final String RESET_TEXT = StringDecoder.decode(-891200097584569467L);
    static final String NO_BUTTON2 = StringDecoder.decode(-891199921490910331L);

    GameDialog dialog;

    @Before
    public void dialog() {
        dialog = samp.dialog;
    }

    @Test
    public void inputDialogSendsTheTypedText() {
        samp.showDialog(7, 1, "Login", "Your password?", "OK", "Quit");
        assertEquals(View.VISIBLE, dialog.rootView.getVisibility());
        assertEquals(View.VISIBLE, dialog.inputLayout.getVisibility());
        assertEquals(View.GONE, dialog.listLayout.getVisibility());
        assertEquals("Login", dialog.titleView.getText().toString());
        assertEquals("OK", ((android.widget.TextView) dialog.button1Layout.getChildAt(0)).getText().toString());

        dialog.inputField.setText("hunter2");
        dialog.button1Layout.performClick();

        // After the answer the dialog hides and dialogId goes back to -1, so a later answer cannot
        // reuse this id.
        assertEquals("_sendDialogResponse(7, 1, -1, hunter2)", lastCall());
        assertEquals(View.GONE, dialog.rootView.getVisibility());
        assertEquals(-1, dialog.dialogId);
    }

    @Test
    public void emptyPasswordIsSentEmpty() {
        samp.showDialog(9, 3, "Password", "Enter it", "OK", "Quit");
        // Style 3 must set the password variation bit on the input field.
        assertTrue((dialog.inputField.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0);

        dialog.inputField.setText("");
        dialog.button1Layout.performClick();

        // Empty text is still sent, so the last argument is simply empty.
        assertEquals("_sendDialogResponse(9, 1, -1, )", lastCall());
    }

    @Test
    public void pickedListRowReachesTheEngine() {
        samp.showDialog(8, 2, "Shop", "Bread" + ROW + "Milk" + ROW + "Fish", "Buy", "Close");
        layoutScreen();
        assertEquals(View.VISIBLE, dialog.listLayout.getVisibility());
        // The two ROW separators split the body into three rows.
        assertEquals(3, dialog.listView.getAdapter().getItemCount());

        // Picking row 2 and then pressing the first button sends row index 2.
        dialog.listView.findViewHolderForAdapterPosition(2).itemView.performClick();
        dialog.button1Layout.performClick();

        assertEquals("_sendDialogResponse(8, 1, 2, " + RESET_TEXT + ")", lastCall());
    }

    @Test
    public void secondTapOnTheSelectedRowConfirmsIt() {
        samp.showDialog(8, 4, "Shop", "Bread" + ROW + "Milk", "Buy", "Close");
        layoutScreen();
        View milk = dialog.listView.findViewHolderForAdapterPosition(1).itemView;

        // The first tap selects Milk. A second tap on the same row sends it at once, as if button
        // 1 were pressed, and closes the dialog.
        milk.performClick();
        milk.performClick();

        assertEquals("_sendDialogResponse(8, 1, 1, " + RESET_TEXT + ")", lastCall());
        assertEquals(View.GONE, dialog.rootView.getVisibility());
    }

    @Test
    public void aRowReusedForFewerColumnsHidesTheRest() {
        // This separator splits a row into cells, and a row can have at most four cells here.
        String column = StringDecoder.decode(-891188174755355771L);
        StringBuilder rows = new StringBuilder("Bread" + column + "1" + column + "2" + column + "3");
        // Row 0 plus i from 1 to 29 gives 30 four-cell rows, and i from 30 to 59 gives 30 one-cell
        // rows, so there are 60 rows in all.
        for (int i = 1; i < 60; i++) rows.append(ROW).append(i < 30 ? "Bread" + column + "1" + column + "2" + column + "3" : "Milk");
        samp.showDialog(8, 2, "Shop", rows.toString(), "Buy", "Close");
        layoutScreen();
        // Forty scrolls of 100 px reach the end of the list, so holders built for four-cell rows
        // get rebound to one-cell rows.
        for (int step = 0; step < 40; step++) dialog.listView.scrollBy(0, 100); // rows scrolled off are reused

        GameDialogAdapter.GameDialogViewHolder last = (GameDialogAdapter.GameDialogViewHolder) dialog.listView.findViewHolderForAdapterPosition(59);
        assertEquals(View.VISIBLE, last.cells.get(0).getVisibility());
        // Cells 1 to 3 of the last row must be hidden, not left showing values from a four-cell
        // row.
        for (int i = 1; i < 4; i++) assertEquals(View.GONE, last.cells.get(i).getVisibility());
    }

    @Test
    public void cancelledListAnswersZeroWithTheFirstRow() {
        samp.showDialog(8, 2, "Shop", "Bread" + ROW + "Milk", "Buy", "Close");
        layoutScreen();

        // The second button answers 0 together with row 0, even though no row was picked.
        dialog.button2Layout.performClick();

        assertEquals("_sendDialogResponse(8, 0, 0, " + RESET_TEXT + ")", lastCall());
    }

    @Test
    public void messageDialogWithoutSecondButton() {
        samp.showDialog(3, 0, "Rules", "Be nice", "OK", NO_BUTTON2);
        assertEquals(View.VISIBLE, dialog.messageLayout.getVisibility());
        assertEquals(View.GONE, dialog.inputLayout.getVisibility());
        assertEquals(View.GONE, dialog.button2Layout.getVisibility());
        assertEquals("Be nice", dialog.messageView.getText().toString());

        // An id of -1 with empty content hides the dialog.
        samp.showDialog(-1, 0, "", "", "", "");
        assertEquals(View.GONE, dialog.rootView.getVisibility());
    }

    @Test
    public void engineKeyboardTextAndHideShowKeepTheDialog() {
        samp.showDialog(5, 1, "Name", "Type it", "OK", "Quit");

        // setJavaDialogInput fills the input field. Hiding without reset and then showing the old
        // content keeps both the id and the text, so button 1 still sends 5 and that text.
        samp.setJavaDialogInput("Carl");
        samp.hideDialogWithoutReset();
        assertEquals(View.GONE, dialog.rootView.getVisibility());
        samp.showDialogWithOldContent();
        assertEquals(View.VISIBLE, dialog.rootView.getVisibility());
        dialog.button1Layout.performClick();

        assertEquals("_sendDialogResponse(5, 1, -1, Carl)", lastCall());
    }
}
