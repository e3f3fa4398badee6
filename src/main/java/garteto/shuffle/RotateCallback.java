package garteto.shuffle;

import com.calnoria.android.game.egyptgame.BirdGame;

class RotateCallback implements garteto.b.m
{
    final ShuffleScreen screen;
    
    RotateCallback(final ShuffleScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void a(final int n, final garteto.b.a source) {
        if (this.screen.creatureCard.model.matched) {
            this.screen.buildActors();
        }
        else {
            ((garteto.b.i)((garteto.b.i)garteto.b.i.a(this.screen.creatureCard, 2, 1.0f).d(360.0f).a(garteto.c.i.b).a(new RebuildBoardCallback(this))).a(2.0f)).a(BirdGame.getInstance().stage);
        }
    }
}
