/*
 * Turns a touch on an ActionMenu control into a new ConfirmTask, which either toasts or shows the
 * progress dialog depending on button 4.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.calnoria.android.game.egyptgame.BirdGame;

class ConfirmTouchListener extends InputListener {
	
	final ActionMenu screen;
	
	ConfirmTouchListener(ActionMenu screen){
		this.screen = screen;
	}
	
	@Override
	public boolean	touchDown(InputEvent event, float x, float y, int pointer, int button) {
		BirdGame.getInstance().runOnUi(new ConfirmTask(this));
		// Returning true claims the touch, so this listener receives the rest of the gesture.
		return true;
    }
	
}
