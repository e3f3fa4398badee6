/*
 * Image tinted by a code. Each setTint first resets to opaque white. Then 0 hides it, 1 makes it
 * 30% opaque, 2 turns it green and 3 turns it red; any other code leaves it white.
 */
package garteto.ship;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TintedImage extends Image {

	public TintedImage(TextureRegion textureRegion) {
		super(textureRegion);
	}

	private void resetTint() {
		getColor().set(1, 1, 1, 1);
	}

	public void setTint(int tint) {
		resetTint();
		switch (tint) {
		case 0:
			getColor().a = 0f;
			break;
		case 1:
			getColor().a = 0.3f;
			break;
		case 2:
			getColor().set(0, 1, 0, 1);
			break;
		case 3:
			getColor().set(1, 0, 0, 1);
			break;
		default:
			break;
		}
	}
}
