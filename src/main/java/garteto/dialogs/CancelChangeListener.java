/*
 * Closes the owning CreatureFeedPanel on a change event and hides it with setVisible(false);
 * unlike ActionChangeListener it queues no dialog first.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CancelChangeListener extends ChangeListener
{
    final CreatureFeedPanel owner;
    
    CancelChangeListener(final CreatureFeedPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(final ChangeListener.ChangeEvent changeEvent, final Actor actor) {
        this.owner.close();
        this.owner.setVisible(false);
    }
}
