/*
 * Fallback billing path, used when PaymentManager runs on an API level at or below 4 or when
 * helper setup fails. It binds a BillingService to the game activity and registers a
 * BillingObserver for purchase-state changes. On each purchase request it asks the service to buy
 * the product named in the message. Errors are logged and shown as a dialog through
 * ErrorDialogRunnable.
 */
package com.calnoria.android.game.egyptgame.billing;

import android.os.Handler;
import android.util.Log;

import com.calnoria.android.game.egyptgame.BirdGame;

public class LegacyBillingManager extends BillingManager {
    private static final String TAG = "Google-IAB";
    private BillingObserver observer;
    private Handler handler;
    private BillingService billingService;
    private String developerPayload = null;


    public LegacyBillingManager(BirdGame birdGame, Handler handler) {
        super(birdGame);
        this.handler = handler;
        this.observer = new BillingObserver(this, this.handler);

        this.billingService = new BillingService();
        this.billingService.setContext(this.game.activity);
        // Registration is what lets BillingObserver receive purchase-state callbacks; onPause
        // undoes it.
        ResponseHandler.register(this.observer);
        if (!this.billingService.checkBillingSupported()) {
            Log.d("gago", "showDialog(DIALOG_CANNOT_CONNECT_ID)");
        }
    }

    @Override
    public void onResponse(int responseCode, String message) {

        // Support is checked again on every request. A failing requestPurchase call is reported
        // the same way as missing support.
        if (this.billingService.checkBillingSupported()) {
            // These inherited fields keep the last request, so BillingObserver can read
            // responseMessage later.
            this.responseCode = responseCode;
            this.responseMessage = message;
            try {
                // developerPayload is never assigned in this class, so each request is sent with a
                // null payload.
                this.billingService.requestPurchase(this.responseMessage, this.developerPayload);
            } catch (Exception e) {
                logError("Billing is not supported");
            }
        } else {
            logError("Billing is not supported");
        }
    }

    void logError(String msg) {
        Log.e(TAG, "**** Error: " + msg);
        showMessage("Error: " + msg);
    }

    void showMessage(String msg) {
        // Posted to the UI thread because billing callbacks may arrive on another thread, and the
        // dialog must be built on the UI thread.
        BirdGame.getInstance().currentActivity.runOnUiThread(new ErrorDialogRunnable(this, msg));
    }

    @Override
    public void onPause() {
        ResponseHandler.unregister(this.observer);
    }

    @Override
    public void onResume() {
        this.billingService.resume();
    }

}
