/*
 * Pinch-zoom handler for the game camera. touchDown records the camera's current scale and the
 * stage centre as the pivot. zoom scales that start scale by the ratio of finger distances, clamps
 * it to limits chosen by screen width, and moves the camera so the pivot keeps its relative spot.
 * The other gestures return false and are left to other handlers.
 */
package garteto.stage;

import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;

import garteto.util.GameConstants;
import garteto.util.GameState;

class ZoomGestureListener implements GestureListener {
  final GameStage stage;
  float maxScale;
  float minScale;
  float startScale;
  Vector2 pivot;

  ZoomGestureListener(final GameStage gameStage) {
    this.stage = gameStage;

    // Seeded from the stage's scaleFactor; replaced by the camera's scale on each touchDown.
    this.startScale = stage.scaleFactor;
    this.pivot = new Vector2();
    // Default limits, replaced inside zoom when the screen width matches one of the first two
    // known sizes.
    maxScale = 1.4f;
    minScale = 0.3f;
  }

  @Override
  public boolean touchDown(final float x, final float y, final int pointer, final int button) {
    this.startScale = this.stage.gameCamera.getScaleX();
    this.pivot.x = this.stage.getWidth() / 2.0f;
    this.pivot.y = this.stage.getHeight() / 2.0f;
    // busy is true for any pointer other than the first, so a second finger marks the stage busy.
    this.stage.busy = pointer != 0;

    return false;
  }

  @Override
  public boolean tap(final float x, final float y, final int count, final int button) {
    return false;
  }

  @Override
  public boolean longPress(final float x, final float y) {
    return false;
  }

  @Override
  public boolean fling(final float velocityX, final float velocityY, final int button) {
    return false;
  }

  @Override
  public boolean pan(final float x, final float y, final float deltaX, final float deltaY) {
    return false;
  }

  @Override
  public boolean zoom(final float initialDistance, final float distance) {
    // While the flag is false the gesture is consumed without any scaling.
    if (!GameStage.soundEnabled) {
      return true;
    }

    // Example: fingers moving from 200 to 300 apart with startScale 0.8 give 1.2.
    float newScale = distance / initialDistance * this.startScale;

    // The first known width allows 0.1 to 1.1, the second 0.1 to 1.4; any other width keeps the
    // limits already set.
    if (GameState.screenSize[0] == GameConstants.screenSizes[0][0]) {
      this.maxScale = 1.1f;
      this.minScale = 0.1f;
    }
    else if (GameState.screenSize[0] == GameConstants.screenSizes[1][0]) {
      this.maxScale = 1.4f;	
      this.minScale = 0.1f;
    }

    if (newScale > maxScale) {
      newScale = maxScale;
    }

    if (newScale < minScale) {
      newScale = minScale;
    }

    boolean zoomAllowed = true;
    // A scale clamped down to the minimum is not applied, so pinching to the floor leaves the
    // camera as it was.
    if (newScale <= minScale) {
      zoomAllowed = false;
    }

    if (zoomAllowed) {
      final float oldScaleX = this.stage.gameCamera.getScaleX();
      final float oldScaleY = this.stage.gameCamera.getScaleY();

      // keep the pivot at the same relative spot while scaling; undo the scale if the move is not allowed
      final float originPercentX = (this.pivot.x - this.stage.gameCamera.getX()) / this.stage.gameCamera.getBoardWidth();
      final float originPercentY = (this.pivot.y - this.stage.gameCamera.getY()) / this.stage.gameCamera.getBoardHeight();

      // Example: pivot x 240, camera x 0 and board width 960 give 0.25. At width 1920 the same
      // fraction sits at 480, so the camera moves by -240.
      this.stage.gameCamera.setScale(newScale);
      final float originScreenX = this.stage.gameCamera.getBoardWidth() * originPercentX + this.stage.gameCamera.getX();
      final float originScreenY = this.stage.gameCamera.getBoardHeight() * originPercentY + this.stage.gameCamera.getY();

      if (this.stage.gameCamera.isInBounds(this.pivot.x - originScreenX, this.pivot.y - originScreenY)) {
        this.stage.gameCamera.moveBy(this.pivot.x - originScreenX, this.pivot.y - originScreenY);
      }
      else {
        // Both axes are restored separately because setScale changed both.
        this.stage.gameCamera.setScaleX(oldScaleX);
        this.stage.gameCamera.setScaleY(oldScaleY);
      }
    }

    // The zoom counts as handled even when the scale was not applied.
    return true;
  }

  @Override
  public boolean pinch(final Vector2 initialPointer1, final Vector2 initialPointer2, final Vector2 pointer1, final Vector2 pointer2) {
    return false;
  }

  @Override
  public boolean panStop(final float x, final float y, final int pointer, final int button) {
    return false;
  }

  // Required by libGDX 1.11's GestureListener; the zoom keeps no state past touchDown to reset.
  @Override
  public void pinchStop() {
  }

}
