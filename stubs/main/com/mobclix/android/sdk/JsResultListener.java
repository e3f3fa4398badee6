// Stand-in for com.mobclix.android.sdk.JsResultListener (Mobclix ad SDK): a dialog click listener
// that holds the JavaScript result it answers.
package com.mobclix.android.sdk;

import android.content.DialogInterface;

abstract class JsResultListener implements DialogInterface.OnClickListener {
	final Object result;

	JsResultListener(Object result) {
		this.result = result;
	}
}
