/*
 * Entry point for in-app billing. The constructor chooses between the helper path and the legacy
 * path. On the helper path, SetupListener either sets setupDone and queries inventory, or falls
 * back to a LegacyBillingManager. onResponse launches a purchase flow once setup is done and
 * otherwise forwards to the legacy manager. Purchases from the flow and from the inventory both go
 * through handlePurchase, which reports them to the server; ItemResponseHandler then grants the
 * reward and consumes the purchase.
 */
package com.calnoria.android.game.egyptgame.billing;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.activity.MainActivity;

import garteto.game.UserDataManager;
import garteto.iab.IabHelper;
import garteto.iab.OnConsumeFinishedListener;
import garteto.iab.OnPurchaseFinishedListener;
import garteto.iab.OnQueryInventoryFinishedListener;
import garteto.iab.Purchase;
import garteto.report.CreatureApi;

public class PaymentManager extends BillingManager {
    private static final String TAG = "PAYMENT";
    /**
     * Stays false until SetupListener sees success. Until then requests go to the legacy manager,
     * or are dropped if none exists yet.
     */
    boolean setupDone = false;
    IabHelper helper;
    LegacyBillingManager legacyManager;
    /**
     * The listeners are created once, shared by every request, and each calls back into this
     * manager.
     */
    OnQueryInventoryFinishedListener inventoryListener = new InventoryQueryListener(this);
    OnPurchaseFinishedListener purchaseListener = new PurchaseListener(this);
    OnConsumeFinishedListener consumeListener = new ConsumeListener(this);


    public PaymentManager(BirdGame birdGame) {
        super(birdGame);
        String base64EncodedPublicKey =
                "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        Log.d(TAG, "Creating IAB helper.");
        // Above API level 4 the helper path is used. Otherwise the legacy manager is built at
        // once, which requires currentActivity to be a MainActivity, or the cast throws.
        if (Build.VERSION.SDK_INT > 4) {
            this.helper = new IabHelper(this.game.activity, base64EncodedPublicKey);
            this.helper.enableDebugLogging(false);
            Log.d(TAG, "Starting setup.");
            // The setup result arrives at SetupListener, which may create legacyManager later.
            this.helper.startSetup(new SetupListener(this));
        } else {
            this.legacyManager = new LegacyBillingManager(this.game, ((MainActivity) this.game.currentActivity).getHandler());
        }
    }

    public void handlePurchase(Purchase purchase) {
        int index = 0;
        boolean found = false;
        int itemType_id = 0;
        // unknown items are reported as coin 0
        String itemType = "coin";
        final String itemId = purchase.getSku();
        String orderId = purchase.getOrderId();
        long date = purchase.getPurchaseTime();


        String[] coinStrings = UserDataManager.getInstance().userInfo.config.coinSkus;
        String[] featherStrings = UserDataManager.getInstance().userInfo.config.featherSkus;
        String[] foodStrings = UserDataManager.getInstance().userInfo.config.foodSkus;


        // Lookup order is coin, feather, food, and only the first match counts. Example: a SKU not
        // in coinSkus but equal to featherSkus[1] gives "feather" with index 1.
        while (index < coinStrings.length) {
            if (coinStrings[index].equals(itemId)) {
                found = true;
                break;
            }
            index++;
        }

        if (found) {
            itemType_id = index;
            itemType = "coin";
        } else {
            index = 0;
            while (index < featherStrings.length) {
                if (featherStrings[index].equals(itemId)) {
                    found = true;
                    break;
                }
                index++;
            }

            if (found) {
                itemType_id = index;
                itemType = "feather";
            } else {
                // we get food
                index = 0;
                while (index < foodStrings.length) {
                    if (foodStrings[index].equals(itemId)) {
                        itemType = "food";
                        itemType_id = index;
                        break;
                    }
                    index++;
                }
            }
        }

        // The Purchase is handed to the callback, so it is consumed only after the server replies.
        CreatureApi.googleCheckoutCallback(orderId, itemType, itemId, date, UserDataManager.getInstance().userInfo.level, new ItemResponseHandler(this, itemType, itemType_id + "", purchase));
    }


    boolean isPurchaseValid(Purchase purchase) {
        purchase.getOriginalJson();
        return true;
    }

    @Override
    public void onResponse(int responseCode, String message) {
        this.responseCode = responseCode;
        this.responseMessage = message;

        if (setupDone) {
            if (this.helper != null) {
                // The dialog's result comes back through onActivityResult, which passes it to the
                // helper; purchaseListener then receives the outcome.
                this.helper.launchPurchaseFlow(this.game.activity, this.responseMessage, "inapp", 5, this.purchaseListener, "");
            }
        } else {
            // If setup is not done and no legacy manager exists, the request is dropped without
            // any message.
            if (this.legacyManager != null) {
                this.legacyManager.onResponse(responseCode, message);
            }
        }
    }

    void logError(String msg) {
        Log.e(TAG, "**** TrivialDrive Error: " + msg);
        showMessage("Error: " + msg);
    }

    void showMessage(String msg) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pause time is marked for every activity result, before any billing handling.
        this.game.activity.markPauseTime();
        // Activity results go to the helper only when no legacy manager exists; on the legacy path
        // they are ignored here.
        if (this.legacyManager == null) {
            if (this.helper == null || this.helper.handleActivityResult(requestCode, resultCode, data)) {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            } else {
                Log.d(TAG, "onActivityResult is NOT handled by IABUtil.");
            }
        }
    }

    @Override
    public void onPause() {
        // Only the legacy path needs lifecycle forwarding; the helper path does nothing here.
        if (this.legacyManager != null) {
            this.legacyManager.onPause();
        }
    }

    @Override
    public void onResume() {
        if (this.legacyManager != null) {
            this.legacyManager.onResume();
        }
    }
}
