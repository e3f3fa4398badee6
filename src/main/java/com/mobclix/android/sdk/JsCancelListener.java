package com.mobclix.android.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * On click listener to cancel a JSResult.
 */
class JsCancelListener extends JsResultListener {
	/**
	 * The result must be a JsResult; cancel reports the dialog as dismissed, so a JavaScript
	 * confirm() returns false.
	 */
	JsCancelListener(Object result) {
		super(result);
	}

	/**
	 * Cancels the JSResult
	 * 
	 * @param dialog
	 * 		Unused
	 * @param which
	 * 		Unused
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((JsResult) result).cancel();
	}
}
