/*
 * Handles taps on the tooltip bubble. A touchUp outside a camera drag calls onTouched, tries a
 * random reward and stops bubbling; touchDown returns true so that touchUp is delivered.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class ItemTouchUpListener extends InputListener {
	
	private final ItemActor2 owner;

	ItemTouchUpListener(ItemActor2 owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y,  int pointer, int button) {
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y,  int pointer, int button) {
		
		if (!owner.gameScreen.gameCamera.isDragging()) {
			owner.onTouched();
			owner.tryRandomReward();
			event.setBubbles(false);
		}
	}

}
