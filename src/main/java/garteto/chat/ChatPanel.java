/*
 * Slide-in clan chat panel drawn over the game stage. A root group holds the clan background, the
 * content and a toggle button; the content is the panel background, the input row, and either the
 * message list or empty-state text. The toggle slides the whole root in and out with a tween. The
 * constructor starts clan chat loading when the user has a clan, then builds the groups and the
 * layout, so initGroups must run before buildLayout. Each loadMessages call rebuilds the message
 * list from ClanChat's messages. Helper listeners share the package-level fields messageText,
 * messageField and selectedRow, and lock the game's own input between touch down and up.
 */
package garteto.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.GameConstants;
import garteto.util.GameState;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.ship.ImageButton;
import garteto.stage.GameStage;
import garteto.game.UserDataManager;

public class ChatPanel extends Group { 
    /**
     * Points at the most recently constructed panel; each constructor call overwrites it.
     */
    public static ChatPanel instance ;
    private GameStage game;
    private ArrayList<ChatMessage> history = new ArrayList<ChatMessage>();
    private ArrayList<ChatMessage> cache = new ArrayList<ChatMessage>();
    /**
     * loadMessages replaces this with a fresh ScrollPane on every call, so any reference held
     * elsewhere goes stale after a refresh.
     */
    public static ScrollPane messageScroll;
    /**
     * Views for the current message list, in the same order as ClanChat's messages; it is cleared
     * whenever the list or the empty state is rebuilt.
     */
    private ArrayList<ChatMessageView> messageRows = new ArrayList<ChatMessageView>();
    private ChatMessageView row;
    /**
     * These sizes are multiplied by the HUD scale once, when the class is first loaded, so
     * GameStage.instance must already exist by then and later scale changes are not picked up. At
     * scale 1.5, for example, panelWidth is 375.
     */
    private static final float panelWidth = 250 * GameStage.instance.hudScale;
    private static final float dialogInset = 20 * GameStage.instance.hudScale;
    private static final float chatOffset = 90 * GameStage.instance.hudScale;
    private static final float dialogWidth = 410 * GameStage.instance.hudScale;
    private static final float dialogHeight = 160 * GameStage.instance.hudScale;
    private static final float buttonGap = 5 * GameStage.instance.hudScale;
    private static final float buttonOffsetY = 90 * GameStage.instance.hudScale;
    private static final float avatarSize = 50 * GameStage.instance.hudScale;
    private static final float avatarInsetX = 20 * GameStage.instance.hudScale;
    private static final float avatarOffsetY = 60 * GameStage.instance.hudScale;
    private static final float titleOffsetY = 70 * GameStage.instance.hudScale;
    private static final float sendPadBottom = 8 * GameStage.instance.hudScale;
    private static final float sendWidth = 90 * GameStage.instance.hudScale;
    private static final float sendHeight = 45 * GameStage.instance.hudScale;
    private static final float sendOffsetX = 55 * GameStage.instance.hudScale;
    private static final float nameGap = 20 * GameStage.instance.hudScale;
    private static final float nameOffsetY = 10 * GameStage.instance.hudScale;
    private static final float clanInfoInset = 35 * GameStage.instance.hudScale;
    private static final float clanInfoY = 105 * GameStage.instance.hudScale;
    private static final float fieldWidth = 280 * GameStage.instance.hudScale;
    private static final float fieldHeight = 50 * GameStage.instance.hudScale;
    private static final float fieldY = 20 * GameStage.instance.hudScale;
    private static final float scrollWidth = 380 * GameStage.instance.hudScale;
    private static final float scrollHeight = 450 * GameStage.instance.hudScale;
    /**
     * A negative top pad lifts the scroll holder upward inside scrollContainer by that amount.
     */
    private static final float scrollPadTop = -520 * GameStage.instance.hudScale;
    private static final float scrollPadLeft = 450 * GameStage.instance.hudScale;
    private static final float spacing = 10 * GameStage.instance.hudScale;
    /**
     * Package-level because MessageRowClickListener uses it to space a row's button group from its
     * status label.
     */
    static final float rowGap = 20 * GameStage.instance.hudScale;
    private static final float emptyX = 220 * GameStage.instance.hudScale;
    private static final float emptyY = 350 * GameStage.instance.hudScale;
    private static final float toggleOffsetY = 90 * GameStage.instance.hudScale;
    /**
     * Left unscaled here. The tweens multiply it by slideScale, while panelBackground uses it
     * as-is for its width.
     */
    public static float slideDistance = 450;

