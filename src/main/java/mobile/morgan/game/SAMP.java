/*
 * Hosts the game screen. onCreate builds every overlay around the game surface, wires the button
 * panel and starts the engine last, so the engine only ever calls into a filled-in set of fields.
 * Touches are routed in dispatchTouchEvent: a point claimed by a shown overlay stays with the Java
 * views, and any other point is also sent to the engine. Each public show, hide and set method
 * hands its work to runOnUiThread, and the static call bodies that take the activity as their
 * first argument update the overlay views on the UI thread. The shared state is the static
 * instance, the overlay fields, the notification queue and the name of the screen the placeholder
 * panel shows.
 */
package mobile.morgan.game;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.function.Supplier;

import app.data.PlayerEntry;
import app.list.AnimItem;
import app.list.AnimViewAdapter;
import app.list.FactionMemberAdapter;
import app.list.FamilyMemberAdapter;
import app.list.InventoryAdapter;
import app.list.OwnedProductsAdapter;
import app.list.ProductsAdapter;
import app.media.ImageViewer;
import app.media.MediaGalleryView;
import app.net.RequestQueueHolder;
import app.phone.PhoneOverlay;
import app.phone.PhoneState;
import app.store2.StorePanel;
import app.webview.InvisibleWebView;
import fightui.FightUiView;
import fishing.FishingGame;
import j9.DailyGachaView;
import mobile.morgan.game.engine.EngineActivity;
import mobile.morgan.launcher.Logcat;
import mobile.morgan.game.ui.AhCurrencyDialog;
import mobile.morgan.game.ui.AhRegistrationView;
import mobile.morgan.game.ui.AnimationScreen;
import mobile.morgan.game.ui.AnnouncementBanner;
import mobile.morgan.game.ui.AtmScreen;
import mobile.morgan.game.ui.AuctionBuyDialog;
import mobile.morgan.game.ui.AuctionHousePanel;
import mobile.morgan.game.ui.ButtonPanel;
import mobile.morgan.game.ui.ChatSettings;
import mobile.morgan.game.ui.ChatWidget;
import mobile.morgan.game.ui.FactionDialog;
import mobile.morgan.game.ui.FamilyView;
import mobile.morgan.game.ui.GameDialog;
import mobile.morgan.game.ui.GuideClickHandler;
import mobile.morgan.game.ui.GuideView;
import mobile.morgan.game.ui.HelpPanel;
import mobile.morgan.game.ui.HideOnAnimationEndListener;
import mobile.morgan.game.ui.HudController;
import mobile.morgan.game.ui.InventoryPanel;
import mobile.morgan.game.ui.JumpscarePanel;
import mobile.morgan.game.ui.KeyboardHeightPopup;
import mobile.morgan.game.ui.KeyboardPanel;
import mobile.morgan.game.ui.MarqueeLayoutListener;
import mobile.morgan.game.ui.MorshallCard;
import mobile.morgan.game.ui.NoEscapeTimer;
import mobile.morgan.game.ui.MorshallCardShowListener;
import mobile.morgan.game.ui.NotifyBanner;
import mobile.morgan.game.ui.NotifyQueueFadeListener;
import mobile.morgan.game.ui.AssistOverlay;
import mobile.morgan.game.ui.PirateWarView;
import mobile.morgan.game.ui.ProgressAnimator;
import mobile.morgan.game.ui.ProgressOverlay;
import mobile.morgan.game.ui.ScoreboardView;
import mobile.morgan.game.ui.ServerConnection;
import mobile.morgan.game.ui.SettingsPanel;
import mobile.morgan.game.ui.ShowPopupTask;
import mobile.morgan.game.ui.SirenOverlay;
import mobile.morgan.game.ui.SocialPanel;
import mobile.morgan.game.ui.SplashLayoutEndListener;
import mobile.morgan.game.ui.SplashScreen;
import mobile.morgan.game.ui.SplashVideoEndListener;
import mobile.morgan.game.ui.TouchSpherePanel;
import mobile.morgan.game.ui.UiHelpers;
import mobile.morgan.game.ui.VersionOverlay;
import mobile.morgan.game.ui.PvNotifyTimer;
import mobile.morgan.game.ui.WidgetSettingsPanel;

/**
 * The game activity. The native engine (EngineActivity, a stand-in here) draws the game into the
 * SurfaceView and calls the public show/hide/set methods below from its own threads; each of them
 * only posts a runnable to the UI thread, where the static callXxx bodies drive the overlays. The
 * overlays call back through the host interfaces; the engine-bound ones are inherited from
 * EngineActivity.
 */
