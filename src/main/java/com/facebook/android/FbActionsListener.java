/*
 * One callback for finished actions; the result code tells which action it was.
 */
package com.facebook.android;

import android.content.Intent;

/**
 * Told when a Facebook action has finished, with the action's result code and the intent that
 * carries its results.
 */
public interface FbActionsListener {
    void onActionsFinishWithResultOK(int resultCode, Intent intent);
}
