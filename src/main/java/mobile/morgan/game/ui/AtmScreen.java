/*
 * Drives three full-screen ATM panels: a menu, a shared deposit/withdraw form and a transfer form,
 * all hidden at first. Menu buttons set action (1 deposit, 2 withdraw) and mode (1 menu, 2
 * deposit/withdraw, 3 transfer), relabel the confirm button and swap panels. Confirm fills a
 * decoded command template with the typed values and passes it to the activity through
 * GuiCommandHandler, so the activity must implement that interface. setMode also refreshes stats
 * and starts a ClockUpdater chain. Cancel returns to the menu and close hides all three; both hide
 * the keyboard and reset the active panel's bottom margin.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

public final class AtmScreen {
    public final Activity activity;

    public final ConstraintLayout menuLayout;
    public final TextView menuCashText;
    public final TextView menuBankText;
    public final TextView menuClockText;

    public final ConstraintLayout dwLayout;
    public final TextView dwCashText;
    public final TextView dwBankText;
    public final TextView dwClockText;
    public final Button dwConfirmButton;
    public final EditText dwQuantityInput;

    public final ConstraintLayout transferLayout;
    public final TextView transferCashText;
    public final TextView transferBankText;
    public final TextView transferClockText;
    public final Button transferConfirmButton;
    public final EditText transferTargetInput;
    public final EditText transferQuantityInput;

    public String text;
    /**
     * Selects which command the deposit/withdraw confirm sends. Only the menu buttons set it, to 1
     * or 2.
     */
    public int action;
    /**
     * The active panel, which applyBottomMargin reads: 1 menu, 2 deposit/withdraw, 3 transfer.
     */
    public int mode;

    public AtmScreen(Activity activity) {
        this.activity = activity;

        // Menu
        menuLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_atm, null);
        // The menu and deposit/withdraw panels are added directly. The transfer panel goes through
        // UiHelpers.addLayout, with the same MATCH_PARENT size.
        activity.addContentView(this.menuLayout, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

        dwLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_atm_dw, null);
        activity.addContentView(this.dwLayout, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

        transferLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_atm_tr, null);
        UiHelpers.addLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, this.transferLayout);

        this.menuCashText = menuLayout.findViewById(R.id.atm_s_money);
        this.menuBankText = menuLayout.findViewById(R.id.atm_s_bankmoney);
        this.menuClockText = menuLayout.findViewById(R.id.atm_clock);

        Button deposit = this.menuLayout.findViewById(R.id.atm_btn_deposit);
        Button withdraw = this.menuLayout.findViewById(R.id.atm_btn_with);
        Button transfer = this.menuLayout.findViewById(R.id.atm_btn_transfer);
        Button config = this.menuLayout.findViewById(R.id.atm_btn_config);

        TextView menuClose = this.menuLayout.findViewById(R.id.atm_close);
        // All three layouts reuse the same ids, so each lookup is scoped to its own layout to get
        // three separate close labels.
        TextView dwClose = this.dwLayout.findViewById(R.id.atm_close);
        TextView transferClose = this.transferLayout.findViewById(R.id.atm_close);

        // Menu
        deposit.setOnClickListener(v -> {
            // Deposit and withdraw share one panel; only action and the confirm label differ.
            action = 1;
            setMode(2);
            AtmScreen.this.dwConfirmButton.setText(app.strings.StringDecoder.decode(-891191907081935995L));
            dwLayout.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.GONE);
        });

        withdraw.setOnClickListener(v -> {
            action = 2;
            setMode(2);
            AtmScreen.this.dwConfirmButton.setText(app.strings.StringDecoder.decode(-891191941441674363L));
            dwLayout.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.GONE);
        });

        // Transfer sets no action; its own confirm handler sends the command.
        transfer.setOnClickListener(v -> {
            setMode(3);
            AtmScreen.this.transferConfirmButton.setText(app.strings.StringDecoder.decode(-891191975801412731L));
            transferLayout.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.GONE);
        });

        // Config sends a fixed command through CommandClickListener without switching panels.
        config.setOnClickListener(new CommandClickListener(activity));
        // Menu

        // DepWith
        this.dwCashText = dwLayout.findViewById(R.id.atm_s_money);
        this.dwBankText = dwLayout.findViewById(R.id.atm_s_bankmoney);
        this.dwClockText = dwLayout.findViewById(R.id.atm_clock);
        this.dwConfirmButton = dwLayout.findViewById(R.id.atm_btn_ok);
        Button dwCancel = dwLayout.findViewById(R.id.atm_btn_cc);
        this.dwQuantityInput = dwLayout.findViewById(R.id.atm_input_qty);

        // DepWith Handler
        this.dwConfirmButton.setOnClickListener(view -> {
            // The keyboard is hidden before the input check, so even an empty submit closes it.
            hideKeyboard(view);
            var commandFormat = "";

            // An action outside 1 and 2, such as the initial 0, sends nothing.
            switch (action) {
                case 1:
                    // deposit
                    if (dwQuantityInput.getText().length() <= 0)
                        return;

                    commandFormat = app.strings.StringDecoder.decode(-891192070290693243L);
                    ((GuiCommandHandler)activity)._GuiInvokeCMD(String.format(commandFormat, dwQuantityInput.getText().toString()));
                    // Cleared after sending, so pressing confirm again without new input returns
                    // early.
                    dwQuantityInput.getText().clear();
                    break;

                case 2:
                    // withdraw
                    if (dwQuantityInput.getText().length() <= 0)
                        return;

                    commandFormat = app.strings.StringDecoder.decode(-891192139010169979L);
                    ((GuiCommandHandler)activity)._GuiInvokeCMD(String.format(commandFormat, dwQuantityInput.getText().toString()));
                    dwQuantityInput.getText().clear();
                    break;
            }

        });
        // DepWith Handler
        // DepWith

        // Transfer
        this.transferCashText = transferLayout.findViewById(R.id.atm_s_money);
        this.transferBankText = transferLayout.findViewById(R.id.atm_s_bankmoney);
        this.transferClockText = transferLayout.findViewById(R.id.atm_clock);
        this.transferConfirmButton = transferLayout.findViewById(R.id.atm_btn_ok);
        Button transferCancel = transferLayout.findViewById(R.id.atm_btn_cc);
        this.transferTargetInput = transferLayout.findViewById(R.id.atm_input_target);
        this.transferQuantityInput = transferLayout.findViewById(R.id.atm_input_qty);

        // Transfer Handler
        this.transferConfirmButton.setOnClickListener(view -> {

            // Both fields must be non-empty. This check runs before hideKeyboard, so a rejected
            // transfer leaves the keyboard open.
            if (this.transferQuantityInput.getText().length() <= 0 ||
                    this.transferTargetInput.getText().length() <= 0)
                return;

            hideKeyboard(view);
            var commandFormat = app.strings.StringDecoder.decode(-891192212024614011L);
            ((GuiCommandHandler)activity)._GuiInvokeCMD(String.format(commandFormat, this.transferTargetInput.getText().toString(), this.transferQuantityInput.getText().toString()));

            transferTargetInput.getText().clear();
            transferQuantityInput.getText().clear();

        });
        // Transfer Handler
        // Transfer

        // Close Handler
        var closeHandler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(view);
                menuLayout.setVisibility(View.GONE);
                transferLayout.setVisibility(View.GONE);
                dwLayout.setVisibility(View.GONE);
            }
        };


        // Cancel goes through setMode(1), which starts a fresh clock chain for the menu before the
        // menu is shown.
        var cancelHandler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(view);
                setMode(1);
                menuLayout.setVisibility(View.VISIBLE);
                transferLayout.setVisibility(View.GONE);
                dwLayout.setVisibility(View.GONE);
            }
        };

        menuClose.setOnClickListener(closeHandler);
        dwClose.setOnClickListener(closeHandler);
        transferClose.setOnClickListener(closeHandler);

        dwCancel.setOnClickListener(cancelHandler);
        transferCancel.setOnClickListener(cancelHandler);

        // Everything starts hidden, and nothing in this class shows the menu panel.
        menuLayout.setVisibility(View.GONE);
        dwLayout.setVisibility(View.GONE);
        transferLayout.setVisibility(View.GONE);
    }

    public final void setMode(int mode) {
        this.mode = mode;

        // Stats refresh for this mode, run immediately or posted to the UI thread, with 2 as the
        // second argument.
        activity.runOnUiThread(new mobile.morgan.game.StatsUpdateRunnable(mode, 2, this));
        // The no-argument Handler binds to the caller's looper, the UI thread when called from
        // click handlers. ClockUpdater sleeps on a worker thread and posts each tick back through
        // it. Each call starts another independent chain.
        var handler = new Handler();
        new Thread(new ClockUpdater(this, handler, mode)).start();
    }


    /**
     * Uses inclusive bounds in screen coordinates. For a layout at (100,200) sized 300x400, it
     * accepts x from 100 to 400 and y from 200 to 600, so (400,600) counts as inside.
     */
    public static boolean isPointInside(ConstraintLayout layout, int x, int y) {
        var loc = new int[2];
        layout.getLocationOnScreen(loc);
        int layoutX = loc[0];
        int layoutY = loc[1];

        int layoutWidth = layout.getWidth();
        int layoutHeight = layout.getHeight();

        return x >= layoutX && x <= layoutX + layoutWidth &&
                y >= layoutY && y <= layoutY + layoutHeight;
    }

    public final void hideKeyboard(View view) {
        // Resets the bottom margin of whichever panel mode names before dismissing the keyboard.
        applyBottomMargin(0);

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(app.strings.StringDecoder.decode(-891192383823305851L));
        // Hides the soft keyboard using the window token of the tapped view, with flags 0.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void applyBottomMargin(int bottomMargin) {
        FrameLayout.LayoutParams params = null;
        ConstraintLayout layout = null;

        // A mode outside 1–3 leaves params and layout null, so no margin changes. The casts
        // require the panel's parent to have given it FrameLayout.LayoutParams.
        switch (mode) {
            case 1:
                params = (FrameLayout.LayoutParams) this.menuLayout.getLayoutParams();
                layout = this.menuLayout;
                break;
            case 2:
                params = (FrameLayout.LayoutParams) this.dwLayout.getLayoutParams();
                layout = this.dwLayout;
                break;
            case 3:
                params = (FrameLayout.LayoutParams) this.transferLayout.getLayoutParams();
                layout = this.transferLayout;
                break;
        }

        // Only the bottom margin is set; left, top and right are forced to 0. Calling
        // setLayoutParams again makes the change take effect.
        if (params != null)
            params.setMargins(0, 0, 0, bottomMargin);
        if (layout != null)
            layout.setLayoutParams(params);
    }


    /**
     * The activity implements this; every command from this screen and from CommandClickListener
     * passes through it.
     */
    public interface GuiCommandHandler {
        public void _GuiInvokeCMD(String cmd);
    }
}
