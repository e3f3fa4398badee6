package garteto.stage;

import com.calnoria.android.game.egyptgame.BirdGame;

class IntroAnimationTask implements Runnable {
  final GameStage stage;

  IntroAnimationTask(final GameStage gameStage) {
    this.stage = gameStage;
  }

  @Override
  public void run() {
    // goalDone makes the intro play only once per stage.
    if (!this.stage.goalDone) {
      this.stage.layoutGoalPanel();

      this.stage.goalDone = true;

      // Offsets are the start positions; the tweens below move each element back by the same
      // amounts (200 right, 100 up) to its laid-out spot.
      this.stage.goalIcon.moveBy(0f, 100f);
      this.stage.goalBackground.moveBy(200f, 0);
      this.stage.goalLabel.moveBy(200f, 0);

      // slide and fade the goal panel in, hold it, then fade it out again
      float baseDelay = 0.3f;
      garteto.b.d.p().d(1.0f).s()
      .a(garteto.b.i.a(this.stage.goalBackground, 1, baseDelay * 0.8f).b(-200f, 0.0f).a(garteto.c.a.b))
      .a(garteto.b.i.a(this.stage.goalBackground, 4, 0.8f * baseDelay).e(1.0f).a(garteto.c.w.b))
      .a(garteto.b.i.a(this.stage.goalLabel, 1, 0.8f * baseDelay).b(-200f, 0.0f).a(garteto.c.w.b))
      .a(garteto.b.i.a(this.stage.goalLabel, 4, 0.8f * baseDelay).e(1.0f).a(garteto.c.w.b))
      .a(garteto.b.i.a(this.stage.goalIcon, 1, 0.5f * 0.8f).b(0, -100).a(garteto.c.e.b))
      .a(garteto.b.i.a(this.stage.goalIcon, 4, 0.8f * baseDelay).e(1.0f).a(garteto.c.w.b))
      .t().d(2.0f).s().a(garteto.b.i.a(this.stage.goalIcon, 4, 0.8f * baseDelay).d(0f).a(garteto.c.w.c)).a(garteto.b.i.a(this.stage.goalBackground, 4, 0.8f * baseDelay).d(0f).a(garteto.c.w.c))
      .a(garteto.b.i.a(this.stage.goalLabel, 4, 0.8f * baseDelay).d(0f).a(garteto.c.w.c))
      .t().a(new IntroAnimationCallback(this))

      .a(BirdGame.getInstance().stage);
    }
  }
}
