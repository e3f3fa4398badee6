package com.mobclix.android.sdk;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * On click listener to confirm a JSResult.
 */
class JsConfirmListener extends JsResultListener {

	/**
	 * The result must be an android.webkit.JsResult, since onClick casts it and a different type
	 * throws ClassCastException on click.
	 */
	JsConfirmListener(Object result) {
		super(result);
	}

	/**
	 * Confirms the JSResult
	 * 
	 * @param dialog
	 * 		Unused
	 * @param which
	 * 		Unused
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((JsResult) result).confirm();
	}
}
