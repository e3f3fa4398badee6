/*
 * The message dialog opened from the map's temple tap. Dismissing it clears the map's templeOpen
 * flag, so the temple can open again.
 */
package garteto.map;

import android.content.Context;

import garteto.dialogs.MessageDialog;

class TempleDialog extends MessageDialog
{
	final ShowTempleDialog owner;
	
	TempleDialog(ShowTempleDialog owner,Context context)
	{
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void dismiss()
	{
		super.dismiss();
		owner.listener.map.templeOpen = false;
	}
}
