/*
 * A creature dialog opened from the map's almanac tap. Closing it clears the map's almanacOpen
 * flag, so a later tap can open it again.
 */
package garteto.map;

import android.content.Context;

import garteto.stage.GameStage;
import garteto.dialogs.CreatureDialog;

class AlmanacDialog extends CreatureDialog {

	final ShowAlmanacDialog owner;
	
	AlmanacDialog(ShowAlmanacDialog owner,Context context, GameStage gameStage)
	{
		super(context, gameStage);
		this.owner = owner;
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		owner.listener.map.almanacOpen = false;
	}
}
