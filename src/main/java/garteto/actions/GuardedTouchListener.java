/*
 * Allows only one pending OpenDialogTask per tap and holds the FriendsDialog and NameDialog that
 * the task creates once and then reuses.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.dialogs.FriendsDialog;
import garteto.dialogs.NameDialog;

class GuardedTouchListener extends InputListener {
	
	// set while the dialog task is pending, so further taps are ignored
	boolean busy = false;
	final ActionMenu screen;
	FriendsDialog dialog = null;
	NameDialog purchaseDialog = null;
	Runnable openTask = new OpenDialogTask(this);
	
	GuardedTouchListener(ActionMenu screen){
		this.screen = screen;
	}
	
	@Override
	public boolean	touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// A tap while busy returns false and leaves the touch unclaimed; OpenDialogTask clears
		// busy once it has shown a dialog.
		if(busy){
			return false;
		}
		busy = true;
		BirdGame.getInstance().runOnUi(openTask);
		return true;
    }
	

}
