/*
 * Shows a one-button alert with a given message. LegacyBillingManager.showMessage posts it to the
 * current activity's UI thread, because the dialog must be built there.
 */
package com.calnoria.android.game.egyptgame.billing;

import android.app.AlertDialog;
import android.util.Log;

class ErrorDialogRunnable implements Runnable {
    final LegacyBillingManager billingManager;
    private final String message;

    ErrorDialogRunnable(LegacyBillingManager legacyBillingManager, String message) {
        this.billingManager = legacyBillingManager;
        this.message = message;
    }

    @Override
    public void run() {
        // The dialog is built on the game activity held by the billing manager, not on the
        // activity whose UI thread runs it.
        AlertDialog.Builder bld = new AlertDialog.Builder(this.billingManager.game.activity);
        bld.setMessage(this.message);
        // With a null listener the OK button just dismisses the dialog.
        bld.setNeutralButton("OK", null);
        Log.d("Google-IAB", "Showing alert dialog: " + this.message);
        bld.create().show();
    }

}
