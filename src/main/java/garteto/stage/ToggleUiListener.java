/*
 * Click listener that sends "ui_toggle" to the stage's handleUiEvent on each click.
 */
package garteto.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ToggleUiListener extends ClickListener {
  final GameStage stage;

  ToggleUiListener(final GameStage gameStage) {
    this.stage = gameStage;
  }

  @Override
  public void clicked(final InputEvent event, final float x, final float y) {
    this.stage.handleUiEvent("ui_toggle");
    // ClickListener's own clicked handling runs after the stage has handled the event.
    super.clicked(event, x, y);
  }
}
