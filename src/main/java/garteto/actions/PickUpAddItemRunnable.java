/*
 * Runs on the game thread once the server has returned the bought item, and places that item in
 * the world. The menu goes back to its default buttons, the item is added to the current owner's
 * items and set as the current piece's data. The piece is then added to the buildings, moved,
 * occupied on the camera grid, positioned and recalculated, and listeners hear event 8 with the
 * new data.
 */
package garteto.actions;

import garteto.config.GameItem;
import garteto.items.ItemWorker;
import garteto.stage.GameStage;
import garteto.game.UserDataManager;

class PickUpAddItemRunnable implements Runnable {
    final PickUpItemResponse owner;

    @Override
    public void run()
    {
    	owner.owner.owner.showDefaultMenu();
    	UserDataManager.getInstance().findCurrentItem().items.add(item);
    	owner.owner.owner.game.buildings.add(owner.owner.owner.currentItem);
    	owner.owner.owner.currentItem.data=item;
        owner.owner.owner.game.gameCamera.onPieceMoved(owner.owner.owner.currentItem);
        owner.owner.owner.currentItem.setSelected(false);
        owner.owner.owner.game.gameCamera.occupy(owner.owner.owner.currentItem);
        owner.owner.owner.currentItem.computeGridPosition();
        GameStage.instance.notifyListeners(8, owner.owner.owner.currentItem.data, null);
        owner.owner.owner.currentItem.recalculate();
        if(owner.owner.owner.currentItem instanceof ItemWorker) {
            ((ItemWorker)owner.owner.owner.currentItem).sortChildren();
        }

        // point1 replaces startPosition only when present, but the four walk points are copied
        // even when they are null.
        if(item.point1 != null) {
        	 owner.owner.owner.currentItem.startPosition = item.point1;
        }
         owner.owner.owner.currentItem.altStartPosition = item.walkPoint1;
         owner.owner.owner.currentItem.altEndPosition = item.walkPoint2;
         owner.owner.owner.currentItem.startPositionB = item.walkPoint3;
         owner.owner.owner.currentItem.endPositionB = item.walkPoint4;
    }

    PickUpAddItemRunnable(PickUpItemResponse pickupitemresponse, GameItem gameitem) {
        owner= pickupitemresponse;
        item = gameitem;
    }

    private final GameItem item;
}
