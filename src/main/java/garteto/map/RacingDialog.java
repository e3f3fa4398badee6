/*
 * The dialog opened from the map's racing tap. Dismissing it clears the map's dialogOpen flag,
 * which the racing and nile taps share.
 */
package garteto.map;

import android.content.Context;

import garteto.dialogs.ClanDialog;

class RacingDialog extends ClanDialog
{
	final ShowRacingDialog owner;
	
	RacingDialog(ShowRacingDialog owner,Context context) 
	{
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void dismiss()
	{
		super.dismiss();
		owner.listener.map.dialogOpen = false;
	}
}
