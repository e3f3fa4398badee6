/*
 * Lets the player drag the card group sideways with the first pointer. The move is damped past
 * either edge, and on release the group snaps back to the nearest edge. locked marks a drag in
 * progress. interactive is false during the snap tween, and the Unlock callbacks restore it and
 * clear locked.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.util.GameState;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

class BoardPanListener extends ActorGestureListener {
    final ShuffleScreen outer;

    BoardPanListener(ShuffleScreen outer) {
        this.outer = outer;
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        if (event.getPointer() == 0 && outer.interactive) {
            outer.locked = true;
            // progress stays at 1 while the group is inside its bounds and shrinks toward 0 the
            // further it overhangs.
            float progress = 1;
            if (deltaX > 0) {
                if (outer.cardGroup.getX() > 0) {
                    // Past the left bound: with slideDistance 100 and x 40, progress is (100 - 40)
                    // / 100 = 0.6, so a drag of 5 moves the group 3.
                    progress = (outer.slideDistance - outer.cardGroup.getX()) / outer.slideDistance;
                }
            }
            if (deltaX < 0) {
                if ((outer.cardGroup.getX() + outer.cardGroup.getWidth() < GameState.screenSize[1])) {
                    // Past the right bound: the same ratio, measured from the right edge of the
                    // group.
                    progress = (outer.cardGroup.getX() + outer.cardGroup.getWidth() - (GameState
                            .screenSize[1] - outer.slideDistance)) / outer.slideDistance;
                }
            }
            float offset;
            // Small moves are replaced with a fixed 0.5 step in the drag direction.
            if (Math.abs(deltaX * progress) > 0.5f) {
                offset = deltaX * progress;
            } else {
                offset = Math.signum(deltaX) * 0.5f;
            }

            // The move is applied only if the new x stays strictly between the two overhang
            // limits. A move that would pass either limit is dropped.
            if ((outer.cardGroup.getX() + offset) < outer.slideDistance &&
                    (outer.cardGroup.getX() + offset) >
                            (GameState.screenSize[1] - outer.cardGroup.getWidth() - outer
                                    .slideDistance)) {
                outer.slideProgress = offset;
                outer.cardGroup.moveBy(offset, 0);
            }
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer == 0 && outer.locked) {
            // The left edge is past 0, so the group tweens back to x = 0 over 0.25 s, with input
            // blocked until the tween ends.
            if (outer.cardGroup.getX() > 0) {
                outer.interactive = false;
                outer.slideProgress = 0f;
                Tween.to(outer.cardGroup, 6, 0.25f).target(0).ease(Quad.INOUT).setCallback
                        (new UnlockAfterLeftSnap(this)).start(BirdGame.getInstance().stage);
            } else if (outer.cardGroup.getX() < GameState.screenSize[1] - outer.cardGroup.getWidth
                    ()) {
                outer.interactive = false;
                outer.slideProgress = 0f;
                Tween.to(outer.cardGroup, 6, 0.25f).target(GameState.screenSize[1] - outer.cardGroup.getWidth()).ease(Quad.INOUT).setCallback(new UnlockAfterRightSnap(this)).start(BirdGame.getInstance().stage);
            } else {
                // Inside bounds, so no snap is needed and the drag simply ends.
                outer.locked = false;
            }
        }
    }
}
