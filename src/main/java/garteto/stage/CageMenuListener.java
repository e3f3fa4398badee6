/*
 * scene2d ChangeListener that, on a change event from its actor, posts ShowCageMenuTask to the
 * Android UI thread with runOnUiThread. The dialog it opens needs the activity's UI thread rather
 * than the render thread.
 */
package garteto.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

import com.calnoria.android.game.egyptgame.BirdGame;

class CageMenuListener extends ChangeListener
{
    final GameStage outer;
    
    CageMenuListener(final GameStage outer) {
        this.outer = outer;
    }
    
    public void changed(final ChangeEvent changeEvent, final Actor actor) {
        final BirdGame instance = BirdGame.getInstance();
        instance.activity.runOnUiThread(new ShowCageMenuTask(this));
    }
}
