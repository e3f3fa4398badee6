/*
 * Guards breeding on a slot: a touch finishes the breed only while the stage's listener holds
 * fewer sorted items than its creature limit; otherwise a toast is posted on the UI thread.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;

class AddSlotListener extends InputListener {
    final BreedScene slot;
    
    AddSlotListener(BreedScene slot) {
        this.slot = slot;
    }
    
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        event.setBubbles(false);
        if(GameStage.instance.getListener().getSortedItems().size() < GameStage.instance.getListener().data.stateCreatureLimit){
        	slot.finishBreed();
        }
        else{
        	BirdGame.getInstance().runOnUi(new ToastRunnable(this));
        }
        // Returning false leaves the touch unclaimed, so libGDX sends this listener no touchUp for
        // it.
        return false;
    }
}