    /**
     * Places the input row: inputGroup sits at panelHeight - chatOffset, which is 600 - 90 = 510
     * at scale 1.
     */
    public static float panelHeight = 600 * GameStage.instance.hudScale;

    private Group root;
    private Group content;
    private Group overlay;
    private Group auxGroup;
    private Table messageTable;
    private Group inputGroup;
    private Table scrollHolder;
    private Table scrollContainer;
    private Table emptyTable;
    private Label emptyLabel;
    private Image panelBackground;
    private Image inputBackground;
    private Image clanBackground;
    private Label clanInfoLabel;
    private Image flagImage;
    private Label clanLabel;
    private ImageButton clanInfoButton;
    private ImageButton alertButton;
    public TextureAtlas atlas;
    private Button toggleButton;
    private Button sendButton;
    private Button emoteButton;
    /**
     * SendMessageListener reads this field and clears it after a send.
     */
    TextField messageField;
    private float tweenDuration = 0.4f;
    private boolean open = false;
    /**
     * Mirror of the field text, updated on every typed key by MessageTextListener. Only this value
     * is sent, not the field's own text.
     */
    String messageText = "";
    /**
     * The row last clicked in the list, set by MessageRowClickListener. ChatScrollListener clears
     * its content when a scroll touch starts.
     */
    ChatMessageView selectedRow;
    private float slideScale = GameStage.instance.hudScale;

    /**
     * Sets the shared instance before anything is built. History loading and polling start only
     * when the user belongs to a clan; without a clan the panel is still built but shows the empty
     * state.
     */
    public ChatPanel(GameStage game) {
        this.game = game;
        instance = this;
        if (UserDataManager.getInstance().userInfo.clan != null) {
            ClanChat.getInstance().loadHistory();
            ClanChat.getInstance().startPolling();
        }
        initGroups();
        buildLayout();
    }

    /**
     * Disables touch on the camera, the HUD controller and the main and HUD groups, and switches
     * off the stage sound flag, so a touch that starts on the panel does not also act on the game.
     * unlockInput reverses each step, and the listeners call the two as a pair on touchDown and
     * touchUp.
     */
    public void lockInput() {
        this.game.gameCamera.setTouchable(Touchable.disabled);
        this.game.gameCamera.setInputEnabled(false);
        this.game.hudController.setTouchable(Touchable.disabled);
        this.game.getMainGroup().setTouchable(Touchable.disabled);
        this.game.getHudGroup().setTouchable(Touchable.disabled);
        GameStage.soundEnabled = false;
    }

    public void unlockInput() {
        this.game.gameCamera.setTouchable(Touchable.enabled);
        this.game.gameCamera.setInputEnabled(true);
        this.game.hudController.setTouchable(Touchable.enabled);
        this.game.getMainGroup().setTouchable(Touchable.enabled);
        GameStage.soundEnabled = true;
        this.game.getHudGroup().setTouchable(Touchable.enabled);
    }

    /**
     * Creates every container the layout uses. With transform off, scene2d draws each child at a
     * plain position offset and skips the matrix setup, so any rotation or scale set on these
     * groups is not applied.
     */
    public void initGroups() {
        this.root = new Group();
        this.content = new Group();
        this.overlay = new Group();
        this.auxGroup = new Group();

        this.messageTable = new Table();
        this.inputGroup = new Group();
        this.scrollHolder = new Table();

        this.scrollContainer = new Table();
        this.emptyTable = new Table();
        this.scrollHolder.setTransform(false);
        this.root.setTransform(false);
        this.content.setTransform(false);
        this.emptyTable.setTransform(false);
        this.overlay.setTransform(false);
        this.auxGroup.setTransform(false);
        this.messageTable.setTransform(false);
        this.inputGroup.setTransform(false);
        super.setTransform(false);
    }

