/*
 * Scene2d change listener for a HintPanel's close button: whenever the button fires, it closes the
 * panel and then clears the panel's active flag.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class HintCloseListener extends ChangeListener
{
    final HintPanel owner;
    
    HintCloseListener(final HintPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public void changed(final ChangeEvent event, final Actor actor) {
        this.owner.close();
        this.owner.setActive(false);
    }
}
