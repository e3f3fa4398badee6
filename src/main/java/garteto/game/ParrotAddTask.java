/*
 * Adds a bird built from a breeding reply to the current cage and puts it on screen. When the game
 * screen exists and the bird's art is already in the atlases or is embedded, the bird is spawned
 * at once, the camera moves to it and progress is hidden. Otherwise the cage loader fetches its
 * resources, and ParrotResultCallback spawns it later. The pending cross-breed record is filled
 * from the bird only when a live screen exists.
 */
package garteto.game;

import java.util.ArrayList;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.stage.GameStage;
import garteto.screen.GameScreen;
import garteto.config.Bird;
import garteto.dialogs.BreedDialog;
import garteto.loader.CageResourceLoader;
import garteto.loader.CompletionListener;

class ParrotAddTask implements Runnable
{
    final ParrotResponseHandler handler;
    private final Bird created;
    private final JSONObject resources;
    private final CompletionListener listener;
    
    ParrotAddTask(final ParrotResponseHandler handler, final Bird created, final JSONObject resources, final CompletionListener listener) {
        this.handler = handler;
        this.created = created;
        this.resources = resources;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        this.handler.manager.findCurrentItem().parrots.add(this.created);
        if (GameScreen.instance != null) {
            // Loading is needed only when no atlas is keyed by this parrotId and the bird is not
            // embedded. The listener finishes the spawn once loading ends.
            if (!GameScreen.instance.birdAtlases.containsKey(this.created.parrotId) && !this.created.fromEmbed) {
                CageResourceLoader.startCageLoadThread(this.resources, this.created, this.listener);
            }
            else {
                GameScreen.instance.spawnCreatureWithActor(this.created, null, false);
                GameStage.instance.gameCamera.tweenToPiece(GameStage.instance.getListener());
                BirdGame.getInstance().runOnUi(new AddParrotRefreshTask(this));
            }
            if (this.handler.manager.pendingRecord != null) {
                this.handler.manager.pendingRecord.parrotId = Integer.valueOf(this.created.parrotId);
                this.handler.manager.pendingRecord.name = this.created.name;
                this.handler.manager.pendingRecord.userParrotId = Integer.valueOf(this.created.userParrotId);
                this.handler.manager.pendingRecord.worldId = this.handler.manager.userInfo.userCageWorldIndex;
                // With the cross-breed list loaded, the record goes to its front so the newest
                // entry comes first. A missing list is created holding just this record.
                if (BreedDialog.crossBreedLoaded) {
                    if (this.handler.manager.userInfo.crossBreedLog == null) {
                        this.handler.manager.userInfo.crossBreedLog = new ArrayList<>();
                        this.handler.manager.userInfo.crossBreedLog.add(this.handler.manager.pendingRecord);
                    }
                    else {
                        this.handler.manager.userInfo.crossBreedLog.add(0, this.handler.manager.pendingRecord);
                    }
                }
            }
        }
        else {
            CageResourceLoader.startCageLoadThread(this.resources, this.created, this.listener);
        }
    }
}
