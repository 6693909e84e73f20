/*
 * Shows game dialogs in one reusable panel. show() lays out a plain message, a text or password
 * input, or a list by dialog type. respond() sends the id, button result, selected row and input
 * bytes to the activity through GameDialogHost, then hides the panel and resets it. Boolean
 * preferences in the static prefs, each defaulting to true, decide whether the system keyboard or
 * the activity's own keyboard is used. dialogId, dialogType, selectedOption and items describe the
 * dialog on screen, and reset() clears them.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import mobile.morgan.game.R;

import app.list.GameDialogAdapter;
import handlers.AdapterNotifyTask;
import app.callbacks.ContactsResponseHandler;
import app.callback.RefreshCallback;
import app.strings.StringDecoder;
import app.hash.ColourCodeText;

public final class GameDialog {
    /**
     * Static so GameDialogFocusListener can read it; it stays null until the first GameDialog is
     * constructed.
     */
    public static SharedPreferences prefs;
    public final Activity activity;
    public final ConstraintLayout rootView;
    public final TextView titleView;
    public final TextView messageView;
    public final FrameLayout button1Layout;
    public final FrameLayout button2Layout;
    public final FrameLayout inputLayout;
    public final RecyclerView listView;
    public final LinearLayout listLayout;
    public final ConstraintLayout messageLayout;
    public final EditText inputField;
    public final ArrayList<TextView> tabViews;

    /**
     * -1 means no dialog is open; reset() puts dialogId, dialogType and selectedOption back to -1.
     */
    public int dialogId = -1;
    public int dialogType = -1;
    /**
     * Holds the last input sent; respond() copies the field's text here before encoding it.
     */
    public String inputText = StringDecoder.decode(-891199560713657467L);
    /**
     * Row chosen in a list dialog; respond() turns -1 into 0 for types 2, 4 and 5.
     */
    public int selectedOption = -1;
    public String selectedText;

    /**
     * Rows of the current list dialog after padding; reset() clears it.
     */
    public ArrayList<String> items;
    public interface GameDialogHost {
        void _sendDialogResponse(int id, int result, int option, byte[] input);
        void _hideAPKKeyboard();
        void _showAPKKeyboard();
    }

    public GameDialog(Activity activity) {
        this.activity = activity;
        rootView = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_game_dialog, null);
        UiHelpers.addLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, rootView);
        prefs = activity.getSharedPreferences(StringDecoder.decode(-891199565008624763L), Context.MODE_PRIVATE);
        titleView = rootView.findViewById(R.id.dialog_title2);
        messageView = rootView.findViewById(R.id.dialog_message);
        button1Layout = rootView.findViewById(R.id.dialog_button1_layout);
        button2Layout = rootView.findViewById(R.id.dialog_button2_layout);
        inputLayout = rootView.findViewById(R.id.dialog_input_layout);
        listLayout = rootView.findViewById(R.id.dialog_list_layout);
        messageLayout = rootView.findViewById(R.id.dialog_message_layout);
        inputField = rootView.findViewById(R.id.dialog_input);
        listView = rootView.findViewById(R.id.dialog_list_recycler);
        button1Layout.setOnClickListener(new ClickRouter(0,this));
        button2Layout.setOnClickListener(new ButtonClickListener(2,this));
        items = new ArrayList<>();

        tabViews = new ArrayList<>();
        LinearLayout tabLayout = rootView.findViewById(R.id.dialog_tablist_row);
        // Every child of the tab row is cast to TextView and stored in order, so type 5 can fill
        // the tabs by index.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabViews.add((TextView) tabLayout.getChildAt(i));
        }

        inputField.setOnEditorActionListener(new EditorActionHandler(this));
        inputField.setOnFocusChangeListener(new GameDialogFocusListener(activity));
        inputField.setOnClickListener(new ActionClickListener(0,this,activity));
        new Handler().post(new GameDialogEmptyTask());
        // Starts hidden until show() is called with an id other than -1.
        rootView.setVisibility(View.GONE);
    }
    /**
     * Type 0 shows a message, 1 a text input, 3 a password input, and any other type a list built
     * from the rows in message; type 5 also fills the tabs.
     */
    public void show(int id, int type, String title, String message, String button1, String button2) {
        // An id of -1 closes whatever is open: the keyboard is hidden by the user's preference,
        // then the panel is hidden and reset, and no response is sent.
        if (id == -1) {
            if (prefs.getBoolean(StringDecoder.decode(-891199603663330427L),true)) {
                InputMethodManager inputManager = (InputMethodManager)
                        activity.getSystemService(StringDecoder.decode(-891199659497905275L));
                inputManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);

            } else {
                ((GameDialogHost) activity)._hideAPKKeyboard();
            }
            rootView.setVisibility(View.GONE);
            reset();
            return;
        }

        // A call whose four strings each equal their decoded value is ignored, which leaves any
        // open dialog untouched.
        if (title.equals(StringDecoder.decode(-891199715332480123L)) &&
                message.equals(StringDecoder.decode(-891199719627447419L)) &&
                button1.equals(StringDecoder.decode(-891199723922414715L)) &&
                button2.equals(StringDecoder.decode(-891199728217382011L))) return;
        // reset() runs before the new id and type are stored, because it sets both to -1.
        reset();
        this.dialogId = id;
        this.dialogType = type;
        // A message equal to this decoded value is answered at once with result 1 and is never
        // shown.
        if (message.equals(StringDecoder.decode(-891199732512349307L))) {
            respond(1);
            return;
        }
        if (this.dialogType == 0) {
            inputLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            messageLayout.setVisibility(View.VISIBLE);
        } else if (this.dialogType == 1 || this.dialogType == 3) {
            if (this.dialogType == 3) { // if password
                // The password variation masks the text, and haptics and the full-screen extract
                // UI are turned off for it.
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                inputField.setHapticFeedbackEnabled(false);
                inputField.setImeOptions(inputField.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            } else {
                inputField.setHapticFeedbackEnabled(true);
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
            }

            // When the preference is false, focus no longer opens the system keyboard (API 21+)
            // and the activity shows its own keyboard; otherwise focus opens the system keyboard
            // again.
            if (!prefs.getBoolean(StringDecoder.decode(-891199865656335483L),true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) inputField.setShowSoftInputOnFocus(false);
                ((GameDialogHost) activity)._showAPKKeyboard();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inputField.setShowSoftInputOnFocus(true);
            }

            inputLayout.setVisibility(View.VISIBLE);
            messageLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        } else {
            inputLayout.setVisibility(View.GONE);
            messageLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            // List types split message into rows; for type 5 the first row holds the tab titles,
            // split by another separator, and is not added to items.
            String[] rows = message.split(StringDecoder.decode(-891200080404700283L));
            for (int i = 0; i < rows.length; i++) {
                if (dialogType == 5 && i == 0) { // update tab list
                    String[] titles = rows[i].split(StringDecoder.decode(-891200088994634875L));
                    // Tabs are filled by index, so more titles than tab children throws
                    // IndexOutOfBoundsException.
                    for (int j = 0; j < titles.length; j++) {
                        tabViews.get(j).setText(ColourCodeText.display(titles[j]));
                        tabViews.get(j).setVisibility(View.VISIBLE);
                    }
                    continue;
                }
                items.add(rows[i]);
            }

            ArrayList<String> oldItems = items;
            ArrayList<String> newItems = new ArrayList<>();
            int maxsize = 0;
            // First pass finds maxsize, the largest field count of any row; e.g. with rows of 3
            // and 2 fields, maxsize is 3.
            for (int i = 0; i < oldItems.size(); i++) {
                String[] fields = oldItems.get(i).split(StringDecoder.decode(-891249038736907387L));
                if (fields.length > maxsize) maxsize = fields.length;
            }

            // pad every row to the same column count
            for (int i = 0; i < oldItems.size(); i++) {
                StringBuilder padded = new StringBuilder(oldItems.get(i));
                String[] fields = oldItems.get(i).split(StringDecoder.decode(-891249047326841979L));
                int size = fields.length;

                // Uses != because size never starts above maxsize; in the example, the 2-field row
                // gets the filler appended once.
                while (size != maxsize) {
                    padded.append(StringDecoder.decode(-891249055916776571L));
                    size++;
                }
                newItems.add(padded.toString());
            }

            items = newItems;

            GameDialogAdapter adapter = new GameDialogAdapter(newItems, tabViews);
            adapter.selectListener = new RefreshCallback(3,this);
            adapter.actionListener = new ContactsResponseHandler(3,this);
            // Pooled row views from the previous list are discarded so they are not reused with
            // the new adapter.
            listView.getRecycledViewPool().clear();
            if (listView.getAdapter() != null)
                listView.getAdapter().notifyDataSetChanged();
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
            // Every list type except 2 posts an AdapterNotifyTask for the new adapter onto the
            // list view's queue.
            if (dialogType != 2) {
                listView.post(new AdapterNotifyTask(1,adapter));
            }
        }

        // Title, message and button labels pass through ColourCodeText.display; each label goes
        // into the first child of its button layout, which must be a TextView.
        titleView.setText(ColourCodeText.display(title));
        messageView.setText(ColourCodeText.display(message));
        ((TextView) button1Layout.getChildAt(0)).setText(ColourCodeText.display(button1));
        ((TextView) button2Layout.getChildAt(0)).setText(ColourCodeText.display(button2));

        // A button-2 label equal to this decoded value gives a one-button dialog.
        if (button2.equals(StringDecoder.decode(-891199921490910331L))) {
            button2Layout.setVisibility(View.GONE);
        } else {
            button2Layout.setVisibility(View.VISIBLE);
        }

        // bringToFront lifts the panel above sibling views added to the layout after it.
        rootView.setVisibility(View.VISIBLE);
        rootView.bringToFront();
        rootView.invalidate();
    }
    /**
     * Clears the input, ids, selection and rows and hides every tab, but leaves visibility alone,
     * so callers hide the panel themselves.
     */
    public void reset() {
        inputField.setText(StringDecoder.decode(-891200097584569467L));
        dialogId = -1;
        dialogType = -1;
        selectedOption = -1;
        items.clear();


        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setVisibility(View.GONE);
        }
        if (listView != null)
            if (listView.getAdapter() != null)
                listView.getAdapter().notifyDataSetChanged();
    }
    /**
     * result is the caller's button code, e.g. 1 for the instant answer in show(). If the decoded
     * charset is unsupported, the error is printed and no response is sent, but the panel still
     * closes.
     */
    public void respond(int result) {
        if (!inputText.equals(inputField.getText().toString())) {
            inputText = inputField.getText().toString();
        }

        // A list dialog with no row picked answers with row 0 rather than -1.
        if (selectedOption == -1 && (dialogType == 2 || dialogType == 4 || dialogType == 5)) {
            selectedOption = 0;
        }
        // The response is sent before reset(), while dialogId still holds this dialog's id.
        try {
            ((GameDialogHost) activity)._sendDialogResponse(dialogId, result, selectedOption, inputText.getBytes(StringDecoder.decode(-891199930080844923L)));
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Closes whichever keyboard the preference selects, in the same way show() does for id -1.
        if (prefs.getBoolean(StringDecoder.decode(-891199968735550587L),true)) {
            InputMethodManager inputManager = (InputMethodManager)
                    activity.getSystemService(StringDecoder.decode(-891200024570125435L));
            inputManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        } else {
            ((GameDialogHost) activity)._hideAPKKeyboard();
        }

        rootView.setVisibility(View.GONE);
        reset();
    }
}
