/*
 * Same pattern as CageMenuListener: a change event on its actor posts a DialogOpenTask to the
 * Android UI thread through BirdGame's activity, so the work runs there and not inside the scene2d
 * event handler.
 */
package garteto.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShopMenuListener extends ChangeListener
{
    final GameStage outer;
    
    ShopMenuListener(final GameStage outer) {
        this.outer = outer;
    }
    
    public void changed(final ChangeEvent changeEvent, final Actor actor) {
        final BirdGame instance = BirdGame.getInstance();
        instance.activity.runOnUiThread(new DialogOpenTask(this));
    }
}
