/*
 * Reports a tap on one card holder to the screen by its symbol id; the holder is fixed at
 * construction, so each slot needs its own listener.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ItemClickListener extends ClickListener
{
    private final CardHolder item;
    final ShuffleScreen screen;
    
    ItemClickListener(final ShuffleScreen screen, final CardHolder item) {
        this.screen = screen;
        this.item = item;
    }
    
    @Override
    public void clicked(final InputEvent inputEvent, final float n, final float n2) {
        this.screen.onSlotSelected(this.item.symbol.id);
    }
}
