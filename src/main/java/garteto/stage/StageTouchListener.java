/*
 * Input listener for RacingStage that reports each touch-down on the stage to the current racer
 * through RaceManager.
 */
package garteto.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.game.RaceManager;

class StageTouchListener extends InputListener {
  final RacingStage owner;

  StageTouchListener(final RacingStage racingStage) {
    this.owner = racingStage;
  }
 
  @Override
  public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
    RaceManager.getOrCreateInstance().getRacer().onTapHit();
    // The InputListener default returns false, so the touch is not claimed and no touchUp is sent
    // here.
    return super.touchDown(event, x, y, pointer, button);
  }
}
