/*
 * Builds and drives the inventory overlay. The constructor reads a stored list of category ids
 * from a JSON file, inflates the layout, restores the theme from shared preferences, and wires
 * handlers for 18 category slots, the All button, search, close and the two theme buttons.
 * Selection, theme, item list and the selected view are static, so they are shared by every
 * instance and reflect the last panel built or clicked. Each category or theme change goes through
 * refresh(), which recolours the views for the current theme, clears itemList, shows the panel on
 * top and hands InventorySearchRefresh to the UI thread. Some slots send a command to the activity
 * through _GuiInvokeCMD instead of selecting a category.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import items.InventoryItem;
import app.net.SettingsExporter;
import app.views.ViewTextHelper;
import app.strings.StringDecoder;
import mobile.morgan.game.R;
import com.google.gson.Gson;

/**
 * The activity passed in must implement InventoryCommandListener, because slot clicks and the
 * item-money listener cast it; the panel starts hidden and becomes visible only through refresh().
 */
public final class InventoryPanel {

    /**
     * Holds one title per category slot, indexed by slot index 0..17. It must have 18 entries,
     * because a slot click reads categoryNames[slotIndex].
     */
    public static final String[] categoryNames;

    /**
     * Read again by refresh() on every call and written by the theme buttons.
     */
    public static SharedPreferences prefs;
    /**
     * 0 selects the light styling and 1 the dark styling in refresh(); any other value leaves
     * colours and backgrounds as they were.
     */
    public static int theme;

    /**
     * Recreated empty by each constructor call.
     */
    public static HashMap<Integer, icons.ItemIcon> itemIconMap;

    /**
     * 0 means the All category; 1 to 18 is a slot index plus one.
     */
    public static int selectedCategory;
    /**
     * Cleared by every refresh() before the panel is shown.
     */
    public static ArrayList<InventoryItem> itemList;
    /**
     * Replaced by the list read from the JSON file, and stays an empty list when the file can't be
     * read.
     */
    public static ArrayList<Integer> categoryIds;

    /**
     * The highlighted slot or All button; it is null until the first selection, which is why each
     * handler checks it before resetting its colour.
     */
    public static TextView selectedCategoryView;
    public static TextView categoryNameView;

    public static Bitmap iconBitmap;
    public String searchQuery;

    public final Activity activity;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final ConstraintLayout mainLayout;
    public final ConstraintLayout categoryLayout;
    public final EditText searchField;
    public final TextView closeButton;
    public final TextView textMoney;
    public final TextView textItemMoney;
    public final TextView textBankMoney;
    public final TextView darkThemeButton;
    public final TextView lightThemeButton;
    public final TextView allCategoryButton;
    
    public interface InventoryCommandListener {
        public void _GuiInvokeCMD(String cmd);
    }

    /**
     * The constructor assigns only indices 0 to 17.
     */
    public TextView[] slotViews = new TextView[19];


