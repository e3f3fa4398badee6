/*
 * Handles the cancel button: it clears item highlights when a game stage exists and sets the menu
 * mode back to 0, then returns true to keep receiving this touch.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.stage.GameStage;
import garteto.game.UserDataManager;

class CancelListener extends InputListener {
	
	final ActionMenu owner;

    @Override
    public boolean touchDown(InputEvent inputevent, float f, float f2, int i, int j) {
    	
		if (GameStage.instance != null)
			UserDataManager.getInstance().clearItemHighlights();
		ActionMenu.currentMode = 0;
        return true;
    }

    CancelListener(ActionMenu actionmenu) {
        owner=actionmenu;
    }
}
