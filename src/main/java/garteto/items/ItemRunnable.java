/*
 * Sends the item's new state index to the server with ItemRequestCallback2; advance posts it on
 * the UI thread.
 */
package garteto.items;

import garteto.report.CreatureApi;

class ItemRunnable implements Runnable {
	
	final ItemActor2 owner;
	private final int index;

	ItemRunnable(ItemActor2 owner, int index) {
		this.owner = owner;
		this.index = index;
	}
	
	@Override
	public void run() {
		CreatureApi.changeUserItemState(owner.data.userItemId, this.index, new ItemRequestCallback2(this, this.index));
	}
}
