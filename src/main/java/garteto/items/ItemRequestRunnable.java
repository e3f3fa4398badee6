/*
 * Sends the state change for the item's userItemId with the target level, and routes the reply
 * through ItemRequestCallback.
 */
package garteto.items;

import garteto.report.CreatureApi;

class ItemRequestRunnable implements Runnable {
	final ItemActor owner;
	private final int level;
	
	ItemRequestRunnable(ItemActor parent, int nextLevel) {
		owner = parent;
		level = nextLevel;
	}
	
	public void run() {
		CreatureApi.changeUserItemState(owner.data.userItemId, level, new ItemRequestCallback(this));
	}
}
