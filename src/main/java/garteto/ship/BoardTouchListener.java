/*
 * Turns touches on the stage root into board panning. Each drag event sends the movement since the
 * previous event to onDrag and stores it as the board's velocity. Release resets the gesture and
 * hands that velocity to act's decay, while touchDown halts a decay in progress. Every handler
 * acts only while input is enabled.
 */
package garteto.ship;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.util.GameState;

class BoardTouchListener extends InputListener {
   final Board board;
   private float startX;
   private float startY;
   private Vector2 lastPoint;

   BoardTouchListener(Board board) {
      this.board = board;
      // -1 means no previous point, so the first drag of a gesture only records its position.
      this.startX = -1.0F;
      this.startY = -1.0F;
      this.lastPoint = new Vector2();
   }

   @Override
   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      if(this.board.inputEnabled) {
         this.board.snapAnimX = false;
         this.board.snapAnimY = false;
      }

      // Returning true makes this listener receive the drag and release events for the touch.
      return true;
   }

   @Override
   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      if(this.board.inputEnabled) {
         if(this.board.placeEnabled && this.board.sfxEnabled) {
            if(GameState.scaleMode == 1) {
               this.board.screen.hudController.showDefaultMenu();
            } else {
               this.board.screen.hudController.showHomeMenu();
            }
         }

         // placeEnabled is restored after each release.
         this.board.placeEnabled = true;
         this.startX = -1.0F;
         this.startY = -1.0F;
         this.board.dragging = false;
         this.board.snapAnimX = true;
         this.board.snapAnimY = true;
         this.board.stopTweens();
      }

   }

   @Override
   public void touchDragged(InputEvent event, float x, float y, int pointer) {
      if(this.board.inputEnabled) {
         this.lastPoint.x = x;
         this.lastPoint.y = y;
         if(this.startX != -1.0F && this.startY != -1.0F) {
            this.board.velocityX = this.lastPoint.x - this.startX;
            this.board.velocityY = this.lastPoint.y - this.startY;
            this.board.onDrag(this.board.velocityX, this.board.velocityY);
            this.board.snapAnimX = false;
            this.board.snapAnimY = false;
         }

         this.startX = this.lastPoint.x;
         this.startY = this.lastPoint.y;
      }

   }
}
