/*
 * ParrotResultCallback queues this when the cage loader finishes. On success the bird is marked
 * breedable, spawned on the game screen and brought into camera view; on failure nothing happens.
 */
package garteto.game;

import garteto.stage.GameStage;
import garteto.screen.GameScreen;
import garteto.config.Bird;

class ParrotReadyTask implements Runnable
{
    final ParrotResultCallback callback;
    private final boolean success;
    private final Bird created;
    
    ParrotReadyTask(final ParrotResultCallback callback, final boolean success, final Bird created) {
        this.callback = callback;
        this.success = success;
        this.created = created;
    }
    
    @Override
    public void run() {
        if (this.success) {
            this.created.breedable = true;
            GameScreen.instance.spawnCreatureWithActor(this.created, null, false);
            GameStage.instance.gameCamera.tweenToPiece(GameStage.instance.getListener());
        }
    }
}
