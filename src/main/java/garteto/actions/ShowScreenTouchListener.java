/*
 * Opens the map on the current item's cage when touched, always passing a null first argument to
 * openMap.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.game.UserDataManager;
import garteto.screen.GameScreen;

class ShowScreenTouchListener extends InputListener {

	final ActionMenu screen;
	
	ShowScreenTouchListener(ActionMenu screen){
		this.screen = screen;
	}
	
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    	// findCurrentItem must return an item here, since its userCageId is read directly.
    	GameScreen.instance.openMap(null, UserDataManager.getInstance().findCurrentItem().userCageId);
    	return true;
    }

}