public class SAMP extends EngineActivity implements
    HudController.HudListener, ButtonPanel.ButtonPanelListener, AssistOverlay.AssistListener,
    ScoreboardView.ScoreboardCallbacks, ChatWidget.ChatWidgetListener, ChatSettings.ChatSettingsListener,
    GameDialog.GameDialogHost, KeyboardPanel.KeyboardListener, KeyboardHeightPopup.OnHeightChangedListener,
    TouchSpherePanel.TouchSphereListener, AtmScreen.GuiCommandHandler,
    InventoryPanel.InventoryCommandListener, InventoryAdapter.InventoryListener,
    WidgetSettingsPanel.WidgetSettingsListener, SettingsPanel.SettingsCallbacks,
    AuctionHousePanel.AuctionHouseHost, AhCurrencyDialog.AhCurrencyListener, AhRegistrationView.AhRegCallbacks,
    AuctionBuyDialog.CommandCallback, OwnedProductsAdapter.OwnedProductsListener, ProductsAdapter.ProductsListener,
    FactionDialog.FactionListener, FactionMemberAdapter.FactionClickListener,
    FamilyView.FamilyCallbacks, FamilyMemberAdapter.FamilyClickListener,
    AnimationScreen.AnimationStopListener, AnimViewAdapter.AnimClickListener,
    PirateWarView.PirateWarCallbacks, NotifyBanner.NotifyQueueListener, HelpPanel.HelpPanelListener {

  /**
   * Set in onCreate and cleared in onDestroy only while it still points at the activity being
   * destroyed, so destroying an older activity never clears a newer one.
   */
  private static SAMP instance;

  /**
   * Returns null before the first onCreate and after the current activity's onDestroy.
   */
  public static SAMP getInstance() {
    return instance;
  }

  public SurfaceView gameSurface;
  /**
   * Read from the "launcher_extra" intent extra and passed unchanged to startEngine;
   * getStringExtra gives null when the intent lacks it.
   */
  public String launchExtra;

  public HudController hud;
  public ButtonPanel buttonPanel;
  public ChatWidget chatWidget;
  public ChatSettings chatSettings;
  public GameDialog dialog;
  public KeyboardPanel keyboard;
  public KeyboardHeightPopup keyboardPopup;
  public ScoreboardView scoreboard;
  public SplashScreen splash;
  public TouchSpherePanel touchSphere;
  /**
   * The sphere id last given to callShowTouchSphere, where 0 means the sphere is being hidden;
   * dispatchTouchEvent sends this id back to the engine when a touch lands in the sphere.
   */
  public int touchSphereId;
  public ProgressOverlay progress;
  public InventoryPanel inventory;
  public MorshallCard morshall;
  public WidgetSettingsPanel widgetSettings;
  public SettingsPanel settings;
  public AuctionHousePanel auctionHouse;
  public AuctionBuyDialog ahBuy;
  public AhCurrencyDialog ahCurrency;
  public AhRegistrationView ahReg;
  public FactionDialog faction;
  public FamilyView family;
  public SocialPanel social;
  public AnimationScreen animations;
  public AnnouncementBanner announcement;
  public NotifyBanner notify;
  /**
   * Banner messages that arrive while one is showing, oldest first; showNotify and
   * _notifynextqueue both touch it only on the main thread, which matters because ArrayDeque is
   * not thread-safe, and because it refuses null elements a null poll result always means the
   * queue is empty.
   */
  public final ArrayDeque<String> notifyQueue = new ArrayDeque<>();
  public HelpPanel helpPanel;
  public PirateWarView pirateWar;
  public JumpscarePanel jumpscare;
  public SirenOverlay siren;
  public AssistOverlay assist;
  public AtmScreen atm;
  public GuideView guide;
  public PhoneOverlay phone;
  public InvisibleWebView invisibleWebView;
  public StorePanel store;
  public DailyGachaView gachaView;
  public FishingGame fishing;
  public FightUiView fightUi;
  public MediaGalleryView mediaGallery;
  public ImageViewer imageViewer;
  /** One plain panel for the screens that have no view here (valentine, quest, crafting, ...). */
  public View placeholder;
  public android.widget.TextView placeholderText;
  /**
   * Name of the screen the placeholder panel was last opened for; null until the first
   * showPlaceholder, and then no hide call matches it.
   */
  public String placeholderScreen;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The activity must be created by the superclass before the intent, layout or views are used.
    super.onCreate(savedInstanceState);
    Logcat.saveLog();
    // Assigned before any overlay is built, so code reached from an overlay constructor can
    // already find the activity through getInstance.
    instance = this;
    launchExtra = getIntent().getStringExtra("launcher_extra");
    // The layout must be set before findViewById, and before overlays that attach their own views
    // to this activity.
    setContentView(R.layout.activity_samp);
    gameSurface = findViewById(R.id.samp_surface);
    // Initialised before the overlays and before any request code runs, since _AH_ShowProductBuy
    // and other request paths add to RequestQueueHolder.queue.
    RequestQueueHolder.init(this);

    // Overlays, in the order their constructors need: the dialog before the touch sphere.
    splash = build(() -> new SplashScreen(this, 1));
    hud = build(() -> new HudController(this));
    buttonPanel = build(() -> new ButtonPanel(this));
    chatWidget = build(() -> new ChatWidget(this));
    chatSettings = build(() -> new ChatSettings(this));
    dialog = build(() -> new GameDialog(this));
    keyboard = build(() -> new KeyboardPanel(this));
    // Not wrapped in build, so a failure here aborts onCreate instead of leaving the field null.
    keyboardPopup = new KeyboardHeightPopup(this);
    // Height changes reach onHeightChanged only once this listener is set.
    keyboardPopup.listener = this;
    // View.post keeps the task queued until the surface is attached to a window, so the popup is
    // not shown during onCreate, before the window exists.
    gameSurface.post(new ShowPopupTask(keyboardPopup, gameSurface));
    scoreboard = build(() -> new ScoreboardView(this));
    // Built after dialog because its constructor takes the dialog; if the dialog failed to build,
    // the sphere receives null.
    touchSphere = build(() -> new TouchSpherePanel(this, dialog));
    progress = build(() -> new ProgressOverlay(this));
    inventory = build(() -> new InventoryPanel(this));
    morshall = build(() -> new MorshallCard(this));
    widgetSettings = build(() -> new WidgetSettingsPanel(this));
    settings = build(() -> new SettingsPanel(this));
    auctionHouse = build(() -> new AuctionHousePanel(this));
    ahBuy = build(() -> new AuctionBuyDialog(this));
    ahCurrency = build(() -> new AhCurrencyDialog(this));
    ahReg = build(() -> new AhRegistrationView(this));
    faction = build(() -> new FactionDialog(this));
    family = build(() -> new FamilyView(this));
    social = build(() -> new SocialPanel(this));
    // Static fields, so any SocialPanel code reads the panels built here; either may be null if
    // its build failed.
    SocialPanel.factionPanel = faction;
    SocialPanel.familyPanel = family;
    animations = build(() -> new AnimationScreen(this));
    announcement = build(() -> new AnnouncementBanner(this));
    notify = build(() -> new NotifyBanner(this));
    helpPanel = build(() -> new HelpPanel(this));
    pirateWar = build(() -> new PirateWarView(this));
    jumpscare = build(() -> new JumpscarePanel(this));
    siren = build(() -> new SirenOverlay(this));
    // The result is not kept in a field.
    build(() -> new VersionOverlay(this));
    assist = build(() -> new AssistOverlay(this));
    atm = build(() -> new AtmScreen(this));
    guide = build(() -> new GuideView(this));
    phone = build(() -> new PhoneOverlay(this));
    invisibleWebView = build(() -> new InvisibleWebView(this));
    store = build(() -> new StorePanel(this));
    gachaView = build(() -> new DailyGachaView(this));
    fishing = build(() -> new FishingGame(this));
    fightUi = build(() -> new FightUiView(this));
    mediaGallery = build(() -> new MediaGalleryView(this));
    imageViewer = build(() -> new ImageViewer(this));
    // Inflated with no parent, so the root's XML layout params are dropped; the next line attaches
    // it with explicit MATCH_PARENT width and height instead.
    placeholder = getLayoutInflater().inflate(R.layout.activity_placeholder, null);
    UiHelpers.addLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, this, placeholder);
    placeholderText = placeholder.findViewById(R.id.placeholder_text);
    // The close button only hides the panel and leaves placeholderScreen unchanged.
    placeholder.findViewById(R.id.placeholder_close).setOnClickListener(v -> placeholder.setVisibility(View.GONE));
    placeholder.setVisibility(View.GONE);
    // Built last among the overlays and not kept in a field.
    build(() -> new ServerConnection(this));
    // Skipped when the button panel failed to build, since wiring reads its image views.
    if (buttonPanel != null) wireButtonPanel();

    // Started only after every overlay field is assigned, because the engine's calls go straight
    // to those fields.
    startEngine(launchExtra);
  }

  /** The page icons of the button panel open their screens; the panel closes behind them. */
  void wireButtonPanel() {
    // Each icon first closes the panel, then opens its screen; fetchInventory and showQuest are
    // passed as method references.
    pageIcon(buttonPanel.phoneImage, () -> showPhone(1));
    pageIcon(buttonPanel.bagImage, this::fetchInventory);
    pageIcon(buttonPanel.animImage, () -> showAnimations(true));
    pageIcon(buttonPanel.playersImage, () -> showScoreboard(true));
    pageIcon(buttonPanel.settingsImage, () -> showSettings(true));
    pageIcon(buttonPanel.socialImage, () -> showSocial(true));
    pageIcon(buttonPanel.storeImage, () -> showStore(true));
    pageIcon(buttonPanel.questImage, this::showQuest);
  }

  /**
   * Runs on the UI thread from a click, so the open callbacks, which go through runOnUiThread, run
   * at once rather than being queued behind the panel's close animation call.
   */
  void pageIcon(View icon, Runnable open) {
    icon.setOnClickListener(v -> {
      buttonPanel.animatePanel(false);
      open.run();
    });
  }

  /**
   * Builds one overlay. Under the decoder stand-in some constructors stop at a hidden string (a
   * colour, a resource name, a system service); that overlay then stays null and its jobs stop
   * there, while the rest of the game screen starts.
   */
  static <T> T build(Supplier<T> constructor) {
    // Only RuntimeException is caught; an Error such as OutOfMemoryError still propagates and
    // aborts onCreate.
    try {
      return constructor.get();
    } catch (RuntimeException e) {
      // Logged under the tag "SAMP" with the stack trace; the caller stores the null, and the
      // overlay is skipped by every null check that reads it.
      Log.e("SAMP", "overlay not built", e);
      return null;
    }
  }

  @Override
  protected void onDestroy() {
    // Dismissed while the activity window still exists, before the superclass tears it down, so
    // the popup window is not leaked.
    if (keyboardPopup != null) keyboardPopup.dismiss();
    // The identity check keeps a newer activity's instance when an older one is destroyed later.
    if (instance == this) instance = null;
    super.onDestroy();
  }

  // ---------------------------------------------------------------------------------------
  // Touch routing: a touch on a shown overlay stays with the Java UI, any other reaches the game.

  public boolean isPointInUi(int x, int y) {
    // Coordinates are screen positions from dispatchTouchEvent. Because && binds tighter than ||,
    // each "field != null && test" group is one alternative, so an overlay that failed to build is
    // skipped instead of throwing, and the first match ends the check. Example: a point inside the
    // scoreboard layout returns true before the later overlays are tested.
    return buttonPanel != null && (ButtonPanel.isPointInView(buttonPanel.panelLayout, x, y)
            || ButtonPanel.isPointInView(buttonPanel.buttonPanelView.findViewById(R.id.samp_panel_keys), x, y))
        || chatWidget != null && chatWidget.isPointInClickArea(x, y)
        || atm != null && (ButtonPanel.isPointInView(atm.menuLayout, x, y) || ButtonPanel.isPointInView(atm.dwLayout, x, y)
            || ButtonPanel.isPointInView(atm.transferLayout, x, y))
        || scoreboard != null && ButtonPanel.isPointInView(scoreboard.scoreboardLayout, x, y)
        || touchSphere != null && touchSphere.isTouchInSphere(x, y)
        || morshall != null && ButtonPanel.isPointInView(morshall.thumbnail, x, y)
        || inventory != null && inventory.isPointInside(x, y)
        || auctionHouse != null && auctionHouse.isTouchInside(x, y)
        || ahReg != null && ahReg.isPointInside(x, y)
        || helpPanel != null && helpPanelKeyAt(x, y) >= 0
        || assist != null && ButtonPanel.isPointInView(assist.assistButton, x, y)
        || phone != null && ButtonPanel.isPointInView(phone.phoneView, x, y)
        || mediaGallery != null && ButtonPanel.isPointInView(mediaGallery.root, x, y)
        || imageViewer != null && ButtonPanel.isPointInView(imageViewer.root, x, y)
        || gachaView != null && ButtonPanel.isPointInView(gachaView.root, x, y)
        || fishing != null && ButtonPanel.isPointInView(fishing.root, x, y)
        || fightUi != null && ButtonPanel.isPointInView(fightUi.button, x, y)
        || placeholder != null && ButtonPanel.isPointInView(placeholder, x, y);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The action index names the pointer that went down or up; for ACTION_MOVE it is 0, so a move
    // is reported with the first pointer's position only.
    int pointerIndex = event.getActionIndex();
    // getRawX minus getX is the view's screen offset, measured with pointer 0, and adding it to
    // the chosen pointer's local x gives that pointer's screen x. Example: view at screen x 100,
    // pointer 0 local 50 and raw 150, pointer 1 local 300, which gives 300 + 150 - 50 = 400. The
    // cast truncates toward zero.
    int x = (int) (event.getX(pointerIndex) + event.getRawX() - event.getX());
    int y = (int) (event.getY(pointerIndex) + event.getRawY() - event.getY());
    // Checked on ACTION_DOWN only, the first finger; later fingers arrive as ACTION_POINTER_DOWN
    // and are not tested against the sphere.
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchSphere != null && touchSphere.isTouchInSphere(x, y)) {
      _SendTouchSphere(touchSphereId, 1);
    }
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN && helpPanel != null) {
      // The help bar's key is sent on the first finger's down only, the same way as the sphere.
      int key = helpPanelKeyAt(x, y);
      if (key >= 0) _sendHelpPanelKey(key);
    }
    // Only points outside every overlay reach the engine, with the masked action and screen
    // coordinates.
    if (!isPointInUi(x, y)) {
      sendTouchEvent(event.getActionMasked(), x, y);
    }
    // The Java views always receive the event as well, whether or not the engine got it.
    return super.dispatchTouchEvent(event);
  }

  // ---------------------------------------------------------------------------------------
  // Instance API used by the phone, Twitter, store and gallery screens.

  public void showPhone(int screen) {
    // runOnUiThread runs the task at once when called on the UI thread and queues it otherwise;
    // this holds for every method below that uses it.
    runOnUiThread(new StatsUpdateRunnable(screen, 0, this));
  }

  /**
   * Both the screen and the app page are passed through to the phone.
   */
  public void showPhoneWithPage(final int screen, final int app) {
    runOnUiThread(() -> phone.showScreen(screen, app));
  }

  public void hidePhone() {
    runOnUiThread(new SampQuadAltRunnable(this, 1));
  }

  public void openMediaGallery(final MediaGalleryView.MediaGalleryListener listener) {
    runOnUiThread(() -> mediaGallery.open(listener));
  }

  public void updateMediaGallerySelect(Uri uri) {
    // Unlike its neighbours, this calls setSelected on the caller's thread without going through
    // runOnUiThread.
    mediaGallery.setSelected(uri);
  }

  public void showTwitterImage(final Bitmap bitmap) {
    runOnUiThread(() -> imageViewer.show(bitmap));
  }

  // ---------------------------------------------------------------------------------------
  // Host callbacks that stay in Java (the engine-bound ones are inherited from EngineActivity).

  @Override
  public void _ChatWidgetClick() {
    runOnUiThread(new SampQuadAltRunnable(this, 3));
  }

  /**
   * Handler.post always queues, even on the main thread, whereas runOnUiThread would run inline
   * there, inside the constructor that is still building the panel.
   */
  @Override
  public void _CSett_refreshChat() {
    // Called from the ChatSettings constructor too, before the field holds it: run it next.
    new Handler(Looper.getMainLooper()).post(new SampSimpleAltRunnable(this, 1));
  }

  @Override
  public void onHeightChanged(int orientation, int height) {
    // Only the height is forwarded; the orientation argument is dropped.
    runOnUiThread(new SampIntArgThirdRunnable(this, height, 0));
  }

  @Override
  public void _showChatSettings() {
    runOnUiThread(new SampSimpleAltRunnable(this, 0));
  }

  @Override
  public void _showWidgetSettings() {
    runOnUiThread(new SampFiveWayRunnable(this, 3));
  }

  @Override
  public void _sendneedrestart() {
    runOnUiThread(new SampFiveWayRunnable(this, 0));
  }

  @Override
  public void _SendPlayAnim(AnimItem item) {
    record("_SendPlayAnim", item.name);
  }

  @Override
  public void _notifynextqueue() {
    // Posted, not run at once: a tapped banner hides itself right after this call.
    new Handler(Looper.getMainLooper()).post(() -> {
      // Example: with "a" and "b" queued, one call shows "a", the next shows "b", and a third
      // finds the queue empty and hides the banner root.
      String next = notifyQueue.poll();
      if (next != null) showNotifyNow(next);
      else notify.root.setVisibility(View.GONE);
    });
  }

  @Override
  public void _AH_ShowCurrencySelect() {
    ahCurrency.setVisible(true);
  }

  @Override
  public void _AH_ShowRegister() {
    // The session key is stored before refresh, so the registration view's refresh can use the
    // current key.
    ahReg.accessToken = getSessionKey();
    ahReg.refresh(true);
  }

  @Override
  public void _AHReg_ShowBuy() {
    auctionHouse.setPanelOpen(true);
  }

  @Override
  public void _AHCurrency_OnSelect(int opt, String label) {
    // The chosen option becomes the filter, and the page resets to 1 so the new result list starts
    // from its first page; the current query and category are kept. Example: picking option 2
    // while on page 4 fetches page 1 with filter 2.
    auctionHouse.filterIndex = opt;
    auctionHouse.currencyButton.setText(label);
    auctionHouse.page = 1;
    auctionHouse.fetchProducts(auctionHouse.searchQuery, auctionHouse.category, auctionHouse.filterIndex);
  }

  @Override
  public void _AH_ShowProductBuy(int id, String name, String owner, int qty, int price, int currency, int pvAmount, String pvIconName) {
    // The text fields are filled before setVisible, so the dialog never shows the previous
    // product's values.
    ahBuy.name.setText(name);
    ahBuy.owner.setText(owner);
    ahBuy.quantity.setText(String.valueOf(qty));
    ahBuy.price.setText(String.valueOf(price));
    ahBuy.hostIcon.setText(pvIconName);
    // The product id is kept in ahBuy.selectedIndex and is also sent, as a string, with the image
    // request below.
    ahBuy.selectedIndex = id;
    ahBuy.setVisible(true);
    // The item image (TaskCallback kind 5), asked for at the address in the auction_product_url
    // setting.
    RequestQueueHolder.queue.add(new mobile.morgan.game.ui.ProductRequest(ahBuy, getString(R.string.auction_product_url),
        new app.store.TaskCallback(5, ahBuy), new UiHelpers(), String.valueOf(id), getSessionKey()));
  }


  // ---------------------------------------------------------------------------------------
  // Methods the engine calls; each one only posts its work to the UI thread.

  public void showMorganGui(boolean show) { runOnUiThread(new SampBoolAltRunnable(1, this, show)); }
  /**
   * Each one-line method here wraps its arguments in a runnable and hands it to runOnUiThread. The
   * trailing small integer is passed to the runnable's constructor along with the values, and
   * several methods share one runnable class, each with its own integer.
   */
  public void setGuiId(int id) { runOnUiThread(new SampHolderRunnable(id, 0, this)); }
  public void setGuiHealth(int health, int armour) { runOnUiThread(new SampIntPairRunnable(this, health, armour, 0)); }
  public void setGuiMoney(int money) { runOnUiThread(new SampIntArgFifthRunnable(this, money, 1)); }
  public void setGuiHunger(int hunger) { runOnUiThread(new SampIntArgAltRunnable(this, hunger, 2)); }
  public void setGuiDehydration(int value) { runOnUiThread(new SampIntArgRunnable(this, value, 1)); }
  public void setGuiWeaponIcon(int weapon) { runOnUiThread(new SampIntArgRunnable(this, weapon, 2)); }
  public void setGuiWanted(int level, int seconds) { runOnUiThread(new SampTripleRunnable(this, level, seconds, 1)); }
  public void setGuiAgency(int show, int ms) { runOnUiThread(new SampTripleRunnable(this, show, ms, 0)); }
  public void showPvNotify(int type, int seconds) { runOnUiThread(new SampIntPairRunnable(this, type, seconds, 1)); }
  public void hidePvNotify() { runOnUiThread(new SampVoidRunnable(this, 2)); }
  public void updateCarLayoutSpeed(int speed, int fuel) { runOnUiThread(new CallbackIntPairRunnable(this, speed, fuel, 0)); }
  public void refreshHud() { runOnUiThread(new SampVoidRunnable(this, 3)); }
  public void updateCarControls(final int show, final int engine, final int door) {
    // The lambda captures the three values, so the hud receives them as they were when the engine
    // called.
    runOnUiThread(() -> hud.updateCarControls(show, engine, door));
  }

  public void showButtonPanel(boolean show) { runOnUiThread(new SampBoolRunnable(1, this, show)); }
  public void showPassengerButton(boolean show) { runOnUiThread(new SampBoolAltRunnable(0, this, show)); }

  public void showChatWidget(boolean show) { runOnUiThread(new SampBoolArgRunnable(1, this, show)); }
  public void showChatWidgetNotify() { runOnUiThread(new SampSimpleRunnable(this, 0)); }
  /**
   * These three pass only an integer to the runnable and no activity.
   */
  public void addChatEntry() { runOnUiThread(new StaticTwoWayRunnable(0)); }
  public void chatAdapterLongClick() { runOnUiThread(new StaticTwoWayRunnable(1)); }
  public void setJavaChatPos() { runOnUiThread(new StaticTwoWayRunnable(2)); }

  public void showDialog(final int id, final int type, final String title, final String message, final String button1, final String button2) {
    // All six values are captured and passed to the dialog on the UI thread.
    runOnUiThread(() -> dialog.show(id, type, title, message, button1, button2));
  }
  public void setJavaDialogInput(String text) { runOnUiThread(new SampStringRunnable(this, text, 0)); }
  public void showDialogWithOldContent() { runOnUiThread(new SampQuadAltRunnable(this, 2)); }
  public void hideDialogWithoutReset() { runOnUiThread(new SampVoidRunnable(this, 0)); }
  public void showKeyboard() { runOnUiThread(() -> keyboard.setKeyboardVisible(true)); }
  public void keyboardHideUi(int value) { runOnUiThread(new SampIntArgQuadRunnable(this, value, 1)); }

  public void showScoreboard(boolean show) { runOnUiThread(new SampBoolArgRunnable(0, this, show)); }
  public void addScoreboardPlayer(final int id, final String name, final int level, final int ping) {
    // Appends only: nothing here removes a duplicate id or redraws the list, and players keep the
    // order in which they arrive.
    runOnUiThread(() -> scoreboard.allPlayers.add(new PlayerEntry(id, name, level, ping)));
  }
  public void setScoreboardInfo(final String serverName, final int cops, final int medics, final int mechanics, final int taxis) {
    runOnUiThread(() -> {
      // Counts are written with String.valueOf, so zero shows as "0".
      scoreboard.serverNameText.setText(serverName);
      scoreboard.copText.setText(String.valueOf(cops));
      scoreboard.medicText.setText(String.valueOf(medics));
      scoreboard.mechanicText.setText(String.valueOf(mechanics));
      scoreboard.taxiText.setText(String.valueOf(taxis));
    });
  }
  public void showSplashGame(boolean show) { runOnUiThread(new SampBoolRunnable(0, this, show)); }
  public void updateSplashGameProg(int percent) { runOnUiThread(new SampIntArgThirdRunnable(this, percent, 2)); }
  public void showTouchSphere(int id) { runOnUiThread(new SampHolderRunnable(id, 1, this)); }
  public void showMorganProg(final String header, final int target, final int durationMs) {
    runOnUiThread(() -> {
      // Removing the pending animator first stops two animators from driving one bar when the
      // engine calls again before the last run ends.
      progress.handler.removeCallbacks(progress.animator);
      progress.headerText.setText(header);
      // Start time and duration are set before the new animator is posted, so its first run reads
      // the new values. Example: a durationMs of 3000 set at time T.
      progress.startTime = System.currentTimeMillis();
      progress.duration = durationMs;
      progress.animator = new ProgressAnimator(progress, target);
      progress.handler.post(progress.animator);
      // The root is shown last, after the header and animator are ready.
      progress.root.setVisibility(View.VISIBLE);
    });
  }
  /**
   * The progress bar is hidden through callHideMorganProg, which also removes the pending
   * animator.
   */
  public void hideMorganProg() { runOnUiThread(new SampQuadRunnable(this, 3)); }
  public void notifyGameFreeze(int value) { runOnUiThread(new SampIntArgFifthRunnable(this, value, 0)); }
  public void updateClientNetwork() { runOnUiThread(new SampSimpleRunnable(this, 1)); }

  public void showPhoneCallUi(String name) { runOnUiThread(new SampStringArgRunnable(this, name, 0)); }
  public void phoneCallDialing(int state) { runOnUiThread(new SampIntArgAltRunnable(this, state, 1)); }
  public void hangupPhoneCallUi() { runOnUiThread(new SampSimpleRunnable(this, 2)); }

  public void fetchInventory() { runOnUiThread(new SampFiveWayRunnable(this, 1)); }
  public void hideInventory() { runOnUiThread(new SampTwoWayRunnable(this, 0)); }
  public void showCrafting(int value) { runOnUiThread(new StatsUpdateRunnable(value, 1, this)); }
  public void showQuest() { runOnUiThread(new SampTwoWayRunnable(this, 1)); }

  public void showAuctionHouse() { runOnUiThread(new SampQuadRunnable(this, 1)); }
  public void showMorshall(final String owner, final int color, final String thumbUrl, final String word) {
    runOnUiThread(() -> {
      // The card is made visible at alpha 0, so the fade starts from fully transparent, and the
      // listener receives the owner, colour, thumbnail address and word for when the animation
      // events fire.
      morshall.root.setVisibility(View.VISIBLE);
      morshall.card.setVisibility(View.VISIBLE);
      morshall.card.setAlpha(0f);
      morshall.card.animate().alpha(1f).setListener(new MorshallCardShowListener(morshall, owner, color, thumbUrl, word));
    });
  }
  public void hideMorshall() { runOnUiThread(new SampFiveWayRunnable(this, 2)); }

  public void showDailyGacha(int value) { runOnUiThread(new SampIntArgRunnable(this, value, 0)); }
  public void showGachaMain(int value) { runOnUiThread(new SampIntArgQuadRunnable(this, value, 0)); }
  public void showGachaResult() { runOnUiThread(new SampQuadAltRunnable(this, 0)); }
  public void pushGachaResult(String script) { runOnUiThread(new SampStringArgRunnable(this, script, 1)); }

  public void showFishingGui(int value) { runOnUiThread(new SampIntArgQuadRunnable(this, value, 2)); }
  public void hideFishing() { runOnUiThread(new SampFiveWayRunnable(this, 4)); }
  public void showFightUi(boolean show) { runOnUiThread(new SampBoolArgRunnable(2, this, show)); }
  public void showInteract(int value) { runOnUiThread(new SampIntArgAltRunnable(this, value, 0)); }
  public void showMgpdTicket(int value) { runOnUiThread(new SampIntArgQuadRunnable(this, value, 3)); }
  public void showValentineGui(int value) { runOnUiThread(new SampIntArgThirdRunnable(this, value, 1)); }
  public void hideValentineGui() { runOnUiThread(new SampQuadRunnable(this, 0)); }
  public void hideSkillCheck() { runOnUiThread(new SampQuadRunnable(this, 2)); }
  public void showGuide(int page) { runOnUiThread(new SampIntArgFifthRunnable(this, page, 2)); }
  public void showWebview(final String url) {
    runOnUiThread(() -> {
      // The page starts loading before the progress text and root are made visible.
      invisibleWebView.webView.loadUrl(url);
      invisibleWebView.progressText.setVisibility(View.VISIBLE);
      invisibleWebView.rootLayout.setVisibility(View.VISIBLE);
    });
  }
  public void hideWebview() { runOnUiThread(new SampVoidRunnable(this, 1)); }

  public void twitterNotifyUnpause() { runOnUiThread(new StaticDispatchRunnable(0)); }
  public void twitterGalleryProxyUrl() { runOnUiThread(new StaticDispatchRunnable(1)); }
  public void updateLikeCount() { runOnUiThread(new StaticDispatchRunnable(2)); }

  public void showNotify(final String message) {
    runOnUiThread(() -> {
      // Runs on the UI thread, so notify.showing and the queue are only read and written there.
      // Example: three messages sent while one banner shows are queued and shown one by one as
      // each banner ends.
      if (notify.showing) notifyQueue.add(message);
      else showNotifyNow(message);
    });
  }

  void showNotifyNow(String message) {
    notify.message.setText(message);
    // Marked as showing before the fade starts, so a message arriving during the fade is queued.
    notify.showing = true;
    notify.root.setVisibility(View.VISIBLE);
    // Alpha and X translation are reset to 0 each time, so every banner fades in from the same
    // place over 300 ms.
    notify.normalView.setAlpha(0f);
    notify.normalView.setTranslationX(0f);
    notify.normalView.animate().alpha(1f).setDuration(300).setListener(new NotifyQueueFadeListener(notify));
  }

  public void showAnnouncement(final String text, final int delayMs) {
    runOnUiThread(() -> {
      // Any earlier scroll is stopped before the new text is set.
      announcement.stopScroll();
      // The same text scrolls in ann_text or, when it fits, stands still in ann_text_nm; the
      // root is laid out (INVISIBLE) so that MarqueeLayoutListener can measure it.
      announcement.text.setText(text);
      announcement.text.setTranslationX(0f);
      announcement.nameText.setText(text);
      announcement.nameText.setVisibility(View.INVISIBLE);
      announcement.slideView.setVisibility(View.INVISIBLE);
      // INVISIBLE keeps the root in layout, unlike GONE, so its widths can be measured.
      announcement.root.setVisibility(View.INVISIBLE);
      // The global-layout listener fires after the next layout pass, when the text width is known;
      // delayMs is handed to it.
      announcement.text.getViewTreeObserver().addOnGlobalLayoutListener(new MarqueeLayoutListener(announcement, delayMs));
    });
  }

  public void showAtm(final String account) {
    runOnUiThread(() -> {
      // The account string is stored before the menu is shown and the mode is set to 1.
      atm.text = account;
      atm.menuLayout.setVisibility(View.VISIBLE);
      atm.setMode(1);
    });
  }

  public void setSocialIds(String factionId, String familyId) {
    // Assigned on the caller's thread without going through runOnUiThread.
    faction.factionId = factionId;
    family.familyId = familyId;
  }

  public void showSocial(final boolean show) { runOnUiThread(() -> social.setShown(show)); }
  public void showSettings(final boolean show) { runOnUiThread(() -> settings.setVisible(show)); }
  public void showAnimations(final boolean show) {
    runOnUiThread(() -> animations.rootLayout.setVisibility(show ? View.VISIBLE : View.GONE));
  }
  public void showStore(final boolean open) { runOnUiThread(() -> store.setOpen(open)); }
  public void setPirateWarPhase(final int phase, final boolean show) { runOnUiThread(() -> pirateWar.setPhase(phase, show)); }
  public void showJumpscare(final boolean show) {
    runOnUiThread(() -> {
      // The pending ghost runnable is removed first, so a repeated show never stacks two of them;
      // a hide removes it and does not post it again.
      jumpscare.handler.removeCallbacks(jumpscare.ghostRunnable);
      jumpscare.ghostContainer.setVisibility(show ? View.VISIBLE : View.GONE);
      if (show) jumpscare.handler.post(jumpscare.ghostRunnable);
    });
  }
  public void showSiren(final boolean show) {
    runOnUiThread(() -> siren.sirenImage.setVisibility(show ? View.VISIBLE : View.GONE));
  }
  public void showAssistButton(final boolean show) { runOnUiThread(() -> assist.setButtonVisible(show)); }
  public void showHelpPanel(final boolean show) {
    runOnUiThread(() -> helpPanel.root.setVisibility(show ? View.VISIBLE : View.GONE));
  }

  /**
   * The help bar's buttons have no listeners: the host reads which shown one is under the finger
   * and sends its key, the arrow 0, then bag, info, players, anim, phone, settings 1 to 6; -1 for none.
   */
  int helpPanelKeyAt(int x, int y) {
    // The array order defines the keys: arrow 0, bag 1, info 2, players 3, anim 4, phone 5,
    // settings 6.
    android.widget.ImageView[] buttons = {helpPanel.arrowButton, helpPanel.buttonBag, helpPanel.buttonInfo, helpPanel.buttonPtab,
        helpPanel.buttonAnim, helpPanel.buttonPhone, helpPanel.buttonSetting};
    for (int key = 0; key < buttons.length; key++) {
      // isShown is false when the view or any ancestor is hidden, so a hidden bar yields -1.
      // Overlapping buttons resolve to the lowest key. Example: a finger on the shown info button
      // returns 2.
      if (buttons[key].isShown() && HelpPanel.isTouchInView(buttons[key], x, y)) return key;
    }
    return -1;
  }

  // ---------------------------------------------------------------------------------------
  // The bodies the runnables run, on the UI thread.

  // HUD
  public static void callShowMorganGui(SAMP s, boolean show) {
    // Shows or removes the whole hud layout.
    s.hud.mainLayout.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  public static void callSetGuiId(SAMP s, int id) {
    s.hud.idText.setText(String.valueOf(id));
  }

  public static void callSetGuiHealth(SAMP s, int health, int armour) {
    // The same health value drives both the bar and its number.
    s.hud.hpProgress.setProgress(health);
    s.hud.hpText.setText(String.valueOf(health));
  }

  public static void callSetGuiMoney(SAMP s, int money) {
    // Uses the default locale's grouping. Example: 1234567 shows as "1,234,567" in an English
    // locale.
    s.hud.moneyText.setText(java.text.NumberFormat.getInstance().format(money));
  }

  public static void callSetGuiHunger(SAMP s, int hunger) {
    s.hud.hungerProgress.setProgress(hunger);
  }

  public static void callSetGuiDehydration(SAMP s, int value) {
    s.hud.dehydrationProgress.setProgress(value);
  }

  public static void callSetGuiWeaponIcon(SAMP s, int weapon) {
    // Looks up a drawable named "weapon_" plus the number. Example: 24 looks up weapon_24.
    // getIdentifier returns 0 when no such drawable exists, so an unknown number such as -1 falls
    // back to weapon_0.
    int icon = s.getResources().getIdentifier("weapon_" + weapon, "drawable", s.getPackageName());
    s.hud.weaponIcon.setImageResource(icon != 0 ? icon : R.drawable.weapon_0);
  }

  public static void callSetGuiWanted(SAMP s, int level, int seconds) {
    // The layout shows only for a level above 0, and the seconds are written even while it is
    // hidden.
    s.hud.wantedLayout.setVisibility(level > 0 ? View.VISIBLE : View.GONE);
    s.hud.wantedTimeText.setText(String.valueOf(seconds));
  }

  public static void callSetGuiAgency(SAMP s, int show, int ms) {
    // The old countdown is cancelled before the layout changes, so two timers never run at once;
    // any non-zero show value counts as shown.
    if (s.hud.noEscapeTimer != null) s.hud.noEscapeTimer.cancel();
    s.hud.noEscapeLayout.setVisibility(show != 0 ? View.VISIBLE : View.GONE);
    if (show != 0) s.hud.noEscapeTimer = new NoEscapeTimer(s.hud, ms).start();
  }

  public static void callShowPvNotify(SAMP s, int type, int seconds) {
    if (s.hud.pvNotifyTimer != null) s.hud.pvNotifyTimer.cancel();
    s.hud.pvNotifyLayout.setVisibility(View.VISIBLE);
    // The long multiplication keeps large values from overflowing int. Example: 5 seconds becomes
    // 5000 ms.
    s.hud.pvNotifyTimer = new PvNotifyTimer(s.hud, seconds * 1000L).start();
  }

  public static void callHidePvNotify(SAMP s) {
    // Cancelling first stops a running countdown from acting on the layout after it is hidden.
    if (s.hud.pvNotifyTimer != null) s.hud.pvNotifyTimer.cancel();
    s.hud.pvNotifyLayout.setVisibility(View.GONE);
  }

  public static void callUpdateCarLayoutSpeed(SAMP s, int speed, int fuel) {
    // Every speed update also makes the speed layout visible.
    s.hud.speedLayout.setVisibility(View.VISIBLE);
    s.hud.speedText.setText(String.valueOf(speed));
    s.hud.fuelProgress.setProgress(fuel);
  }

  public static void callRefreshHud(SAMP s) {
    // Asks for a new layout pass and a redraw of the hud root.
    s.hud.hudRoot.requestLayout();
    s.hud.hudRoot.invalidate();
  }

  // button panel
  public static void callShowButtonPanel(SAMP s, boolean show) {
    s.buttonPanel.setPanelVisible(show);
  }

  public static void callShowPassengerButton(SAMP s, boolean show) {
    s.buttonPanel.gameButton.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  // chat
  public static void callShowChatWidget(SAMP s, boolean show) {
    s.chatWidget.setVisible(show);
  }

  public static void callShowChatWidgetNotify(SAMP s) {
    s.chatWidget.notifyText.setVisibility(View.VISIBLE);
  }

  public static void callShowChatSettings(SAMP s) {
    // The settings panel is hidden before the chat settings slide in, so the two never show
    // together.
    s.settings.setVisible(false);
    s.chatSettings.setVisibleAnimated(true);
  }

  public static void callSendSetFontSize(SAMP s) {
    // Sends the font-size bar's current progress and the timestamp flag to the engine.
    s.sendSetFontSize(s.chatSettings.fontSizeBar.getProgress());
    s._sendDisplayTimestamp(s.chatSettings.timestampEnabled);
  }

  public static void callChatAdapterClick(SAMP s) {
    s.keyboard.setKeyboardVisible(true);
  }

  public static void callAddChatEntry() {
  }

  public static void callChatAdapterLongClick() {
  }

  public static void callSetJavaChatPos() {
  }

  // dialog and keyboard
  public static void callSetJavaDialogInput(SAMP s, String text) {
    // The field's text and the dialog's stored input are set together, so they match.
    s.dialog.inputField.setText(text);
    s.dialog.inputText = text;
  }

  public static void callShowDialogWithOldContent(SAMP s) {
    s.dialog.rootView.setVisibility(View.VISIBLE);
    // bringToFront moves the dialog last in its parent, so it draws above overlays added after it
    // in onCreate.
    s.dialog.rootView.bringToFront();
  }

  public static void callHideDialogWithoutReset(SAMP s) {
    s.dialog.rootView.setVisibility(View.GONE);
  }

  public static void callSendKeyboardHideUi(SAMP s, int value) {
    s.keyboard.setKeyboardVisible(false);
  }

  public static void callSendOnHeightChanged(SAMP s, int height) {
    // The ATM layout's bottom margin follows the keyboard height before the engine is told of the
    // height.
    s.atm.applyBottomMargin(height);
    s.sendOnHeightChanged(height);
  }

  // scoreboard, splash, touch sphere, progress
  public static void callShowScoreboard(SAMP s, boolean show) {
    s.scoreboard.toggle(show);
  }

  public static void callShowSplashGame(SAMP s, boolean show) {
    // Showing makes the layout visible at alpha 0 and fades it in over 500 ms; hiding fades it out
    // over 500 ms, and the listener acts when the animation ends.
    if (show) {
      s.splash.layout.setVisibility(View.VISIBLE);
      s.splash.layout.setAlpha(0f);
      s.splash.layout.animate().alpha(1f).setDuration(500).setListener(new SplashLayoutEndListener(s.splash, true));
    } else {
      s.splash.layout.animate().alpha(0f).setDuration(500).setListener(new SplashVideoEndListener(s.splash, false));
    }
  }

  public static void callUpdateSplashGameProg(SAMP s, int percent) {
    // Example: 42 shows as "42%", and the free disk space is refreshed on every progress update.
    s.splash.progressText.setText(percent + "%");
    s.splash.updateDiskSpace();
  }

  public static void callShowTouchSphere(SAMP s, int id) {
    // The id is stored first, so dispatchTouchEvent sends the new id even while the fade-out runs.
    s.touchSphereId = id;
    if (id != 0) {
      // Alpha is set back to 1, because a fade-out started by an earlier id of 0 leaves it lower.
      s.touchSphere.rootLayout.setAlpha(1f);
      s.touchSphere.rootLayout.setVisibility(View.VISIBLE);
    } else {
      s.touchSphere.rootLayout.animate().alpha(0f).setDuration(300).setListener(new HideOnAnimationEndListener(s.touchSphere));
    }
  }

  public static void callHideMorganProg(SAMP s) {
    // The pending animator is removed, so it stops driving the hidden bar.
    s.progress.handler.removeCallbacks(s.progress.animator);
    s.progress.root.setVisibility(View.GONE);
  }

  public static void callNotifyGameFreeze(SAMP s, int value) {
  }

  public static void callUpdateClientNetwork(SAMP s) {
  }

  // phone
  public static void callShowPhone(SAMP s, int screen) {
    // Opens the given screen with app page 0.
    s.phone.showScreen(screen, 0);
  }

  public static void callHidePhone(SAMP s) {
    s.phone.phoneView.setVisibility(View.GONE);
  }

  public static void callShowPhoneCallUi(SAMP s, String name) {
    // The caller name and call state go into PhoneState's static fields before screen 17 is shown.
    PhoneState.callerLabel = name;
    PhoneState.callState = 1;
    s.phone.showScreen(17, 0);
  }

  public static void callPhoneCallDialing(SAMP s, int state) {
    PhoneState.callState = state;
    // The start time is recorded only when the state becomes 2; other states keep the earlier
    // time.
    if (state == 2) PhoneState.callStartTime = System.currentTimeMillis();
    s.phone.showScreen(17, 0);
  }

  public static void callHangupPhoneCallUi(SAMP s) {
    // Hanging up resets the call state to 0 and clears mute before the phone view is hidden.
    PhoneState.callState = 0;
    PhoneState.muted = false;
    s.phone.phoneView.setVisibility(View.GONE);
  }

  // inventory, crafting, quest
  public static void callFetchInventory(SAMP s) {
    s.inventory.refresh();
  }

  public static void callHideInventory(SAMP s) {
    s.inventory.rootLayout.setVisibility(View.GONE);
  }

  public static void callShowCrafting(SAMP s, int value) {
    // Example: 3 shows "crafting 3" on the placeholder panel.
    s.showPlaceholder("crafting", String.valueOf(value));
  }

  public static void callShowQuest(SAMP s) {
    // The empty value leaves a trailing space, which trim removes, so the text is "quest".
    s.showPlaceholder("quest", "");
  }

  // auction house, Morshall, widget settings, restart
  public static void callShowAuctionHouse(SAMP s) {
    // The user id, as a string, is set before the panel opens.
    s.auctionHouse.userId = String.valueOf(s.getUID());
    s.auctionHouse.setPanelOpen(true);
  }

  public static void callHideMorshall(SAMP s) {
    s.morshall.root.setVisibility(View.GONE);
  }

  public static void callShowWidgetSettings(SAMP s) {
    // Same order as the chat settings: the settings panel closes before the widget settings show.
    s.settings.setVisible(false);
    s.widgetSettings.setSettingsVisible(true);
  }

  public static void callSendNeedRestart(SAMP s) {
    s.sendNeedRestart();
  }

  // gacha
  public static void callShowDailyGacha(SAMP s, int value) {
    s.gachaView.show();
  }

  public static void callShowGachaMain(SAMP s, int value) {
    s.gachaView.show();
  }

  public static void callShowGachaResult(SAMP s) {
    s.gachaView.show();
  }

  public static void callPushGachaResult(SAMP s, String script) {
    // Already on the UI thread here, so runOnUiThread runs the runnable at once; it is built with
    // the gacha view, not the activity.
    s.runOnUiThread(new SampStringRunnable(s.gachaView, script, 1));
  }

  // fishing, fight and the small panels
  public static void callShowFishingGui(SAMP s, int value) {
    s.fishing.show(value);
  }

  public static void callHideFishing(SAMP s) {
    s.fishing.close();
  }

  public static void callShowFightUi(SAMP s, boolean show) {
    s.fightUi.setVisible(show);
  }

  public static void callShowInteract(SAMP s, int value) {
    s.showPlaceholder("interact", String.valueOf(value));
  }

  public static void callShowMgpdTicket(SAMP s, int value) {
    s.showPlaceholder("mgpd ticket", String.valueOf(value));
  }

  /** Names the screen the engine asked for, and its value, on the placeholder panel. */
  void showPlaceholder(String screen, String value) {
    // The screen name is recorded so that only a matching hidePlaceholder call closes the panel.
    placeholderScreen = screen;
    // trim drops the trailing space when the value is empty.
    placeholderText.setText((screen + " " + value).trim());
    placeholder.setVisibility(View.VISIBLE);
    // Brought to front so the panel draws above every overlay added before it.
    placeholder.bringToFront();
  }

  /** A hide call only hides the panel while it shows that screen. */
  void hidePlaceholder(String screen) {
    // The null-safe order of equals means a hide before any show, when the field is still null,
    // does nothing. Example: with "valentine" showing, hiding "skill check" leaves the panel up.
    if (screen.equals(placeholderScreen)) placeholder.setVisibility(View.GONE);
  }

  public static void callShowValentineGui(SAMP s, int value) {
    s.showPlaceholder("valentine", String.valueOf(value));
  }

  public static void callHideValentineGui(SAMP s) {
    s.hidePlaceholder("valentine");
  }

  public static void callHideSkillCheck(SAMP s) {
    s.hidePlaceholder("skill check");
  }

  public static void callShowGuide(SAMP s, int page) {
    // The page is set and nextPage is reset to 1, then a click is run through GuideClickHandler
    // kind 0 on the next button, so page changes use the same path as a tap.
    s.guide.pageIndex = page;
    s.guide.nextPage = 1;
    new GuideClickHandler(0, s.guide).onClick(s.guide.nextButton);
  }

  public static void callHideWebview(SAMP s) {
    // Hiding goes through the web view overlay's own hide method.
    s.invisibleWebView.hide();
  }

  // Twitter statics
  public static void callTwitterNotifyUnpause() {
    // All three of these bodies call the same feed refresh.
    app.settings.ChatSettings.refreshFeed();
  }

  public static void callTwitterGalleryProxyUrl() {
    app.settings.ChatSettings.refreshFeed();
  }

  public static void callUpdateLikeCount() {
    app.settings.ChatSettings.refreshFeed();
  }
}
