package garteto.creature;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.Timer;
import garteto.config.Toggle;
import garteto.map.BreathingActor;

/**
 * A group showing a breathing figure that first plays its "show" animation.
 */
public class Figure extends Group
{
	/**
	 * Access the model of the Figure
	 * 
	 * @return The model of the Figure
	 */
	public Toggle getModel()
	{
		return this.model;
	}

	private Toggle model;
	private BreathingActor sprite;
	private Timer stateMachine;

	/**
	 * The sprite stays hidden until showIn; the breath timer waits, paused, for startBreath.
	 */
	public Figure(String skeletonPath, TextureAtlas atlas)
	{
		this.model = new Toggle();
		this.sprite = new BreathingActor(skeletonPath, atlas);
		this.sprite.setVisible(false);
		this.addActor(this.sprite);
		this.stateMachine = new Timer(10f, false, false, new FigureReadyCallback(this));
		BirdGame.getInstance().addUpdateable(this.stateMachine);
	}

	/**
	 * The timer is reset before it resumes, so each breath cycle starts from zero.
	 */
	public void startBreath()
	{
		this.sprite.playAnimation("breath");
		this.stateMachine.reset();
		this.stateMachine.resume();
	}

	public void showIn()
	{
		this.sprite.setVisible(true);
		this.sprite.playAnimation("show");
		// When "show" completes, the listener switches the figure to its breathing loop.
		this.sprite.listener = new FigureDoneCallback(this);
	}
}
