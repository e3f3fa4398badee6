/*
 * Event listener that refreshes the level bar from the user's experience and the leveling table,
 * then shows its label. It also starts or restarts a 7 second timer whose end HideOnResultListener
 * handles. The timer is created once, kept in the stage's backgroundEffect and registered with
 * BirdGame; later events reset that same timer.
 */
package garteto.stage;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.Timer;
import garteto.game.UserDataManager;

class RefreshEventListener implements EventListener {
  final GameStage stage;
  
  RefreshEventListener(final GameStage gameStage) {
    this.stage = gameStage;
  }
  
  @Override
  public boolean handle(final Event event) {
    // The bounds come from the table at level and level - 1, so level must be at least 1 and below
    // the table's length.
    this.stage.updateLevelBar(UserDataManager.getInstance().userInfo.experience, UserDataManager.getInstance().userInfo.config.levelingTable[UserDataManager.getInstance().userInfo.level], UserDataManager.getInstance().userInfo.config.levelingTable[UserDataManager.getInstance().userInfo.level - 1], UserDataManager.getInstance().userInfo.level);
    this.stage.levelBarLabel.setVisible(true);

    if (this.stage.backgroundEffect == null) {
      // Registering as an updateable happens only here, so the one timer is not added twice.
      this.stage.backgroundEffect = new Timer(7.0f, new HideOnResultListener(this));

      BirdGame.getInstance().addUpdateable(this.stage.backgroundEffect);
    }
    else {
      this.stage.backgroundEffect.reset();
    }

    // resume runs on both paths, so a fresh or reset timer counts down again.
    this.stage.backgroundEffect.resume();

    // Returning false does not mark the event as handled.
    return false;
  }
}
