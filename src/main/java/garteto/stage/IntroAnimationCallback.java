package garteto.stage;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Tween callback that lays out the goal panel of its task's stage again when the intro timeline
 * ends.
 */
class IntroAnimationCallback implements TweenCallback {
  final IntroAnimationTask task;

  IntroAnimationCallback(final IntroAnimationTask introAnimationTask) {
    this.task = introAnimationTask;
  }
 
  @Override
  public void onEvent(final int type, final BaseTween source) {
    this.task.stage.layoutGoalPanel();
  }
}
