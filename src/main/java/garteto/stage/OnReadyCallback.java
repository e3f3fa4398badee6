/*
 * Callback that, on completion, queues an AfterReadyTask on BirdGame, so the post-ready setup runs
 * from the game's queue rather than inside the caller.
 */
package garteto.stage;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.game.Callback;

class OnReadyCallback implements Callback {
  final GameStage stage;

  OnReadyCallback(final GameStage gameStage) {
    this.stage = gameStage;
  }

  @Override
  public void onComplete() {
    BirdGame.getInstance().queueRunnable(new AfterReadyTask(this));
  }
}
