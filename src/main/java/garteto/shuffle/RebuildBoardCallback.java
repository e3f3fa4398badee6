package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;

class RebuildBoardCallback implements garteto.b.m
{
    final RotateCallback parent;
    
    RebuildBoardCallback(final RotateCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void a(final int n, final garteto.b.a source) {
        this.parent.screen.creatureCard.setRotation(0.0f);
        ShuffleBoard.fillFreeCells(1, ShuffleBoard.columns * ShuffleBoard.rows);
        ShuffleBoard.moveCount = 0;
        final garteto.b.d timeline = garteto.b.d.p();
        timeline.s();
        for (int i = 0; i < ShuffleBoard.rows; ++i) {
            for (int j = 0; j < ShuffleBoard.columns; ++j) {
                if (!ShuffleBoard.cardGrid[i][j].model.matched) {
                    timeline.a(ShuffleBoard.createCardTween(ShuffleBoard.cardGrid[i][j]));
                }
            }
        }
        timeline.t().a(BirdGame.getInstance().stage);
    }
}