    /**
     * Looks up an Android string resource through the activity's application context.
     */
    public String getResourceString(int resId) {
        return BirdGame.getInstance().activity.getApplicationContext()
                .getResources().getString(resId);
    }

    /**
     * Order matters here. The panel, input and clan backgrounds must exist before buildInputArea
     * positions things against them, and panelBackground must be added before rebuildToggle reads
     * its height. Root starts at x equal to the game width, and animateOpen slides it in from
     * there.
     */
    public void buildLayout() {
        this.atlas = GameStage.instance.uiSkin.getAtlas();
        this.panelBackground = new Image(GameStage.instance.uiSkin, "dialog-bg");
        this.panelBackground.setSize(slideDistance, this.game.getHeight());
        emptyLabel = new Label(getResourceString(R.string.ChatPanel_StartSend),
                GameStage.instance.uiSkin, "font-30", "white");
        emptyLabel.setWidth(panelWidth);
        emptyLabel.setWrap(true);
        this.inputBackground = new Image(GameStage.instance.uiSkin, "chat/dialog-bg1");
        this.inputBackground.setSize(dialogWidth, dialogHeight);
        this.clanBackground = new Image(GameStage.instance.uiSkin, "chat/clan-panel");
        this.clanBackground.setHeight(this.game.getHeight());
        this.alertButton = new ImageButton(atlas.findRegion("chat/exclamation"), atlas.findRegion("chat/exclamation-pressed"));

        this.panelBackground.addListener(new PanelTouchListener(this));
        this.addActor(this.root);
        this.root.setX(this.game.getWidth());
        this.root.addActor(this.clanBackground);
        this.root.addActor(this.content);
        this.root.addActor(this.overlay);
        this.content.addActor(this.panelBackground);
        buildInputArea();
        this.updateView();
        this.rebuildToggle();
    }

    /**
     * Posts loadMessages to libGDX's render thread, where it runs before the next frame. This lets
     * code on another thread ask for a rebuild without touching scene2d actors directly.
     */
    public void refreshLater() {
        Gdx.app.postRunnable(new RefreshRunnable(this));
    }

    /**
     * Without a clan, the send button is dimmed to half alpha, ignores touches, and the list area
     * shows the empty-state text. With a clan, the button is restored and the message list is
     * rebuilt.
     */
    public void updateView() {
        if (sendButton != null) {
            if (UserDataManager.getInstance().userInfo.clan != null) {
                sendButton.setTouchable(Touchable.enabled);
                sendButton.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            } else {
                sendButton.setTouchable(Touchable.disabled);
                sendButton.setColor(1.0f, 1.0f, 1.0f, 0.5f);
            }
        }
        if (UserDataManager.getInstance().userInfo.clan != null) {
            this.loadMessages();
        } else {
            this.showEmptyState();
        }
    }

    /**
     * Adding the alert to root again moves it to the top of root's children, so it draws above the
     * toggle. It is placed just left of and above the toggle, so the position is set only once
     * rebuildToggle has created the toggle.
     */
    public void attachAlert() {
        this.root.addActor(alertButton);
        if (toggleButton != null) {
            alertButton.setPosition(toggleButton.getX() - buttonGap, toggleButton.getY() + buttonOffsetY);
        }
        showAlert();
    }

    public void showAlert() {
        if (alertButton != null) {
            alertButton.setVisible(true);
        }
    }

    /**
     * Removes the alert from root as well as hiding it; attachAlert is what puts it back.
     */
    public void hideAlert() {
        if (alertButton != null) {
            alertButton.setVisible(false);
            alertButton.remove();
        }
    }

