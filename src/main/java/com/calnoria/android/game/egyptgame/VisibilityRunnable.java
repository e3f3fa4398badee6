/*
 * Passes a stored visibility flag to BirdGame.onVisibilityChanged when the game's runnable queue
 * runs it on the render thread.
 */
package com.calnoria.android.game.egyptgame;

class VisibilityRunnable implements Runnable {
    private final boolean paused;
    final BirdGame game;

    VisibilityRunnable(BirdGame game, boolean aPaused){
        this.game = game;
        paused = aPaused;
    }

    @Override
    public void run() {
        game.onVisibilityChanged(paused);
    }
}
