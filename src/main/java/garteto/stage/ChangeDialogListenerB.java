/*
 * Change listener that, on any change of its actor, opens a PurchaseDialog through
 * ShowDialogTaskY.
 */
package garteto.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.calnoria.android.game.egyptgame.BirdGame;

class ChangeDialogListenerB extends ChangeListener {
  final GameStage stage;

  ChangeDialogListenerB(final GameStage gameStage) {
    this.stage = gameStage;
  }
 
  @Override
  public void changed(final ChangeEvent event, final Actor actor) {
    // The event arrives on the render thread, so the dialog is created on the Android activity's
    // UI thread instead.
    BirdGame.getInstance().activity.runOnUiThread(new ShowDialogTaskY(this));
  }
}
