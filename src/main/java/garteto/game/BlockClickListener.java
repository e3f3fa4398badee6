/*
 * Handles a click on a ship's widget: a ship that has arrived is collected, and if the
 * construction panel is open, the panel is pointed at the ship's destination and slot, redrawn,
 * and listeners on the stage are notified with event 36.
 */
package garteto.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import garteto.dialogs.ConstructionPanel;
import garteto.items.ShipActor;
import garteto.stage.GameStage;

class BlockClickListener extends ClickListener
{

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        super.clicked(event, x, y);
        // An arrived block (foodItemState 2) is collected on every click, even when no construction
        // panel is open.
        if(block.shipData.foodItemState == 2)
            block.collect(false);
        if(ConstructionPanel.instance != null)
        {
            // The panel is reset before anything else, and building and currentIndex are set
            // before the refresh calls so the refreshes see the new values.
            ConstructionPanel.instance.reset();
            block.shipSettings.select();
            // This stays true until BoardManager.resetWidgets clears it.
            block.shipSettings.blocked = true;
            ConstructionPanel.instance.building = block.shipSettings.destination;
            ConstructionPanel.instance.currentIndex = block.shipSettings.slot;
            ConstructionPanel.instance.refreshSelection();
            ConstructionPanel.instance.refreshCurrent();
            ConstructionPanel.instance.refreshInfo();
            GameStage.instance.notifyListeners(36, null, null);
        }
    }

    private final ShipActor block;

    final BoardManager manager;

    BlockClickListener(BoardManager manager, ShipActor shipactor)
    {
        this.manager = manager;
        block = shipactor;
    }
}
