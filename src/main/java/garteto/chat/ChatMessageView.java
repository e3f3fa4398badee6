/*
 * Lays out one clan chat entry as a scene2d table. The constructor only stores the message and
 * prepares the background and selector images; layoutContent must be called afterwards to build
 * the name, role, time and body cells. The layout takes one of two forms, chosen by comparing the
 * current screen width with the first two configured screen sizes. When the entry is selected,
 * showButton overlays a button whose listener looks up the sender's cages and opens the map, and
 * clearContent takes that overlay away again.
 */
package garteto.chat;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import garteto.stage.GameStage;
import garteto.util.AppUtils;
import garteto.util.GameConstants;
import garteto.util.GameState;
import garteto.dialogs.BaseDialogWindow;
import garteto.game.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageView extends Table{

	/**
	 * Package-private so BubbleClickListener and CageInfoCallback can read the sender id and name
	 * when the overlay button is pressed.
	 */
	ChatMessage message;

	public ChatMessage getMessage() {
		return message;
	}
	
	public TextureAtlas atlas; 

	/**
	 * Every size here is a base value times the HUD scale, computed once when the class loads, so
	 * GameStage.instance must exist by then and a later hudScale change does not resize them; with
	 * a scale of 2, DEFAULT_WIDTH is 750.
	 */
	public static float DEFAULT_WIDTH = 375*GameStage.instance.hudScale;
	public static float DEFAULT_HEIGHT = 100*GameStage.instance.hudScale;
	
	private static final float BUBBLE_WIDTH = 370 * GameStage.instance.hudScale;
	private static final float PADDING_SMALL = 5 * GameStage.instance.hudScale;
	private static final float SELECTOR_HEIGHT = 130 * GameStage.instance.hudScale;
	private static final float ROW_HEIGHT = 70 * GameStage.instance.hudScale;
	private static final float MAX_LABEL_WIDTH = 290 * GameStage.instance.hudScale;
	private static final float HALF_BUTTON_HEIGHT = 50 * GameStage.instance.hudScale;
	private static final float ICON_SIZE = 22 * GameStage.instance.hudScale;
	private static final float PADDING = 8 * GameStage.instance.hudScale;
	private static final float SELECTOR_WIDTH = 345 * GameStage.instance.hudScale;
	private static final float SELECTOR_BORDER = 3 * GameStage.instance.hudScale;
	private static final float CONTENT_WIDTH = 628 * GameStage.instance.hudScale;
	private static final float HALF_ROW = 50 * GameStage.instance.hudScale;
	private static final float NEGATIVE_OFFSET = -10 * GameStage.instance.hudScale;
	private static final float BUTTON_PADDING = 10 * GameStage.instance.hudScale;
	private static final float ROW_WIDTH = 300 * GameStage.instance.hudScale;
	private static final float CENTER_HEIGHT = 100 * GameStage.instance.hudScale;
	private static final float BUTTON_EXTRA_WIDTH = 35 * GameStage.instance.hudScale;
	private static final float BUTTON_HEIGHT = 40 * GameStage.instance.hudScale;
	private static final float LEFT_OFFSET = 20 * GameStage.instance.hudScale;
	private static final float ZERO_OFFSET = 0 * GameStage.instance.hudScale;
	private static final float LARGE_HEIGHT = 100 * GameStage.instance.hudScale;
	private static final float MEDIUM_HEIGHT = 40 * GameStage.instance.hudScale;
	private static final float SMALL_OFFSET = 10 * GameStage.instance.hudScale;
	
	private static float TEXT_SIZE_SMALL = 12 * GameStage.instance.hudScale;
	private static float TEXT_SIZE_LARGE = 25 * GameStage.instance.hudScale;
	
	private Image selectorImage;
	private Image background;
	private Label nameLabel;
	private Label statusLabel;
	private Label timeLabel;
	private Label messageLabel;
	private Image stickerImage;
	private Label copyNameLabel;
	/**
	 * Stays "1" until loadSticker reads a pack id from the message text.
	 */
	private String packId = "1";
	private String stickerId;
	/**
	 * Static, so every view shares it: showButton on any view replaces it, and clearContent on any
	 * view removes whichever group was created last.
	 */
	private static Group buttonGroup;
	private Table contentTable;
	/**
	 * Holds the button overlay; it is created once per view and emptied and detached, not
	 * recreated, by clearContent.
	 */
	private Group rowGroup = new Group();

	private boolean selected = false;

	public ChatMessageView(ChatMessage message){
		super(GameStage.instance.uiSkin);

		this.message = message;
		atlas = GameStage.instance.uiSkin.getAtlas();

		init();
	}

	/**
	 * Builds only the pieces needed before layout; the background is sized only when the screen
	 * width matches one of the first two configured sizes, and its size is not set here otherwise.
	 */
	public void init(){
		contentTable = new Table();

		background = new Image(GameStage.instance.uiSkin, "round-bg");		
		if(GameState.screenSize[0] ==  GameConstants.screenSizes[0][0]){				
			// On the first screen size the background is 21 unscaled units taller than ROW_HEIGHT.
			background.setSize(SELECTOR_HEIGHT, ROW_HEIGHT + 21);
		}else if (GameState.screenSize[0] ==  GameConstants.screenSizes[1][0]){
			background.setSize(SELECTOR_HEIGHT, ROW_HEIGHT);
		}
															

		selectorImage = new Image(GameStage.instance.uiSkin, "chat/chat-selector");
	}

	/**
	 * Adds a fully transparent image over the table's preferred size, so that area is covered by a
	 * touchable actor that draws nothing; the size is read at call time, so it reflects the
	 * content only after layoutContent.
	 */
	public void addTransparentPixel(){
		Image image = new Image(GameStage.instance.uiSkin, "blackPixel");
		image.setColor(1, 1, 1, 0);
		image.setSize(getPrefWidth(), getPrefHeight());
		addActor(image);
	}


	/**
	 * Creates the labels and adds cells to this table; nothing clears the table first, so a second
	 * call adds a second set of cells.
	 */
	public void layoutContent(){
		nameLabel = new Label(message.senderName, GameStage.instance.uiSkin, "font-21", "chatUsername");

		// Show co-owners with a localized status
		if (message.role.equals("co_owner")) {
			// Overwrites the role on the ChatMessage itself, so later layouts of the same message
			// no longer see "co_owner".
			message.role = AppUtils.getStringRes(2131100682);
		}

		statusLabel = new Label(message.role, GameStage.instance.uiSkin, "font-19", "chatStatus");

		// Calculate duration since message is sent
		long deltaTime = (long)(UserDataManager.getInstance().userInfo.serverTime - Float.valueOf(message.timestamp));
		// A zero or negative age, such as a timestamp at or ahead of server time, shows a fixed
		// string instead of a duration.
		if(deltaTime <= 0){
			timeLabel = new Label(AppUtils.getStringRes(2131100683), GameStage.instance.uiSkin, "font-17", "chatSentMessageTime"); 
		}
		else{
		    StringBuilder sb = new StringBuilder().append(AppUtils.formatDurationLong(deltaTime));
		    sb.append(AppUtils.getStringRes(2131100681));
			timeLabel = new Label(sb.toString(), GameStage.instance.uiSkin, "font-17", "chatSentMessageTime"); 
			    
		}
		// Each system type gets its own text resource and colour; promote, demote and kick insert
		// the target's name, donate_money the sender's name, and unknown types get an empty label,
		// so messageLabel is never null below.
		if(message.type.equals("message"))
			messageLabel = new Label(message.text, GameStage.instance.uiSkin, "font-19", "white");
		else if(message.type.equals("promote"))
			messageLabel = new Label(String.format(AppUtils.getStringRes(2131100684), message.targetName), GameStage.instance.uiSkin, "font-19", "darkGreen");
		else if(message.type.equals("demote"))
			messageLabel = new Label(String.format(AppUtils.getStringRes(2131100688), message.targetName), GameStage.instance.uiSkin, "font-19", "red");
		else if(message.type.equals("kick"))
			messageLabel = new Label(String.format(AppUtils.getStringRes(2131100689), message.targetName), GameStage.instance.uiSkin, "font-19", "red");
		else if(message.type.equals("join"))
			messageLabel = new Label(AppUtils.getStringRes(2131100691), GameStage.instance.uiSkin, "font-19", "darkGreen");
		else if(message.type.equals("leave"))
			messageLabel = new Label(AppUtils.getStringRes(2131100690), GameStage.instance.uiSkin, "font-19", "red");
		else if(message.type.equals("donate_money"))
			messageLabel = new Label(String.format(AppUtils.getStringRes(2131100692), message.senderName), GameStage.instance.uiSkin, "font-19", "green");
			else if(message.type.equals("sticker")){
				// loadSticker can leave stickerImage null on bad JSON, and the layout below then
				// falls back to this empty label.
				loadSticker(message.text);
				messageLabel = new Label("", GameStage.instance.uiSkin, "font-19", "white");
			}
		else 
			messageLabel = new Label("", GameStage.instance.uiSkin, "font-19", "white");

				
					// The first configured screen size gets a compact layout of name and body
					// only, with 30-unit stickers; any other size gets two columns, with role and
					// time on the right and 50-unit stickers.
					if(GameState.screenSize[0] ==  GameConstants.screenSizes[0][0]){	
						add(nameLabel).left().top().row();						
						if(message.type.equals("sticker") && stickerImage != null){
						    	add(stickerImage).width(30).height(30).left().top().row();											
					    } else {
					    	add(messageLabel).width(230*GameStage.instance.hudScale).left().top().row();
						}															
					} else {
						add(nameLabel).left().top();
						add(statusLabel).expandX().right().top();
						// padBottom on row() sets the defaults for the row being started, spacing
						// the body row below the name row.
						row().padBottom(5);
						
							if(message.type.equals("sticker") && stickerImage != null){
							    	add(stickerImage).width(50).height(50).left().top();												
						    }else {
						    	add(messageLabel).width(260*GameStage.instance.hudScale).left().top();
							}		
						add(timeLabel).expandX().right().top();
						row().padBottom(5);
					}								
																						

		// Spans both columns at the bottom of the entry as a divider line.
		add(selectorImage).fillX().expandX().bottom().center().width(SELECTOR_WIDTH).height(SELECTOR_BORDER).colspan(2);		

		// Wrap makes long text break within the cell width set above, 230 or 260 scaled units
		// depending on the layout.
		messageLabel.setWrap(true);
	}

	/**
	 * Expects a JSON array whose first object holds pack_id and sticker_id strings;
	 * [{"pack_id":"2","sticker_id":"7"}] loads region chat/sticker/2/7. On a JSONException the
	 * stack trace is printed and stickerImage stays unset.
	 */
	public void loadSticker(String text){
		try {
			JSONArray jsonArray = new JSONArray(text);
			JSONObject jSon = jsonArray.getJSONObject(0);
			packId = jSon.getString("pack_id");
			stickerId = jSon.getString("sticker_id");

			stickerImage = new Image(GameStage.instance.uiSkin, "chat/sticker/"+packId+"/"+stickerId);


		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the view selected and overlays the background and a button; it expects layoutContent
	 * to have run, since the button is placed relative to a copy of the name label.
	 */
	public void showButton(){
		setSelected(true);

		if(nameLabel != null)
			copyNameLabel = new Label(nameLabel.getText(), GameStage.instance.uiSkin, "font-19", "chatUsername");

		// Each call puts a new group in the shared static field; the previous group is not removed
		// here.
		buttonGroup = new Group();

		buttonGroup.addActor(background);

		Button button = new Button(GameStage.instance.uiSkin, "simple-btn-blue");
		Label label = new Label(AppUtils.getStringRes(2131100365), GameStage.instance.uiSkin, "font-21", "white");
		label.setTouchable(Touchable.enabled);
		button.add(label).padBottom(BUTTON_PADDING);
		// Pressing the button runs BubbleClickListener, which looks up this message's sender.
		button.addListener(new BubbleClickListener(this));


		buttonGroup.addActor(button);
		// Size is set before positioning because the x position below centres the button using
		// this final width.
		button.setSize(button.getWidth() + BUTTON_EXTRA_WIDTH, BUTTON_HEIGHT);
		
		 // x centres the button on the background: a 130-wide background and a 90-wide button give
		 // x 20. The copied label is never added to any parent, so its y is 0 and the button's y
		 // comes out as 20, or a third of its height on the second screen size.
		 if (GameState.screenSize[0] == GameConstants.screenSizes[0][0]) {
              	button.setPosition(background.getWidth() / 2 - button.getWidth() / 2, copyNameLabel.getY() + 20);
                 
             } else if (GameState.screenSize[0] == GameConstants.screenSizes[1][0]) {	
              	button.setPosition(background.getWidth() / 2 - button.getWidth() / 2, copyNameLabel.getY() + button.getHeight() / 3);
             } 

		// The overlay is sized to the dialog label width and the default height, and placed at
		// LEFT_OFFSET inside this table.
		rowGroup.addActor(buttonGroup);	
		rowGroup.setSize(BaseDialogWindow.labelWidth, DEFAULT_HEIGHT);
		rowGroup.setPosition(LEFT_OFFSET, ZERO_OFFSET);
		addActor(rowGroup);
	}

	/**
	 * Removes the shared button group and empties and detaches rowGroup, after which showButton
	 * can rebuild the overlay; the selected flag is not reset here.
	 */
	public void clearContent(){
		if(buttonGroup != null)
			buttonGroup.remove();
		rowGroup.clear();
		rowGroup.remove();
	}

	public Group getButtonGroup() {
		return buttonGroup;
	}

	public Image getBackgroundImage() {
		return background;
	}

	public Label getStatusLabel() {
		return statusLabel;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}


}
