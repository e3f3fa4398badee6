/*
 * Click listener that hands an OpenHudTask to BirdGame.runOnUi to show the settings dialog.
 */
package garteto.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calnoria.android.game.egyptgame.BirdGame;

class ClickDialogListener extends ClickListener {
  final GameStage stage;

  ClickDialogListener(final GameStage gameStage) {
    this.stage = gameStage;
  }

  @Override
  public void clicked(final InputEvent event, final float x, final float y) {
    BirdGame.getInstance().runOnUi(new OpenHudTask(this));
    // ClickListener's own clicked handling still runs after the task is handed off.
    super.clicked(event, x, y);
  }
}
