package garteto.dialogs;

/**
 * Runs on the UI thread and tells the dialog's adapter that its data changed, so visible rows
 * rebind.
 */
class RefreshRunnable implements Runnable {
    RefreshRunnable(GiftListAdapter2 adapter) {
        this.adapter = adapter;
    }

    final GiftListAdapter2 adapter;
    
    @Override
    public void run() {
        this.adapter.owner.adapter.notifyDataSetChanged();
    }
}
