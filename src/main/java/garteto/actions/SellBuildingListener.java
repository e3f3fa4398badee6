/*
 * On touch, opens WorldManager's buy dialog for the current item's data, cast to BuildingItem. It
 * then switches the menu back to its default view.
 */
package garteto.actions;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import garteto.config.BuildingItem;
import garteto.game.WorldManager;

class SellBuildingListener extends InputListener
{
    final ActionMenu owner;
    
    SellBuildingListener(final ActionMenu owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public boolean touchDown(final InputEvent inputEvent, final float n, final float n2, final int n3, final int n4) {
        // The cast throws ClassCastException when the data is not a BuildingItem.
        WorldManager.getInstance().openBuyDialog((BuildingItem)this.owner.currentItem.data);
        this.owner.showDefaultMenu();
		return false;
    }
}
