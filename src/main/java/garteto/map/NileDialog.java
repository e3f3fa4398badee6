/*
 * The dialog opened from the map's nile tap. Dismissing it clears the map's dialogOpen flag, which
 * the nile and racing taps share.
 */
package garteto.map;

import android.content.Context;

import garteto.dialogs.ClanDialog;

class NileDialog extends ClanDialog
{
	final ShowNileDialog owner;
	
	NileDialog(ShowNileDialog owner,Context context) 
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
