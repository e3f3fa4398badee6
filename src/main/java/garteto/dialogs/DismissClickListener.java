/*
 * Closes the given ClanDialog when the view it is attached to is clicked.
 */
package garteto.dialogs;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ClanDialog dialog;

	DismissClickListener(ClanDialog clanDialog) {
		this.dialog = clanDialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
