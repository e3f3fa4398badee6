/*
 * Applies an accepted farm contract to the FoodPanel, reached as owner.owner.owner. It clears the
 * pending flag, stores the product as the current contract, starts growth at the full claim
 * period, rebuilds the frame animation and spawns one bot.
 */
package garteto.items;

import garteto.stage.GameStage;
import garteto.config.FoodProduct;
import garteto.game.RewardFeedback;

class FoodClaimRunnable implements Runnable
{
    final FoodClaimResponse owner;
    private final FoodProduct product;

    FoodClaimRunnable(final FoodClaimResponse paramFoodClaimResponse, final FoodProduct paramFoodProduct) {
        super();
        owner = paramFoodClaimResponse;
        product = paramFoodProduct;
    }

    @Override
    public void run() {
        owner.owner.owner.feedPending = false;
        owner.owner.owner.data.currentFarmContract = product.id;
        owner.owner.owner.food = product;
        owner.owner.owner.data.foodItemState = 1;
        owner.owner.owner.data.foodGrowTime = owner.owner.owner.food.claimPeriod;
        // sortChildren must run after food and foodItemState are set, because it returns early
        // while the state is 0 or food is null.
        owner.owner.owner.sortChildren();
        owner.owner.owner.applyTileState(1);
        // Shows the price as a negative amount for change kind 12, then notifies stage listeners
        // with event 11 and the item data.
        RewardFeedback.getInstance().applyChangeCenteredWith(12, Integer.valueOf(-product.price), false);
        GameStage.instance.notifyListeners(11, owner.owner.owner.data, null);
        owner.owner.owner.toggleSelected();
    }
}
