/*
 * Negative button of the leave confirmation built by ShowLeaveConfirmRunnable; a click only
 * cancels that CreatureInfoDialog and leaves the user's clan state untouched.
 */
package garteto.dialogs;

import android.view.View;

class CancelLeaveClickListener implements View.OnClickListener {

	final ShowLeaveConfirmRunnable leaveListener;
	
	private final CreatureInfoDialog dialog;
	
	CancelLeaveClickListener(ShowLeaveConfirmRunnable leaveListener, CreatureInfoDialog dialog) {
		this.leaveListener = leaveListener;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
