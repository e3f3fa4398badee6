/*
 * Starts the end-time prompt on touch by passing a new ShowPromptTask to BirdGame.runOnUi each
 * time.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.calnoria.android.game.egyptgame.BirdGame;

class ShowPromptListener extends InputListener {

	final ActionMenu screen;
    
    ShowPromptListener(ActionMenu screen){
    	this.screen = screen;
    }
	
	@Override
	public boolean	touchDown(InputEvent event, float x, float y, int pointer, int button) {
		BirdGame.getInstance().runOnUi(new ShowPromptTask(this));
		// Returning true claims the touch for this listener.
		return true;
    }

}