    /**
     * Builds a new flag image from the clan's flag name under the chat/ regions, or from the
     * default flag-1 without a clan. It then places the flag at the top-left of the input
     * background: x is 20 past the background's x and y is 160 - 60 = 100 at scale 1.
     */
    public void updateClanFlag() {
        if (flagImage != null) {
            flagImage.clear();
        }
        if (UserDataManager.getInstance().userInfo.clan != null) {
            flagImage = new Image(GameStage.instance.uiSkin, "chat/" + UserDataManager.getInstance().userInfo.clan.flag);
        } else {
            flagImage = new Image(GameStage.instance.uiSkin, "chat/flag-1");
        }
        inputGroup.addActor(flagImage);
        flagImage.setSize(avatarSize, avatarSize);
        flagImage.setX(inputBackground.getX() + avatarInsetX);
        flagImage.setY(inputBackground.getHeight() - avatarOffsetY);
    }

    /**
     * Does nothing until both the label and the flag exist, which is after buildInputArea. The
     * text is also blanked; loadMessages sets it again from the clan description.
     */
    public void hideClanInfo() {
        if (clanInfoLabel != null && flagImage != null) {
            clanInfoLabel.setVisible(false);
            flagImage.setVisible(false);
            clanInfoLabel.setText("");
        }
    }

    public void showClanInfo() {
        if (clanInfoLabel != null && flagImage != null) {
            clanInfoLabel.setVisible(true);
            flagImage.setVisible(true);
        }
    }

    /**
     * Lays out the input row inside inputGroup: flag, clan description, message field, send and
     * clan-info buttons, and the emote button for clan members only. Positions are chained, so
     * updateClanFlag must run before the description and field are placed, and clanInfoButton must
     * be placed before sendButton. At scale 1 the info button sits at 410 - 35 = 375 and send at
     * 375 - 55 = 320.
     */
    private void buildInputArea() {
        // The title label is added only when the screen width matches the second preset width.
        if (GameState.screenSize[0] == GameConstants.screenSizes[1][0]) {
            clanLabel = new Label(getResourceString(R.string.ChatPanel_OpenChat), GameStage.instance.uiSkin, "font-38", "white");
            content.addActor(clanLabel);
            clanLabel.setX(inputBackground.getWidth() / 2 - clanLabel.getWidth() / 2);
            clanLabel.setY(clanBackground.getHeight() - titleOffsetY);
        }
        content.addActor(inputGroup);
        inputGroup.addActor(inputBackground);
        inputBackground.setX(dialogInset);
        messageField = new TextField("", GameStage.instance.uiSkin);
        sendButton = new Button(GameStage.instance.uiSkin, "simple-btn-blue");
        emoteButton = new Button(GameStage.instance.uiSkin, "emo-btn");
        // Emote button size and position are fixed pixels per screen width (480, 320, or any other
        // width) and are not scaled by hudScale.
        if(GameState.screenSize[0] == 480){
            emoteButton.setSize(40,35);
            emoteButton.setPosition(20, 14);
        }
        else if(GameState.screenSize[0] == 320){
            emoteButton.setSize(20,20);
            emoteButton.setPosition(10, 8);
        }
        else{
            emoteButton.setSize(55,50);
            emoteButton.setPosition(30, 21);
        }

        emoteButton.addListener(new EmoticonButtonListener(this));
        if (UserDataManager.getInstance().userInfo.clan != null) {
            clanInfoLabel = new Label("", GameStage.instance.uiSkin, "font-26", "white");
        } else {
            clanInfoLabel = new Label("", GameStage.instance.uiSkin, "font-26", "white");
        }

        clanInfoButton = new ImageButton(atlas.findRegion("chat/clan-info"), atlas.findRegion("chat/clan-info-pressed"));
        clanInfoButton.addListener(new ClanInfoListener(this));
        // The field refuses typing past 180 characters.
        messageField.setMaxLength(180);
        messageField.setTextFieldListener(new MessageTextListener(this));
        sendButton.addListener(new SendMessageListener(this));
        sendButton.add(getResourceString(R.string.ChatPanel_Send)).padBottom(sendPadBottom);
        inputGroup.addActor(messageField);
        inputGroup.addActor(sendButton);
        if (UserDataManager.getInstance().userInfo.clan != null) {
            inputGroup.addActor(emoteButton);
        }
        this.updateClanFlag();
        inputGroup.addActor(clanInfoLabel);
        inputGroup.addActor(clanInfoButton);
        // On the first preset screen width the info button is a fixed 25 pixels; on any other
        // width it is 40 times the HUD scale.
        if (GameState.screenSize[0] == GameConstants.screenSizes[0][0]) {
            clanInfoButton.setSize(25, 25);
        } else {
            clanInfoButton.setSize(40 * GameStage.instance.hudScale, 40 * GameStage.instance.hudScale);
        }
        clanInfoLabel.setX(flagImage.getX() + flagImage.getWidth() + nameGap);
        clanInfoLabel.setY(flagImage.getY() + nameOffsetY);
        clanInfoButton.setX(inputBackground.getWidth() - clanInfoInset);
        clanInfoButton.setY(clanInfoY);
        sendButton.setSize(sendWidth, sendHeight);
        inputGroup.setY(panelHeight - chatOffset);
        // The field moves right of the flag and narrows by the same amount: 15 pixels at widths
        // 480 and 320, and 25 otherwise. At scale 1 the default field is therefore 255 wide.
        if(GameState.screenSize[0] == 480){
            this.messageField.setSize(fieldWidth - 15f, fieldHeight);
            this.messageField.setX(flagImage.getX() + 15f);
        }
        else if(GameState.screenSize[0] == 320){
            this.messageField.setSize(fieldWidth - 15f, fieldHeight);
            this.messageField.setX(flagImage.getX() + 15f);
        }
        else{
            this.messageField.setSize(fieldWidth - 25f, fieldHeight);
            this.messageField.setX(flagImage.getX() + 25f);
        }
        this.messageField.setY(fieldY);
        sendButton.setX(clanInfoButton.getX() - sendOffsetX);
        sendButton.setY(messageField.getY());
        // Clan info stays hidden for users without a clan.
        if (UserDataManager.getInstance().userInfo.clan != null) {
            showClanInfo();
        } else {
            hideClanInfo();
        }
    }

