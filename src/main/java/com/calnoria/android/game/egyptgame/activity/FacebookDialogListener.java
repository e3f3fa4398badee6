/*
 * Login callback for FacebookActivity. On success it stores the new access token and expiry in the
 * activity's preferences, then runs the pending request. Errors and cancel take no action.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

class FacebookDialogListener implements DialogListener
{

	final FacebookActivity activity;

	FacebookDialogListener(FacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle values)
	{
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putString("access_token", activity.facebook.getAccessToken());
		editor.putLong("access_expires", activity.facebook.getAccessExpires());
		// Committed before handleRequest, so the token is already saved if the request then
		// finishes the activity.
		editor.commit();

		activity.handleRequest();
	}

	@Override
	public void onFacebookError(FacebookError e)
	{

	}

	@Override
	public void onError(DialogError e)
	{

	}

	@Override
	public void onCancel()
	{

	}
}
