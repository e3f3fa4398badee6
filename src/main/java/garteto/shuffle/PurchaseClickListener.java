/*
 * Starts the confirmed purchase path: a tap posts PurchaseDialogRunnable to the UI thread,
 * carrying the holder and album on to the confirm listener, resource check and creature creation.
 * Unlike ConfirmPurchaseClickListener, it does not check or change screen.active.
 */
package garteto.shuffle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.CardAlbum;

class PurchaseClickListener extends ClickListener
{
    private final CardHolder item;
    final ShuffleScreen screen;
    private final CardAlbum upgrade;
    
    PurchaseClickListener(final ShuffleScreen screen, final CardHolder item, final CardAlbum upgrade) {
        this.screen = screen;
        this.item = item;
        this.upgrade = upgrade;
    }
    
    @Override
    public void clicked(final InputEvent inputEvent, final float n, final float n2) {
        BirdGame.getInstance().runOnUi(new PurchaseDialogRunnable(this, this.item, this.upgrade));
    }
}
