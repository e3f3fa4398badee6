/*
 * Queues ClearSelectionRunnable, which removes the current item from the camera. The menu mode is
 * reset to 0 immediately, while the removal itself waits in the queue.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;

class ClearSelectionListener extends InputListener {
	
	final ActionMenu owner;

    @Override
    public boolean touchDown(InputEvent inputevent, float f, float f2, int i, int j) {
    	
        Runnable runnable = new ClearSelectionRunnable(this);
        BirdGame.getInstance().queueRunnable(runnable);
        
        ActionMenu.currentMode=0;
        return true;
    }
    
    ClearSelectionListener(ActionMenu actionmenu) {
        owner=actionmenu;
    }
}
