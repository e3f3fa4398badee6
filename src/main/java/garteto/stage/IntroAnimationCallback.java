package garteto.stage;

/**
 * Re-lays out the goal panel when the intro sequence ends, undoing any leftover tween offsets.
 */
class IntroAnimationCallback implements garteto.b.m {
  final IntroAnimationTask task;

  IntroAnimationCallback(final IntroAnimationTask introAnimationTask) {
    this.task = introAnimationTask;
  }
 
  @Override
  public void a(final int type, final garteto.b.a source) {
    this.task.stage.layoutGoalPanel();
  }
}
