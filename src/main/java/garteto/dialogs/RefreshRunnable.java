/*
 * When run, notifies the adapter held by the received-gift adapter's owner that its data changed.
 */
package garteto.dialogs;

class RefreshRunnable implements Runnable {
    RefreshRunnable(ReceivedGiftListAdapter adapter) {
        this.adapter = adapter;
    }

    final ReceivedGiftListAdapter adapter;
    
    @Override
    public void run() {
        this.adapter.owner.adapter.notifyDataSetChanged();
    }
}