    public InventoryPanel(Activity activity) {
        this.activity = activity;
        // Resetting these statics means a new panel discards the selection and items left by an
        // earlier one.
        selectedCategory = 0;

        itemList = new ArrayList<InventoryItem>();
        categoryIds = new ArrayList<Integer>();

        itemIconMap = new HashMap<Integer, icons.ItemIcon>();

        // Load the stored category id list from its JSON file
        ArrayList<Integer> storedIds = new ArrayList<>();
        // The file sits under SettingsExporter.storageRoot, and its name is decoded at runtime.
        File file = new File(SettingsExporter.storageRoot, StringDecoder.decode(-891217131424865403L));
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) break;
                // Lines are joined without separators, which a JSON array still parses from.
                stringBuilder.append(line);
            }
            // Gson reads the text as a JSON array of integers, for example [3,7] gives ids 3 and
            // 7; malformed JSON throws an unchecked exception that this catch does not handle.
            storedIds = (ArrayList<Integer>) new Gson().
            fromJson(stringBuilder.toString(), TypeToken.get(new TypeToken<ArrayList<Integer>>(){}.getType()));
        } catch (IOException e) {
            // A missing or unreadable file is only logged, and storedIds stays empty.
            e.printStackTrace();
        } finally {
            // The reader is closed in finally whether reading succeeded or threw.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        categoryIds = storedIds;

        // Inflated without a parent, then added to the activity by UiHelpers.addLayout at full
        // width and height.
        rootLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_inventory, null);
        UiHelpers.addLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, rootLayout);

        prefs = activity.getSharedPreferences(StringDecoder.decode(-891216603143887995L), Context.MODE_PRIVATE);
        // Defaults to 0, the light theme, when nothing is stored.
        theme = prefs.getInt(StringDecoder.decode(-891216641798593659L), 0);

        recyclerView = rootLayout.findViewById(R.id.inv_recyclerview);
        mainLayout = rootLayout.findViewById(R.id.inv_mainlayout);
        categoryLayout = rootLayout.findViewById(R.id.inv_category);
        categoryNameView = rootLayout.findViewById(R.id.inv_categoryName);
        searchField = rootLayout.findViewById(R.id.inv_search);
        closeButton = rootLayout.findViewById(R.id.inv_close);
        textMoney = rootLayout.findViewById(R.id.inv_text_m);
        textItemMoney = rootLayout.findViewById(R.id.inv_text_im);
        textBankMoney = rootLayout.findViewById(R.id.inv_text_bm);
        darkThemeButton = rootLayout.findViewById(R.id.inv_icon_th_dark);
        lightThemeButton = rootLayout.findViewById(R.id.inv_icon_th_light);
        allCategoryButton = rootLayout.findViewById(R.id.inv_CategoryAll);

        // Slot views are looked up by a decoded name prefix plus a one-based number, so slot i
        // uses suffix i + 1 (0 gives 1, 17 gives 18); the resource type passed to getIdentifier is
        // also decoded.
        for (int i = 0; i <= 17; i++) {
            int resId = activity.getResources().getIdentifier(StringDecoder.decode(-891216684748266619L) + (i + 1), StringDecoder.decode(-891216740582841467L), activity.getPackageName());
            slotViews[i] = rootLayout.findViewById(resId);
            // Copied into an effectively final local so each anonymous listener captures its own
            // slot index.
            int slotIndex = i;
            slotViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One-based: the first slot gives 1 and the last gives 18.
                    int category = slotIndex + 1;

                    InventoryCommandListener commandListener;
                    String command;
                    // Category 16 sends the command prefix plus 16 and leaves the current
                    // selection and colours unchanged.
                    if (category == 16) {
                        commandListener = (InventoryCommandListener) activity;
                        command = StringDecoder.decode(-891215894474284155L) + (slotIndex + 1);
                        commandListener._GuiInvokeCMD(command);
                        return;
                    }

                    // Category 18 hides the keyboard and the whole panel before sending its fixed
                    // command.
                    if (category == 18) {
                        hideKeyboard(v);
                        rootLayout.setVisibility(View.GONE);
                        commandListener = (InventoryCommandListener) activity;
                        command = StringDecoder.decode(-891215941718924411L);
                        commandListener._GuiInvokeCMD(command);
                        return;
                    }

                    // Categories 6 to 10 send the same prefix plus their number, so slot index 6
                    // sends the prefix plus 7; every other category becomes the selected filter.
                    switch (category) {
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            commandListener = (InventoryCommandListener) activity;
                            command = StringDecoder.decode(-891215894474284155L) + (slotIndex + 1);
                            commandListener._GuiInvokeCMD(command);
                            break;
                        default:
                            // The previous selection is reset to its unselected colour for the
                            // current theme before the new slot is highlighted.
                            if (selectedCategoryView != null)
                                ViewTextHelper.setTextColor(theme == 1 ? -891215984668597371L : -891216019028335739L, selectedCategoryView);

                            ViewTextHelper.setTextColor(theme == 1 ? -891216053388074107L : -891216087747812475L, slotViews[slotIndex]);

                            selectedCategoryView = slotViews[slotIndex];

                            categoryNameView.setText(categoryNames[slotIndex]);

                            // Stores the one-based category, and refresh() then recolours every
                            // slot from it.
                            selectedCategory = slotIndex + 1;
                            refresh();
                            break;
                    }
                }
            });
        }

        // All clears the filter: selectedCategory becomes 0 and the All button becomes the
        // highlighted view.
        allCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCategoryView != null)
                    ViewTextHelper.setTextColor(theme == 1 ? -891216122107550843L : -891216156467289211L, selectedCategoryView);

                ViewTextHelper.setTextColor(theme == 1 ? -891216190827027579L : -891216225186765947L, allCategoryButton);

                selectedCategoryView = allCategoryButton;

                categoryNameView.setText(StringDecoder.decode(-891216259546504315L));

                selectedCategory = 0;
                refresh();
            }
        });

        // Search or Done on the search field resets the selection to All and refreshes; the
        // field's text is not read in this handler.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    searchField.clearFocus();

                    if (selectedCategoryView != null)
                        ViewTextHelper.setTextColor(theme == 1 ? -891216293906242683L : -891216328265981051L, selectedCategoryView);

                    ViewTextHelper.setTextColor(theme == 1 ? -891216362625719419L : -891216396985457787L, allCategoryButton);

                    selectedCategoryView = allCategoryButton;

                    categoryNameView.setText(StringDecoder.decode(-891216431345196155L));

                    selectedCategory = 0;
                    refresh();

                    hideKeyboard(v);
                    
                    // Returning true consumes the action, while other actions return false so the
                    // default editor handling runs.
                    return true;
                }
                return false;
            }
        });

        // Tapping the item-money text sends a fixed inventory command to the activity.
        textItemMoney.setOnClickListener(new InventoryCommandClickListener(activity));
        // Close hides the keyboard and the panel without clearing the selection or items, so the
        // next refresh keeps the same category.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                rootLayout.setVisibility(View.GONE);
            }
        });

        // Writes theme 1 and refreshes; apply() updates the in-memory preferences at once and
        // saves to disk later, so a read right after sees the new value.
        darkThemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt(StringDecoder.decode(-891216517244542075L), 1);
                edit.apply();
                refresh();
            }
        });

        // Writes theme 0 and refreshes, the counterpart of the dark button.
        lightThemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putInt(StringDecoder.decode(-891216560194215035L), 0);
                edit.apply();
                refresh();
            }
        });
        
        // runOnUiThread runs the task at once when already on the UI thread, before the panel is
        // hidden on the next line, and otherwise posts it.
        activity.runOnUiThread(new tasks.InventoryListSetup(3, this));
        
        // The panel starts hidden, and refresh() makes it visible.
        rootLayout.setVisibility(View.GONE);
    }
    
    static {
        // Decoded once, when the class is loaded.
        categoryNames = new String[]{StringDecoder.decode(-891218303950937211L),
                StringDecoder.decode(-891218415620086907L),
                StringDecoder.decode(-891218522994269307L),
                StringDecoder.decode(-891218643253353595L),
                StringDecoder.decode(-891218729152699515L),
                StringDecoder.decode(-891218819347012731L),
                StringDecoder.decode(-891218892361456763L),
                StringDecoder.decode(-891218943901064315L),
                StringDecoder.decode(-891219021210475643L),
                StringDecoder.decode(-891219077045050491L),
                StringDecoder.decode(-891219145764527227L),
                StringDecoder.decode(-891219223073938555L),
                StringDecoder.decode(-891219308973284475L),
                StringDecoder.decode(-891219424937401467L),
                StringDecoder.decode(-891219485066943611L),
                StringDecoder.decode(-891219532311583867L),
                StringDecoder.decode(-891219609620995195L),
                StringDecoder.decode(-891219674045504635L)};
    }

    // Applies the stored theme (0 light, 1 dark), clears the item list and shows the panel
    public void refresh() {
        // Re-read on every call so that values written by the theme buttons take effect.
        theme = prefs.getInt(StringDecoder.decode(-891216753467743355L), 0);
        switch (theme) {
            case 0:
                mainLayout.setBackgroundResource(R.drawable.inventory_bg);
                categoryLayout.setBackgroundResource(R.drawable.inventory_bg);
                recyclerView.setBackgroundResource(R.drawable.inventory_child_bg);
                ViewTextHelper.setTextColor(-891217517971922043L, textMoney);
                ViewTextHelper.setTextColor(-891217552331660411L, textItemMoney);
                ViewTextHelper.setTextColor(-891217586691398779L, textBankMoney);
                ViewTextHelper.setTextColor(-891217621051137147L, categoryNameView);
                searchField.setTextColor(Color.parseColor(StringDecoder.decode(-891217655410875515L)));
                // The All button gets the selected colour only when selectedCategory is 0.
                ViewTextHelper.setTextColor(selectedCategory == 0 ? -891217689770613883L : -891217724130352251L, allCategoryButton);

                // Slot i is highlighted when selectedCategory equals i + 1, so category 4
                // highlights slotViews[3].
                for (int i = 0; i <= 17; i++)
                    ViewTextHelper.setTextColor(selectedCategory == i + 1 ? -891217758490090619L : -891217792849828987L, slotViews[i]);

                break;
            case 1:
                mainLayout.setBackgroundResource(R.drawable.inventory_bg_dark);
                categoryLayout.setBackgroundResource(R.drawable.inventory_bg_dark);
                recyclerView.setBackgroundResource(R.drawable.inventory_child_bg_dark);
                ViewTextHelper.setTextColor(-891217277453753467L, textMoney);
                ViewTextHelper.setTextColor(-891217311813491835L, textItemMoney);
                ViewTextHelper.setTextColor(-891217346173230203L, textBankMoney);
                ViewTextHelper.setTextColor(-891217380532968571L, categoryNameView);
                searchField.setTextColor(Color.parseColor(StringDecoder.decode(-891217414892706939L)));
                ViewTextHelper.setTextColor(selectedCategory == 0 ? -891217449252445307L : -891217483612183675L, allCategoryButton);

                // The slots take the dark styles that a slot click gives them.
                for (int i = 0; i <= 17; i++)
                    ViewTextHelper.setTextColor(selectedCategory == i + 1 ? -891216053388074107L : -891215984668597371L, slotViews[i]);
                break;
        }

        // Runs on every refresh whichever theme branch was taken.
        itemList.clear();

        rootLayout.setVisibility(View.VISIBLE);
        // bringToFront raises the panel above its siblings in the same parent.
        rootLayout.bringToFront();

        // Handed to the UI thread after the clear, so the task sees an empty itemList.
        activity.runOnUiThread(new androidx.emoji2.text.InventorySearchRefresh(1, this));
    }

    public final void hideKeyboard(View v) {
        // Closes the soft keyboard for the window of whichever view triggered the handler.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(-891216796417416315L));
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    
    /**
     * Returns false while the panel is not shown; otherwise it tests the point in screen
     * coordinates against the layout bounds, edges included, so a layout at (100,200) sized
     * 300x400 accepts x from 100 to 400 and y from 200 to 600.
     */
    public final boolean isPointInside(int x, int y) {
        if (!rootLayout.isShown()) return false;

        int[] location = new int[2];
        rootLayout.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + rootLayout.getWidth();
        int bottom = top + rootLayout.getHeight();

        return x >= left && x <= right && y >= top && y <= bottom;
    }
}
