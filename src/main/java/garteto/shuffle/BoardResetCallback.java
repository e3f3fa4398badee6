package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;

/**
 * Resets the board when an animation ends: straightens the creature card, refills every cell,
 * clears the move count and flips in the unopened cards together.
 */
class BoardResetCallback implements garteto.b.m {

    final ShuffleScreen outer;

    BoardResetCallback(ShuffleScreen outer) {
        this.outer = outer;
    }

    @Override
    public void a(int i, garteto.b.a source) {
        outer.creatureCard.setRotation(0);
        ShuffleBoard.fillFreeCells(1, ShuffleBoard.columns * ShuffleBoard.rows);
        ShuffleBoard.moveCount = 0;
        garteto.b.d t = garteto.b.d.p();
        // Flips are started between s() and t(), so all unopened cards animate in one parallel
        // group.
        t.s();
        for (int i2 = 0; i2 < ShuffleBoard.rows; i2++) {
            for (int j = 0; j < ShuffleBoard.columns; j++) {
                if (!ShuffleBoard.cardGrid[i2][j].model.opened) {
                    t.a(ShuffleBoard.flipIn(ShuffleBoard.cardGrid[i2][j]));
                }
            }
        }
        t.t().a(BirdGame.getInstance().stage);
    }
}
