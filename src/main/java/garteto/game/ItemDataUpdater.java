package garteto.game;

import garteto.config.BuildingConfig;
import garteto.config.GameItem;
import garteto.config.ShopItem;
import garteto.stage.GameStage;

class ItemDataUpdater implements Runnable {
    final ItemResponseListener parent;
    private final String itemId;
    private final ShopItem request;
    
    ItemDataUpdater(ItemResponseListener parent, String itemId, ShopItem request) {
        this.parent = parent;
        this.itemId = itemId;
        this.request = request;
    }

    @Override
    public void run() {
        final GameItem item = new GameItem(itemId , request.getCategory(), request.getTypeId());
        item.widthInTiles = request.getWidthInTiles();
        item.heightInTiles = request.getHeightInTiles();
        
        // Walk points are copied only from the first item state, which is cast to a building
        // config. With no states, those fields stay as the constructor set them.
        if(request.getItemStates().size() != 0){
            final BuildingConfig config = (BuildingConfig) request.getItemStates().get(0);
            item.point1 = config.point1;
            item.walkPoint1 = config.walkPoint1;
            item.walkPoint2 = config.walkPoint2;
            item.walkPoint3 = config.walkPoint3;
            item.walkPoint4 = config.walkPoint4;
        }

        GameStage.instance.placeShip(item);
    }
}
