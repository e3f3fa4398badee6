/*
 * A scene2d group that slides left across the race view while the race has started. It is built
 * either from an AnimatedActor frame sequence with a label, or from a single image taken from the
 * HUD atlas. Colour calls are forwarded to the sequence when one exists.
 */
package garteto.racing;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import garteto.stage.RacingStage;
import garteto.ship.AnimatedActor;
import garteto.game.RaceManager;

public class ScrollingBanner extends Group
{
	private TextureRegion region = null;
	private AnimatedActor sequence = null;
	private Image image;
	private int startX = 80;
	private int gapWidth = 70;
	private int endX = 120;
	private boolean scrolling = true;
	private String label;

	/**
	 * The sequence starts on frame 0; restart later moves it to frame 1.
	 */
	public ScrollingBanner(Array frames, String label)
	{
		sequence = new AnimatedActor(frames);
		addActor(sequence);

		sequence.setFrame(0);
		
		this.label = label;
	}

	/**
	 * Leaves sequence null, so setColor and getColor use the group's own colour on banners built
	 * this way.
	 */
	public ScrollingBanner(String gfx)
	{
		region = RacingStage.instance.getHud().getAtlas().findRegion(gfx);
		image = new Image(region);		
		addActor(image);
	}

	public AnimatedActor getSequence()
	{
		return sequence;
	}

	public int getGapWidth()
	{
		return gapWidth;
	}

	public int getEndX()
	{
		return endX;
	}
	
	public String getLabel() {
		return label;
	}

	@Override
	public void setColor(Color color)
	{
		super.setColor(color);
		if (sequence != null)
			sequence.setColor(color);
	}

	@Override
	public Color getColor()
	{
		// On sequence banners the colour comes from the sequence, so changes made by setColor are
		// the ones reported back.
		return sequence != null ? sequence.getColor() : super.getColor();
	}

	@Override
	public void act(float delta)
	{
		if (RaceManager.getOrCreateInstance().isStarted())
		{
			// The move is per frame and ignores delta, so speed is in units per frame. For
			// example, speed 4 at 60 frames a second covers 240 units a second.
			if (scrolling)
				moveBy(-RacingStage.instance.getHud().getSpeed(), 0);
		}

		super.act(delta);
	}

	/**
	 * Has no effect on image banners, whose sequence is null.
	 */
	public void restart()
	{
		if (sequence != null)
		{
			sequence.setFrame(1);
		}
	}
}
