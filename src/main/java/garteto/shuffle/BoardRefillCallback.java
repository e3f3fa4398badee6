package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;

/**
 * Refills every free cell, clears the move count and flips in all unopened cards in one parallel
 * group.
 */
class BoardRefillCallback implements garteto.b.m {

    final ShuffleScreen outer;

    BoardRefillCallback(ShuffleScreen outer) {
        this.outer = outer;
    }

    @Override
    public void a(int i, garteto.b.a source) {
        ShuffleBoard.fillFreeCells(1, ShuffleBoard.columns * ShuffleBoard.rows);
        ShuffleBoard.moveCount = 0;
        garteto.b.d t = garteto.b.d.p();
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
