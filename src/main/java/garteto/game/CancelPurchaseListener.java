/*
 * Closes the spend-confirmation dialog built by PurchaseConfirmListener when its negative button
 * is tapped, without spending anything or contacting the server.
 */
package garteto.game;

import android.view.View;
import garteto.dialogs.CreatureInfoDialog;

class CancelPurchaseListener implements View.OnClickListener {
	final PurchaseConfirmListener owner;
	
    private final CreatureInfoDialog dialog;

	CancelPurchaseListener(PurchaseConfirmListener owner, CreatureInfoDialog dialog) {
		this.owner = owner;
		
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
