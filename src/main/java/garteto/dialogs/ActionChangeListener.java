/*
 * Queues a ShowConfirmDialogTask through runOnUi when the feed panel's control changes, then
 * closes and hides the owning CreatureFeedPanel, which the task reaches through this listener's
 * owner field.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import com.calnoria.android.game.egyptgame.BirdGame;

class ActionChangeListener extends ChangeListener
{
    final CreatureFeedPanel owner;
    
    ActionChangeListener(final CreatureFeedPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(final ChangeListener.ChangeEvent changeEvent, final Actor actor) {
        BirdGame.getInstance().runOnUi(new ShowConfirmDialogTask(this));
        this.owner.close();
        this.owner.setVisible(false);
    }
}
