/*
 * Handler for the coin dialog's purchase info label; it keeps the dialog but clicking does
 * nothing.
 */
package garteto.dialogs;

import android.view.View;

class PurchaseClickListener implements View.OnClickListener {
    final CoinPurchaseDialog dialog;

    PurchaseClickListener(CoinPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    }
}
