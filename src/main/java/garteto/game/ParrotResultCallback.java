/*
 * Completion listener for the cage resource load. It queues ParrotReadyTask with the success flag
 * and separately posts ParrotRefreshTask, so progress is hidden even after a failed load.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.config.Bird;
import garteto.loader.CompletionListener;

class ParrotResultCallback implements CompletionListener
{
    final ParrotResponseHandler handler;
    private final Bird created;
    
    ParrotResultCallback(final ParrotResponseHandler handler, final Bird created) {
        this.handler = handler;
        this.created = created;
    }
    
    @Override
    public void onResult(final boolean success, final Object o) {
        BirdGame.getInstance().queueRunnable(new ParrotReadyTask(this, success, this.created));
        BirdGame.getInstance().runOnUi(new ParrotRefreshTask(this));
    }
}
