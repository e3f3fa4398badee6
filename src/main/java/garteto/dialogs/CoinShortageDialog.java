/*
 * Adds nothing to CoinPurchaseDialog; it only passes the activity to its constructor.
 */
package garteto.dialogs;

import android.app.Activity;

/**
 * Shown when the coins do not cover a breeding: the coin pack dialog, the same one PromptHelper
 * opens for a coin shortage.
 */
public class CoinShortageDialog extends CoinPurchaseDialog {

	public CoinShortageDialog(Activity activity) {
		super(activity);
	}
}
