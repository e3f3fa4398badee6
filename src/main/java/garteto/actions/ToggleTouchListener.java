/*
 * On touch, turns off placement on the game camera, then runs the shared ToggleTask, which toasts
 * or clears the selection.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.stage.GameStage;

class ToggleTouchListener extends InputListener {
	final ActionMenu screen;
	Runnable action = new ToggleTask(this);
	
	ToggleTouchListener(ActionMenu screen){
		this.screen = screen;
	}
	
	@Override
	public boolean	touchDown(InputEvent event, float x, float y, int pointer, int button) {
		GameStage.instance.gameCamera.setPlaceEnabled(false);
		BirdGame.getInstance().runOnUi(action);
		// Stopping bubbling keeps parent actors from seeing this touch, and returning false leaves
		// it unclaimed.
		event.setBubbles(false);
		return false;
    }
}
