/*
 * Builds a full-screen text input overlay with OK, previous, next and slash buttons, and shows or
 * hides it together with the soft keyboard. The constructor adds the view to the activity, turns
 * off autofill for the window on API 26 and later, wires the buttons, and starts hidden.
 * addToHistory keeps the last 20 texts with the newest at index 0 and hands each text to the
 * activity through KeyboardListener. historyIndex is reset to 0 on every visibility change.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import mobile.morgan.game.R;
import app.strings.StringDecoder;

public final class KeyboardPanel {
    public final Activity activity;

    public final FrameLayout keyboardView;
    /**
     * Newest first, at most 20 entries. Duplicates and empty strings are kept as given.
     */
    public final ArrayList<String> inputHistory;
    public final EditText inputField;
    public final LinearLayout inputLayout;

    public boolean keyboardVisible;
    public int historyIndex;


    // СЛУШАТЕЛЬ КЛАВИАТУРЫ
    public interface KeyboardListener {
        void _keyboardSend(String text);
    }


    /**
     * The activity must implement KeyboardListener, since addToHistory casts it.
     */
    public KeyboardPanel(final Activity hostActivity) {
        activity = hostActivity;

        // инициализация
        keyboardVisible = false;
        inputHistory = new ArrayList<String>();
        historyIndex = 0;

        // инициализация
        LayoutInflater inflater = activity.getLayoutInflater();
        keyboardView = (FrameLayout) inflater.inflate(R.layout.activity_game_keyboard, null);
        activity.addContentView(keyboardView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // setImportantForAutofill exists only from API 26, hence the version check. The same call
        // is repeated on every show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }

        // layout
        inputField = (EditText) keyboardView.findViewById(R.id.keyboard_input);
        inputLayout = (LinearLayout) keyboardView.findViewById(R.id.keyboard_input_layout);
        Button buttonOk = (Button) keyboardView.findViewById(R.id.keyboard_button_ok);
        Button buttonPrev = (Button) keyboardView.findViewById(R.id.keyboard_button_prev);
        Button buttonNext = (Button) keyboardView.findViewById(R.id.keyboard_button_next);
        Button buttonSlash = (Button) keyboardView.findViewById(R.id.keyboard_button_slash);


        // слушатель кнопки
        inputField.setOnEditorActionListener(new KeyboardEditorActionListener(this));

        buttonOk.setOnClickListener(new MultiActionClickListener(0, this));

        buttonPrev.setOnClickListener(new HistoryClickListener(0, this));

        buttonNext.setOnClickListener(new HistoryNextClickListener(this));

        buttonSlash.setOnClickListener(new GuideClickHandler(1, this));

        setKeyboardVisible(false);
    }


    public final void setKeyboardVisible(boolean visible) {
        keyboardVisible = visible;
        historyIndex = 0;

        keyboardView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }

            // The field takes focus first, so showSoftInput has a focused target. SHOW_IMPLICIT
            // requests the keyboard without forcing it.
            inputField.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(-891219734175046779L));
            imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // With no focused view there is no window token, so hiding the soft keyboard is
            // skipped. The panel is already GONE and the state reset by then.
            if (activity.getCurrentFocus() == null) return;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(-891219790009621627L));
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * With 20 entries the last one, index 19, is dropped and the new text goes to index 0, so the
     * size stays 20. historyIndex is not changed here, and the text is sent only after it is
     * stored.
     */
    public final void addToHistory(final String text) {
         // история не длиннее 20 записей
        if (inputHistory.size() >= 20) {
            inputHistory.remove(inputHistory.size() - 1);
        }
        // история
        inputHistory.add(0, text);
         // отправить
        ((KeyboardListener)activity)._keyboardSend(text);
    }
}
