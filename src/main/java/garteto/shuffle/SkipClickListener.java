/*
 * Forwards a skip tap from the libGDX stage to BirdGame.runOnUi, which runs SkipRunnable to show a
 * toast; no game state changes here.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calnoria.android.game.egyptgame.BirdGame;

class SkipClickListener extends ClickListener
{
    final ShuffleScreen screen;
    
    SkipClickListener(final ShuffleScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public void clicked(final InputEvent inputEvent, final float n, final float n2) {
        BirdGame.getInstance().runOnUi(new SkipRunnable(this));
    }
}
