/*
 * Negative button of the join confirmation built by ShowJoinConfirmRunnable; a click only cancels
 * that CreatureInfoDialog, and no clan request is sent.
 */
package garteto.dialogs;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

	final ShowJoinConfirmRunnable showJoin;
	
	private final CreatureInfoDialog dialog;
	
	CancelDialogClickListener(ShowJoinConfirmRunnable showJoin, CreatureInfoDialog dialog) {
		this.showJoin = showJoin;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
