/*
 * Starts a pick-up. It shows the wait dialog on the UI thread, sends a buy request for the current
 * item with its position encoded as text, and resets the menu mode to 0. PickUpItemResponse
 * handles the reply.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.GameState;
import garteto.report.CreatureApi;

class PickUpItemListener extends InputListener {
    final ActionMenu owner;

    @Override
    public boolean touchDown(InputEvent inputevent, float f, float f1, int i, int j) {
    	
    	
        BirdGame.getInstance().runOnUi(new PickUpItemRunnable(this));
        // The position string reads dir:1,x:<x>,y:<y>, so x 4 and y 7 give dir:1,x:4,y:7.
        CreatureApi.buyItem(owner.currentItem.data.itemId, (new StringBuilder()).append("dir:1,x:").append(owner.currentItem.data.positionX).append(",y:").append(owner.currentItem.data.positionY).toString(), false, GameState.sessionKey, new PickUpItemResponse(this));
        ActionMenu.currentMode=0;
        return false;
    }

    PickUpItemListener(ActionMenu actionmenu) {
        owner=actionmenu;
    }
}
