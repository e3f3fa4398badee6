/*
 * Draws one action-menu button as a scene2d group made of a skinned button background, a centred
 * icon and optional labels, badges or a progress bar. The constructor scales every measure by the
 * owner's scale and places the button from the right edge by its index. It also attaches the given
 * listener so touches reach the action. slideIn and slideOut move the button with tweens on the
 * shared stage, and act refreshes the capacity text or the egg countdown each frame, depending on
 * type.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.screen.GameScreen;
import garteto.util.GameConstants;
import garteto.util.GameState;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.config.Slot;
import garteto.creature.Creature;
import garteto.items.GiftPanel;
import garteto.items.ItemActor2;
import garteto.ship.SliderLabel;
import garteto.game.UserDataManager;

public class ActionButton extends Group {

	final ActionMenu owner;
	
	

	/**
	 * Unscaled base size; the constructor multiplies it by owner.scale, and sometimes by 0.7, so
	 * after construction these fields hold final sizes.
	 */
	public float buttonWidth = 130, buttonHeight = 130;
	/**
	 * Button kind chosen by the caller; the constructor and act branch on 11, 16, 21 and 28.
	 */
	int type = -1;
	private int padding = 8;
	private int iconInset = 38;
	public float offset;
	
	private boolean disabled=false;

	private Image icon;
	private String iconName="";
	SliderLabel progressBar=null;
	/**
	 * Seconds summed since the last progress-bar refresh for type 21.
	 */
	private float elapsed=0;
	private Label levelLabel, timerLabel, giftLabel;
	private Button button;
	private Slot item;
	
	Label infoLabel;
	
	public ActionButton(final ActionMenu owner, int i, String icon,
			final int index, final String tooltip, final Slot item,
			final InputListener listener)
	{
		this.owner = owner;
		button = new Button(owner.game.uiSkin, "menubutton");
		addActor(button);

		type = i;
		this.item=item;
		// The int fields are truncated by compound assignment: with scale 1.3, iconInset 38
		// becomes 49 and padding 8 becomes 10.
		buttonHeight*=owner.scale;
		buttonWidth*=owner.scale;
		iconInset*=owner.scale;
		padding*=owner.scale;
		
		// When volume exceeds 6 the button shrinks to 70 percent and padding grows by half, so at
		// scale 1 a 130 button becomes 91 wide and padding becomes 12.
		if(GameState.volume>6)
		{
			buttonHeight*=.7f;
			buttonWidth*=.7f;
			iconInset*=.7f;
			padding*=1.5f;
		}

		button.setWidth(buttonWidth);
		button.setHeight(buttonHeight);

		setWidth(buttonWidth);
		setHeight(buttonHeight);

		// Buttons are laid out right to left, one width plus padding per index: with width 130,
		// padding 8 and a screen 1280 wide, index 0 gets x 1142 and index 1 gets 1004.
		setX(owner.game.getWidth() - (getWidth() + padding) - (getWidth() + padding)
				* index);
		setY(padding);
		
		// Type 11 loads its icon as a texture by name from the game screen and keeps that name;
		// other types take a drawable from the UI skin.
		if (type == 11)
		{
			iconName = icon;
			setIcon(new Image(GameScreen.instance.getTexture2(icon)));
		}
		else
			setIcon(new Image(owner.game.uiSkin.newDrawable(icon)));
		
		setIcon(this.icon);
		
		if (type == 16) {
			// The label text here is only a placeholder; act rewrites it every frame with the
			// current item's capacity.
			timerLabel = new Label("coins", owner.game.uiSkin, "font-24",
					"gold");
			addActor(timerLabel);
			timerLabel.setAlignment(Align.center);
			timerLabel.setX(getWidth() / 2 - timerLabel.getWidth() / 2);
			timerLabel.setY(getHeight() / 2 + 20);

	}
	if (type == 28) {

		// The item id is parsed as an integer for the gift lookup, so a non-numeric id throws
		// NumberFormatException.
		String itemId = ((ItemActor2) item.getPayload()).data.userItemId;
		giftLabel = new Label("coins", owner.game.uiSkin, "font-22", "white");
		if(GameState.scaleMode==2)
		{
			if (((GiftPanel) item.getPayload()).sortChildren()) {
				giftLabel.setText("Put Gift");
			} else
				giftLabel.setText("Not now");
		}
		else if (UserDataManager.getInstance().userInfo.giftsByItem
				.get(Integer.parseInt(itemId)) != null
				&& UserDataManager.getInstance().userInfo.giftsByItem
						.get(Integer.parseInt(itemId)).size() > 0) {
			giftLabel.setText(""+ UserDataManager.getInstance().userInfo.giftsByItem
					.get(Integer.parseInt(itemId)).size());
		} else
			giftLabel.setText("No Gifts");

		addActor(giftLabel);
		giftLabel.setAlignment(Align.center);
		giftLabel.setX(getWidth() / 2 - giftLabel.getWidth() / 2);
		giftLabel.setY(getHeight() / 2 -1);

	}
	// The tooltip font is 30 point on the second listed screen size and 20 point on the first; the
	// label sits just below the button.
	if (tooltip != null) {
		if(GameState.screenSize[0]==GameConstants.screenSizes[1][0])
			infoLabel = new Label("coins", owner.game.uiSkin, "font-30",
				"white");
		else if(GameState.screenSize[0]==GameConstants.screenSizes[0][0])
			infoLabel = new Label("coins", owner.game.uiSkin, "font-20",
					"white");
		infoLabel.setText(tooltip);
		addActor(infoLabel);
		infoLabel.setAlignment(Align.center);
		infoLabel.setX(getWidth() / 2 - infoLabel.getWidth() / 2);
		infoLabel.setY(-8 * owner.scale);
	}

		// The listener sits on the whole group, so touches on child labels reach it too; the icon
		// is made untouchable in setIcon.
		if (listener != null)
			addListener(listener);
	}

	final void slideIn() {


		// offset is stored so that slideOut can reverse the same distance.
		offset = getHeight() + padding;

		// With 5 children, the button at z-index 0 slides for 0.22 s with no delay, and the one at
		// z-index 4 slides for 0.14 s after a 0.16 s delay.
		moveBy(offset / 2, -offset);

		// buttons further down the child list start later, giving a staggered slide-in
		Tween.to(this, 1, (0.24f + (owner.getChildren().size - this.getZIndex()) * 0.04f) / 2)
				.targetRelative(- offset / 2, offset)
				.ease(Quad.OUT)
				.delay(this.getZIndex() * 0.04f)
				.start(BirdGame.getInstance().stage);
	}

	/**
	 * Reverses slideIn using the stored offset; before slideIn has run, offset is zero and the
	 * tween moves the button by nothing.
	 */
	final void slideOut() {
		Tween.to(this, 1, 0.12f)
				.targetRelative(offset / 2, -offset)
				.ease(Quad.IN)
				.start(BirdGame.getInstance().stage);
	}

	/**
	 * The bar is inset seven scaled units from the left, sits near the top, and is filled by act
	 * for type 21 buttons.
	 */
	public void addProgressBar()
	{
		progressBar=new SliderLabel(owner.game, "progressbar-small", false);
    	progressBar.setX(7*owner.scale);
    	progressBar.setY(buttonHeight-progressBar.getHeight()-20*owner.scale);
    	progressBar.setWidth(buttonWidth-15*owner.scale);
    	addActor(progressBar);
	}
	/**
	 * Clears the field once the bar is detached, so act stops refreshing it; does nothing when
	 * there is no bar.
	 */
	public void removeProgressBar()
	{
		if(progressBar!=null)
		{
			progressBar.remove();
			progressBar=null;
		}
	}
	
	/**
	 * Each call adds a new badge in the top-right corner; the font is 20 point when music is muted
	 * and 16 point otherwise.
	 */
	public void setLevel(int level)
	{
		Group iconGroup= new Group();
		Image lvlBg= new Image(owner.game.uiSkin.newDrawable("level-bg"));
		if(GameState.musicMuted)
			levelLabel = new Label("-", owner.game.uiSkin,
				"font-20", "gold");
		else
			levelLabel = new Label("-", owner.game.uiSkin,
					"font-16", "gold");
		levelLabel.setText(""+level);
		lvlBg.setSize(35*owner.scale, 25*owner.scale);
		iconGroup.addActor(lvlBg);
		iconGroup.addActor(levelLabel);
		iconGroup.setX(buttonWidth-lvlBg.getWidth()-2);
		iconGroup.setY(buttonHeight-lvlBg.getHeight()-2);
		levelLabel.setAlignment(Align.center);
		levelLabel.setX(lvlBg.getWidth() / 2 - lvlBg.getWidth()/7);
		levelLabel.setY(-lvlBg.getHeight()/25*owner.scale);
		
		addActor(iconGroup);
	}
	
	public void addHeartIcon()
	{
		Group iconGroup= new Group();
		Image lvlBg= new Image(owner.game.uiSkin.newDrawable("heart-icon"));
		lvlBg.setSize(35*owner.scale, 35*owner.scale);
		iconGroup.addActor(lvlBg);
		
		// The heart overhangs the top-right corner by four scaled units.
		iconGroup.setX(buttonWidth-lvlBg.getWidth()+ 4 *owner.scale);
		iconGroup.setY(buttonHeight-lvlBg.getHeight()+ 4 *owner.scale);
		
		addActor(iconGroup);
	}
	@Override
	public void act(float delta)
	{
		if(type == 16) {
			if (timerLabel != null) {

				String t = String.valueOf(owner.currentItem.getCapacity());
				// Large capacities are cut by integer division, so 12345 shows as 12K while 9999
				// shows in full.
				if (owner.currentItem.getCapacity() >= 10000)
					t = (owner.currentItem.getCapacity() / 1000) + "K";
				timerLabel.setText(t);
			}
		}
		else if(type==21 && progressBar!=null)
		{
			// Type 21 refreshes the countdown about once a second rather than every frame.
			elapsed+=delta;
			if(elapsed>=1)
			{
				Creature creature=((Creature)item.getPayload());
				// A full bar means the egg period is over, so the bar is removed and age reset;
				// otherwise it shows period minus age, so a 3600 s period with age 600 shows 3000.
				if(progressBar.getValue()==creature.getInfo().eggPeriodSeconds)
				{
					removeProgressBar();
					creature.getInfo().age=0;
				}
				else
				{
					progressBar.setValueInRange(creature.getInfo().eggPeriodSeconds-creature.getInfo().age, 0, creature.getInfo().eggPeriodSeconds);
					elapsed=0;
				}
			}
			
		}
		
		// Called last so that child actors still act after the label updates.
		super.act(delta);
	}
	public void setIcon(Image icon) {

		this.icon = icon;
		// The icon fills the button minus the inset, is centred, and is raised 5 units.
		icon.setSize(buttonWidth - iconInset, buttonHeight - iconInset);
		icon.setX(getWidth() / 2 - icon.getWidth() / 2);
		icon.setY(getHeight() / 2 - icon.getHeight() / 2 +5);
		icon.setTouchable(Touchable.disabled);
		addActor(icon);

	}

	public void setDisabled(boolean value)
	{
		// Alpha always drops to half, but touch is only switched off when value is true.
		getColor().a=.5f;
		if(value)
			setTouchable(Touchable.disabled);
		disabled=true;
	}
	public void setEnabled(boolean value)
	{
		getColor().a=1;
		setTouchable(Touchable.enabled);
		disabled=false;
	}


	public boolean isDisabled()
	{
		return disabled;
	}
}
