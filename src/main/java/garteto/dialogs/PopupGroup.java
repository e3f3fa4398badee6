/*
 * scene2d group that pairs a full-screen black backdrop with a content group animated by Universal
 * Tween Engine tweens. open moves the content one screen height down, then slides it back up while
 * the backdrop fades in. close reverses both and hangs ReloadListener on the backdrop's fade-out.
 * ConsumeEventListener is attached in both constructors.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calnoria.android.game.egyptgame.BirdGame;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.game.SoundManager;
import garteto.stage.GameStage;
import garteto.util.GameState;

public class PopupGroup extends Group
{
	protected Image background;
	protected Group content;
	
	/**
	 * Length of each tween in seconds; the backdrop fade in open takes half of it.
	 */
	private float duration = 0.2f;
	
	public PopupGroup()
	{
		addListener(new ConsumeEventListener(this));
		
		buildActors();
		open();
	}
	
	/**
	 * Builds the group without opening it, whatever the flag's value; open must then be called
	 * separately.
	 */
	public PopupGroup(boolean openAutomatically)
	{
		addListener(new ConsumeEventListener(this));
		
		buildActors();
	}
	
	private void buildActors()
	{
		content = new Group();
		background = new Image(GameStage.instance.uiSkin.getDrawable("blackPixel"));
		// screenSize[1] is used as the width and screenSize[0] as the height.
		background.setWidth(GameState.screenSize[1]);
		background.setHeight(GameState.screenSize[0]);
		
		this.addActor(background);
		this.addActor(content);
	}
	
	public void open()
	{
		// Moves the content one screen height down; the relative tween below brings it back by the
		// same amount.
		content.moveBy(0, -GameState.screenSize[0]);	
		content.setOriginX(GameState.screenSize[1]/2);
		content.setOriginY(GameState.screenSize[0]/2);
		background.setColor(0, 0, 0, 0);
		
		// darken the backdrop while the content comes in from below
		Timeline.createParallel()
			.push(Tween.to(background, 4, duration/2).target(0.5f).ease(Quad.INOUT))
			.push(Tween.to(content, 1, duration).targetRelative(0, GameState.screenSize[0]).ease(Quad.OUT))
			.push(Tween.to(content, 4, duration).target(1f).ease(Quad.INOUT))
			.start(BirdGame.getInstance().stage);
		
		SoundManager.getInstance().playSound("dialog_popup", false);
	}
	
	public void close()
	{
		Tween.to(background, 4, duration).target(0).ease(Quad.INOUT)
			.setCallback(new ReloadListener(this)).start(BirdGame.getInstance().stage);
		// An absolute target: the content ends one screen height below the origin.
		Tween.to(content, 1, duration).target(0, -GameState.screenSize[0]).ease(Quad.INOUT).start(BirdGame.getInstance().stage);
		Tween.to(content, 4, duration/2).target(0f).ease(Quad.INOUT).start(BirdGame.getInstance().stage);
		
		SoundManager.getInstance().playSound("dialog_popup", false);
	}
	
	protected void removeSelf()
	{
		this.remove();
	}

	public Group getContentGroup() {
		return content;
	}
}
