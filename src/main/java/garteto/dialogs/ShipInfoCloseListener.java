/*
 * Holds its dialog and, on any change event from the button it is added to, closes the dialog; the
 * event and actor arguments are not read.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Close button listener for ShipInfoDialog.
 */
class ShipInfoCloseListener extends ChangeListener
{
    final ShipInfoDialog owner;

    ShipInfoCloseListener(ShipInfoDialog dialog)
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
