/*
 * Input listener that claims every touch and, on release, dispatches the board requirement once,
 * unless the camera is dragging.
 */
package garteto.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.game.BoardManager;

class BlockingTouchListener extends InputListener {
  final GameStage stage;

  BlockingTouchListener(final GameStage gameStage) {
    this.stage = gameStage;
  }

  @Override
  public boolean touchDown(final InputEvent event, final float x, final float y, final int i, final int j) {
    // Returning true claims the touch, which is what makes touchUp reach this listener.
    return true;
  }

  @Override
  public void touchUp(final InputEvent event, final float x, final float y, final int i, final int j) {
    // flagC latches after the first dispatch; while it stays true, further releases do nothing.
    if (!GameStage.instance.gameCamera.isDragging() && !this.stage.flagC) {
      this.stage.flagC = true;

      BoardManager.getInstance().dispatchRequirement();
    }
  }
}
