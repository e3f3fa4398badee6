/*
 * Handles taps on the exp icon: touchDown accepts the touch so that touchUp arrives, and a touchUp
 * outside a camera drag stops bubbling and calls advance to claim the state change.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ItemClickListener extends InputListener {
	
	private final ItemActor2 owner;

	ItemClickListener(ItemActor2 owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y,  int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y,  int pointer, int button) {
		
		if (!owner.gameScreen.gameCamera.isDragging()) {
			event.setBubbles(false);
			owner.advance();
		}
	}

}
