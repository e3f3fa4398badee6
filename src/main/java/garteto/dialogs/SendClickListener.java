/*
 * Sends the panel's building on the route for the chosen marker, collecting an arrived ship first.
 * Without a building or a matching route it queues a failure toast instead.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.config.ShipRoute;
import garteto.game.UserDataManager;

class SendClickListener extends ClickListener {
    final ConstructionPanel panel;

    SendClickListener(ConstructionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        // A selectedIndex of 0, meaning no marker chosen, is also looked up here.
        ShipRoute route = UserDataManager.getInstance().userInfo.findShipRoute
                (0, panel.selectedIndex);

        if (panel.building != null && route != null) {
            // An arrived ship (foodItemState 2) is collected before it is sent again.
            if (2 == panel.building.shipData.foodItemState) {
                panel.building.collect(false);
            }

            panel.building.startVoyage(route);
        } else {
            // The toast goes through BirdGame's queue instead of being shown from this handler.
            BirdGame.getInstance().queueRunnable(new SendFailedToast(this));
        }
    }
}