    /**
     * Rebuilds the message list from scratch. It clears every table and row view, wraps
     * messageTable in a new ScrollPane, and adds one ChatMessageView per message in list order,
     * each with its own click listener. Finally it fills in the clan description and decides
     * whether the alert shows: only for a clan member whose panel is closed and whose chat reports
     * loaded.
     */
    public void loadMessages() {
        this.emptyTable.clear();
        this.scrollContainer.clear();
        this.scrollHolder.clear();
        this.messageRows.clear();
        if (this.messageTable != null) {
            this.messageTable.clear();
        }
        ArrayList<ChatMessage> list = ClanChat.getInstance().getMessages();
        this.content.addListener(new ScrollNoopListener(this));
        this.messageTable.align(2); // top
        this.messageScroll = new ScrollPane(this.messageTable);
        // Forces vertical scrolling even when all rows fit in the pane.
        this.messageScroll.setForceScroll(false, true);
        this.messageScroll.getScrollPercentY();
        this.scrollHolder.add(this.messageScroll).width(scrollWidth).expand()
                .height(scrollHeight).top();
        this.content.addActor(this.scrollContainer);
        this.scrollContainer.add(this.scrollHolder)
                .padTop(scrollPadTop).padLeft(scrollPadLeft);
        this.scrollHolder.setBackground(GameStage.instance.uiSkin.getDrawable("chat/clan-bg1"));
        this.messageScroll.addListener(new ChatScrollListener(this));
        for (int i = 0; i < list.size(); i++) {
            this.row = new ChatMessageView(list.get(i));
            this.row.layoutContent();
            this.row.addTransparentPixel();
            this.messageRows.add(this.row);
            // Each row fills the table's width and ends a table row, so messages stack from top to
            // bottom.
            this.messageTable.add((ChatMessageView) messageRows.get(i)).top().fillX().expandX().row();
            messageRows.get(i).addListener(new MessageRowClickListener(this));
        }
        if (UserDataManager.getInstance().userInfo.clan != null) {
            clanInfoLabel.setText(UserDataManager.getInstance().userInfo.clan.description);
        }
        // Opening the panel calls setLoaded(false), so refreshes while it stays open hide the
        // alert until isLoaded returns true again.
        if (UserDataManager.getInstance().userInfo.clan != null && !isOpen()
                && ClanChat.getInstance().isLoaded()) {
            attachAlert();
        } else {
            hideAlert();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Clears the content of every row. MessageRowClickListener calls this before it shows a newly
     * clicked row's button.
     */
    public void resetRowSelection() {
        for (int i = 0; i < this.messageRows.size(); i++) {
            (this.messageRows.get(i)).clearContent();
        }
    }

    /**
     * Replaces the list with a centered hint label. The list tables and row views are cleared, and
     * emptyTable is placed at a fixed scaled position, (220, 350) at scale 1.
     */
    private void showEmptyState() {
        if (this.emptyTable != null) {
            this.emptyTable.clear();
        }
        this.scrollContainer.clear();
        this.scrollHolder.clear();
        this.messageRows.clear();
        if (this.messageTable != null) {
            this.messageTable.clear();
        }
        content.addActor(this.emptyTable);
        this.emptyTable.setPosition(emptyX, emptyY);
        emptyLabel.setAlignment(1);
        emptyTable.add(this.emptyLabel).fill().expand().center().top();
    }

    /**
     * Replaces the toggle with a button whose style matches the open state, so it must run after
     * setOpen. The new button needs a fresh ChatToggleListener, which bindToggle adds. It is
     * placed against root's right edge, centered vertically on the panel background, then lowered
     * by toggleOffsetY.
     */
    private void rebuildToggle() {
        if (this.toggleButton != null) {
            this.toggleButton.remove();
        }
        if (!isOpen()) {
            toggleButton = new Button(GameStage.instance.uiSkin, "chatClosed");
        } else {
            toggleButton = new Button(GameStage.instance.uiSkin, "chatOpened");
        }
        this.root.addActor(toggleButton);
        this.toggleButton.setX(this.root.getWidth() - this.toggleButton.getWidth() + 1f);
        this.toggleButton.setY(this.panelBackground.getHeight() / 2f - this.toggleButton.getHeight() / 2f - toggleOffsetY);
        bindToggle();
    }

    public void showPanel() {
        this.root.setVisible(true);
    }

    public void bindToggle() {
        toggleButton.addListener(new ChatToggleListener(this));
    }

    /**
     * Does nothing when the panel is already open. The root is tweened over 0.4 seconds toward
     * -slideDistance times the HUD scale, which is -675 at scale 1.5. setOpen(true) comes before
     * updateView so that loadMessages sees the panel open and hides the alert, and before
     * rebuildToggle so that the opened style is picked.
     */
    public void animateOpen() {
        if (!isOpen()) {
            Timeline.createSequence().push(Tween.to(this.root, 6, this.tweenDuration)
                    .target(-slideDistance * this.slideScale).ease(Quad.INOUT))
                    .start(BirdGame.getInstance().stage);
            setOpen(true);
            updateView();
            rebuildToggle();
            ClanChat.getInstance().setLoaded(false);
            hideAlert();
        }
    }

    /**
     * Unlike animateOpen, this runs even when the panel is already closed. It tweens toward
     * +slideDistance times the HUD scale and restyles the toggle.
     */
    public void animateClose() {
        Timeline.createSequence().push(Tween.to(this.root, 6, this.tweenDuration)
                .target(slideDistance * this.slideScale).ease(Quad.INOUT))
                .start(BirdGame.getInstance().stage);
        setOpen(false);
        rebuildToggle();
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
