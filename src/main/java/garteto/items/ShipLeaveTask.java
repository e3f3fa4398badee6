/*
 * Runs on the game thread after the server accepts a departure. It puts the ship into the voyage
 * state with the full travel time, updates the construction panel and board widgets if the panel
 * is open, and then plays the leaving animation.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.util.AnalyticsTracker;
import garteto.config.ShipRoute;
import garteto.dialogs.ConstructionPanel;
import garteto.game.BoardManager;
import garteto.game.GoalManager;
import garteto.game.RewardFeedback;
import garteto.game.SoundManager;

class ShipLeaveTask implements Runnable {

    final ShipLeaveResponse owner;
    private final ShipRoute cargoItem;

    ShipLeaveTask(ShipLeaveResponse shipLeaveResponse, ShipRoute shipRoute) {

        this.owner = shipLeaveResponse;
        this.cargoItem = shipRoute;
    }

    @Override
    public void run() {
        // Hides the progress indicator from ShipLeaveClearTask. Clearing isClaiming lets a later
        // voyage start.
        BirdGame.getInstance().activity.hideProgress();


        owner.owner.owner.isClaiming = false;


        owner.owner.owner.setCargo(cargoItem);
        // State 1 plus the route's full travelPeriod makes act() show the voyage bar and count
        // down. For example, a travelPeriod of 60 starts at 0 out of 60.
        owner.owner.owner.shipData.foodItemState = 1;
        SoundManager.getInstance().playSound("shipLeave", false);
        owner.owner.owner.shipData.foodGrowTime = owner.owner.owner.getCargo().travelPeriod;
        owner.owner.owner.shipData.currentFarmContract = owner.owner.owner.getCargo().id;
        if (ConstructionPanel.instance != null) {


            //here we will change at board
            BoardManager.getInstance().resizeBlockWidget(owner.owner.owner, owner.owner.owner.getCargo().fromPort, owner.owner.owner.getCargo().toPort);

            ConstructionPanel.instance.currentIndex = owner.owner.owner.getCargo().toPort;
            ConstructionPanel.instance.refreshSelection();
            ConstructionPanel.instance.refreshCurrent();

            //if all ports are complete, show no more info
            if (BoardManager.getInstance().allBlocksComplete()) {
                ConstructionPanel.instance.clearDetails();
                ConstructionPanel.instance.setInfoText(2131100596);
            }


            // Reselects the panel's building if it has no cargo waiting. Otherwise this ship's
            // settings are selected.
            if (ConstructionPanel.instance.building != null && ConstructionPanel.instance.building.shipData.foodItemState != 2) {

                BoardManager.getInstance().resetWidgets();
                ConstructionPanel.instance.building.shipSettings.select();
            } else {

                BoardManager.getInstance().resetWidgets();
                owner.owner.owner.shipSettings.select();
            }

            ConstructionPanel.instance.selectFirstAvailable();
        }

        owner.owner.owner.refreshSelection();


        owner.owner.owner.playLeaving();

        // Subtracts the route price as feedback. The goal event and analytics are keyed by the
        // route id.
        RewardFeedback.getInstance().applyChangeCenteredWith(12, Integer.valueOf(-cargoItem.price), false);
        GoalManager.getInstance().handleEvent(24, cargoItem.id, 0, 0, null);
        GameStage.instance.notifyListeners(37, "10", null);
        AnalyticsTracker.trackEvent("Ship", "" + this.cargoItem.id, "", 1L);
    }
}
