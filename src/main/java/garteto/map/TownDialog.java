/*
 * The text-input dialog opened from the map's town tap. Dismissing it clears the map's townOpen
 * flag, so the town can open again.
 */
package garteto.map;

import android.content.Context;

import garteto.dialogs.TextInputDialog;

class TownDialog extends TextInputDialog {

	final ShowTownDialog owner;
	
	TownDialog(ShowTownDialog owner,Context context)
	{
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void dismiss()
	{
		super.dismiss();
		owner.listener.map.townOpen = false;
	}
}
