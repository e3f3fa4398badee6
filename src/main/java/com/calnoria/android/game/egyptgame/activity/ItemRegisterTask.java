/*
 * Places a bought item on the stage using the atlas already stored in GameScreen.itemAtlases under
 * its category, so no file is loaded. A GameItem is built from the shop item's id, category, type
 * and tile size. The anchor and walk points of the first state are copied when the item has
 * states. These steps match the tail of AtlasLoadTask.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.stage.GameStage;
import garteto.screen.GameScreen;
import garteto.config.BuildingConfig;
import garteto.config.GameItem;
import garteto.config.ShopItem;
import garteto.game.ShopManager;

class ItemRegisterTask implements Runnable {
    final ItemInfoResponseListener infoListener;
    private final String itemId;
    private final String category;

    ItemRegisterTask(ItemInfoResponseListener infoListener, String itemId, String category) {
        this.infoListener = infoListener;
        this.itemId = itemId;
        this.category = category;
    }

    @Override
    public void run() {
        ShopItem shopItem = ShopManager.getInstance().findItemByName(itemId);
        GameItem gameItem = new GameItem(itemId, shopItem.getCategory(), shopItem.getTypeId());
        gameItem.widthInTiles = shopItem.getWidthInTiles();
        gameItem.heightInTiles = shopItem.getHeightInTiles();

        if (shopItem.getItemStates().size() != 0) {
            BuildingConfig bc = (BuildingConfig) shopItem.getItemStates().get(0);
            gameItem.point1 = bc.point1;
            gameItem.walkPoint1 = bc.walkPoint1;
            gameItem.walkPoint2 = bc.walkPoint2;
            gameItem.walkPoint3 = bc.walkPoint3;
            gameItem.walkPoint4 = bc.walkPoint4;
        }

        // The atlas is fetched by category only. If none was stored for it, the map returns null
        // and that null is passed to placeObject.
        GameStage.instance.placeObject(gameItem, GameScreen.instance.itemAtlases.get(category));
    }
}
