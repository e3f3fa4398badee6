/*
 * Loads the texture atlas for a bought shop item, then places the item on the stage. The atlas
 * comes from the bundled internal files when the token is enabled, and from the external download
 * cache otherwise. It is stored in GameScreen.itemAtlases under the token key. Next a GameItem is
 * built from the shop item's size and first state and placed with that atlas.
 * ItemInfoResponseListener queues this task after storing the token in the current cage's
 * itemPaths. A failed cached load removes that token and the cached folder, shows dialog 3 with
 * the stack trace and returns before anything is placed.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;
import garteto.stage.GameStage;
import garteto.screen.GameScreen;
import garteto.util.AppUtils;
import garteto.util.GameState;
import garteto.config.BuildingConfig;
import garteto.config.GameItem;
import garteto.config.ShopItem;
import garteto.config.Token;
import garteto.loader.CageResourceLoader;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;

import java.io.File;

class AtlasLoadTask implements Runnable {
    final ItemInfoResponseListener infoListener;
    /**
     * The token's enabled flag selects bundled or cached loading, value is the folder that holds
     * "pack", and key is the map key for the loaded atlas.
     */
    private final Token info;
    private final String itemId;
    private final String category;

    AtlasLoadTask(ItemInfoResponseListener infoListener, Token info, String itemId, String category) {
        this.infoListener = infoListener;
        this.info = info;
        this.itemId = itemId;
        this.category = category;
    }

    @Override
    public void run() {
        TextureAtlas atlas = null;

        // The bundled path is plain concatenation of languageCode, value and "/pack". No separator
        // is added between languageCode and value, so any separator has to be part of those
        // strings already.
        if (info.enabled) {
            Logger.debug("path: " + GameState.languageCode + info.value + "/pack");
            atlas = new TextureAtlas(Gdx.files.internal(GameState.languageCode + info.value + "/pack"));
        } else {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch to
            // reach the same cleanup as the general case.
            try {
                atlas = new TextureAtlas(Gdx.files.external("/Android/data/com.calnoria.egyptgame/.cache/" + info.value + "/pack"));
            } catch (UnsatisfiedLinkError e){
                e.printStackTrace();
                // The cached folder and the category's token are dropped so a damaged download is
                // fetched again next time.
                CageResourceLoader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + info.value));
                UserDataManager.getInstance().findCurrentItem().itemPaths.remove(category);
                BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(e), true);
                return;


            } catch (Exception e) {
                e.printStackTrace();
                CageResourceLoader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + info.value));
                UserDataManager.getInstance().findCurrentItem().itemPaths.remove(category);
                BirdGame.getInstance().showMessageDialogAsync(3, AppUtils.stackTraceToString(e), true);
                return;
            }
        }

        // ItemInfoResponseListener sets info.key to the category, so the lookup by category in the
        // last line finds this atlas.
        GameScreen.instance.itemAtlases.put(info.key, atlas);

        ShopItem shopItem = ShopManager.getInstance().findItemByName(itemId);
        GameItem gameItem = new GameItem(itemId, shopItem.getCategory(), shopItem.getTypeId());
        gameItem.widthInTiles = shopItem.getWidthInTiles();
        gameItem.heightInTiles = shopItem.getHeightInTiles();

        // Anchor and walk points are copied only when the item has states, and only from the first
        // state, which is cast to BuildingConfig.
        if (shopItem.getItemStates().size() != 0) {
            BuildingConfig bc = (BuildingConfig) shopItem.getItemStates().get(0);
            gameItem.point1 = bc.point1;
            gameItem.walkPoint1 = bc.walkPoint1;
            gameItem.walkPoint2 = bc.walkPoint2;
            gameItem.walkPoint3 = bc.walkPoint3;
            gameItem.walkPoint4 = bc.walkPoint4;
        }

        GameStage.instance.placeObject(gameItem, GameScreen.instance.itemAtlases.get(category));
    }
}
