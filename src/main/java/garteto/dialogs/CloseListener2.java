/*
 * Closes its HintDialog when the attached scene2d actor fires a change event, then clears the
 * dialog's active flag.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class CloseListener2 extends ChangeListener
{
	final HintDialog owner;

	CloseListener2(final HintDialog label)
	{
		this.owner = label;
	}

	@Override
	public void changed( ChangeEvent event, Actor actor )
	{
		owner.close();
		owner.setActive(false);
	}
}
