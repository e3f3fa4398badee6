/*
 * Handler for the spend dialog's purchase info label; clicking it does nothing.
 */
package garteto.dialogs;

import android.view.View;

class SpendClickListener implements View.OnClickListener {
    final CoinSpendDialog dialog;

    SpendClickListener(CoinSpendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
    }
}
