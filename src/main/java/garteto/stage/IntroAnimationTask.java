/*
 * Plays the goal panel intro once per stage. It lays out the panel, sets goalDone, and offsets the
 * icon upward and the background and label to the right. A Tween Engine timeline on the game stage
 * then slides and fades them in, holds, and fades them out. At the end IntroAnimationCallback lays
 * the panel out again.
 */
package garteto.stage;

import com.calnoria.android.game.egyptgame.BirdGame;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Quad;

class IntroAnimationTask implements Runnable {
  final GameStage stage;

  IntroAnimationTask(final GameStage gameStage) {
    this.stage = gameStage;
  }

  @Override
  public void run() {
    // goalDone is set before the timeline starts, so any later run does nothing.
    if (!this.stage.goalDone) {
      this.stage.layoutGoalPanel();

      this.stage.goalDone = true;

      // These offsets are taken back by the relative moves below: -200 on x for background and
      // label, -100 on y for the icon.
      this.stage.goalIcon.moveBy(0f, 100f);
      this.stage.goalBackground.moveBy(200f, 0);
      this.stage.goalLabel.moveBy(200f, 0);

      // slide and fade the goal panel in, hold it, then fade it out again
      float baseDelay = 0.3f;
      // Timing: a 1 s pause, then a parallel block as long as its longest tween (the 0.4 s icon
      // bounce; the others are 0.3 × 0.8 = 0.24 s), a 2 s hold, and a 0.24 s fade to 0, about 3.64
      // s in all.
      Timeline.createSequence().pushPause(1.0f).beginParallel()
      .push(Tween.to(this.stage.goalBackground, 1, baseDelay * 0.8f).targetRelative(-200f, 0.0f).ease(Back.OUT))
      .push(Tween.to(this.stage.goalBackground, 4, 0.8f * baseDelay).targetRelative(1.0f).ease(Quad.OUT))
      .push(Tween.to(this.stage.goalLabel, 1, 0.8f * baseDelay).targetRelative(-200f, 0.0f).ease(Quad.OUT))
      .push(Tween.to(this.stage.goalLabel, 4, 0.8f * baseDelay).targetRelative(1.0f).ease(Quad.OUT))
      .push(Tween.to(this.stage.goalIcon, 1, 0.5f * 0.8f).targetRelative(0, -100).ease(Bounce.OUT))
      .push(Tween.to(this.stage.goalIcon, 4, 0.8f * baseDelay).targetRelative(1.0f).ease(Quad.OUT))
      .end().pushPause(2.0f).beginParallel().push(Tween.to(this.stage.goalIcon, 4, 0.8f * baseDelay).target(0f).ease(Quad.INOUT)).push(Tween.to(this.stage.goalBackground, 4, 0.8f * baseDelay).target(0f).ease(Quad.INOUT))
      .push(Tween.to(this.stage.goalLabel, 4, 0.8f * baseDelay).target(0f).ease(Quad.INOUT))
      .end().setCallback(new IntroAnimationCallback(this))

      .start(BirdGame.getInstance().stage);
    }
  }
}
