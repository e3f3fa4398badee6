/*
 * An actor sized to its up region that draws the down region instead while pressed is true; a
 * PressHandler listener attached at construction handles its touches.
 */
package garteto.ship;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws its up region, or its down region while pressed, and calls pressCallback
 * when a press that began on it is released (PressHandler).
 */
public class ImageButton extends Actor {

	public boolean pressed;
	public int pointer;
	public PressCallback pressCallback;

	private final TextureRegion up;
	private final TextureRegion down;

	public ImageButton(TextureRegion up, TextureRegion down) {
		this.up = up;
		// A null down region falls back to up, so draw never gets a null region.
		this.down = down != null ? down : up;
		setSize(up.getRegionWidth(), up.getRegionHeight());
		addListener(new PressHandler(this));
	}

	public ImageButton(TextureRegion region) {
		this(region, region);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		TextureRegion region = pressed ? down : up;
		// The actor's color is applied with its alpha scaled by the parent's, so fading a group
		// fades the button.
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
	}
}
