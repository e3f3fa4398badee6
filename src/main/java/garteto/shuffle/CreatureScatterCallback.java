/*
 * Moves a freshly flipped card to a cell of its own along a random curved path, then reports the
 * arrival to BoardFilledCallback.
 */
package garteto.shuffle;

import com.badlogic.gdx.math.MathUtils;
import com.calnoria.android.game.egyptgame.BirdGame;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class CreatureScatterCallback implements TweenCallback {
    CellPosition cell;
    final CardRevealCallback revealCallback;
    private final Card card;

    CreatureScatterCallback(final CardRevealCallback revealCallback, final Card card) {
        this.revealCallback = revealCallback;
        this.card = card;
    }

    @Override
    public void onEvent(final int type, final BaseTween source) {
        // Each call claims a distinct cell from the pool. If the pool is empty, the card's target
        // is its current position, but its arrival still counts.
        this.cell = ShuffleBoard.pickCellFor(this.card);
        if (this.cell == null) {
            (this.cell = new CellPosition()).x = this.card.getX();
            this.cell.y = this.card.getY();
        }
        // zoomScale serves as the tween duration, so the move takes 1.15 s.
        final Tween tween = (Tween) Tween.to(this.card, 1, ShuffleBoard.zoomScale).target(this.cell.x, this.cell.y).setCallback(new BoardFilledCallback(this));
        // Seven waypoints come from random cells, which may repeat, so each card traces a
        // different path.
        for (int k = 0; k < 7; ++k) {
            final int row = MathUtils.random(0, ShuffleBoard.cells.length - 1);
            final int column = MathUtils.random(0, ShuffleBoard.cells[0].length - 1);
            tween.waypoint(ShuffleBoard.cells[row][column].x, ShuffleBoard.cells[row][column].y);
        }
        tween.start(BirdGame.getInstance().stage);
    }
}
