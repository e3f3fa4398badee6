/*
 * Queued runnable that gives the tapped row's FoodProduct to the dialog panel's promptFeed; the
 * cast requires that panel to be a FoodPanel.
 */
package garteto.dialogs;

import com.calnoria.android.view.flingview.FarmContractItem;

import garteto.items.FoodPanel;

class ContractSelectTask implements Runnable {
    final ContractListAdapter adapter;
    private final FarmContractItem item;

    ContractSelectTask(ContractListAdapter adapter, FarmContractItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void run() {
        ((FoodPanel)adapter.dialog.gameScreen).promptFeed(item.getFarmContractData());
    }
}
