package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Close button listener for HintDialog2.
 */
class HintCloseListener2 extends ChangeListener
{
    final HintDialog2 owner;

    HintCloseListener2(HintDialog2 dialog)
    {
        owner = dialog;
    }

    public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent changeevent, Actor actor)
    {
        // Closes the hint, then marks it not open.
        owner.close();
        owner.setOpen(false);
    }
}
