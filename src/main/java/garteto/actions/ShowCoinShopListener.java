/*
 * On touch, asks WorldManager to open its item dialog for the menu's current item. It returns
 * true, so later touchUp and drag events of this pointer come to this listener.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.game.WorldManager;

class ShowCoinShopListener extends InputListener
{
    final ActionMenu owner;
    
    ShowCoinShopListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        WorldManager.getInstance().openItemDialog(this.owner.currentItem);
        return true;
    }
}
