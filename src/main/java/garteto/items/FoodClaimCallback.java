/*
 * Confirmation callback for the feed prompt. On success it marks the FoodPanel's feed as pending,
 * toggles its selection, and sends the farm contract request for the chosen product, whose reply
 * goes to FoodClaimResponse. Done and failure have no body.
 */
package garteto.items;

import garteto.report.CreatureApi;
import garteto.config.FoodProduct;
import garteto.game.ClanCallback;

class FoodClaimCallback implements ClanCallback
{
    final FoodPanel owner;
    private final FoodProduct product;

    FoodClaimCallback(final FoodPanel paramFoodPanel, final FoodProduct paramFoodProduct) {
        super();
        owner = paramFoodPanel;
        product = paramFoodProduct;
    }

    @Override
    public void onSuccess() {
        owner.feedPending = true;
        owner.toggleSelected();
        CreatureApi.setFarmContract(owner.data.userItemId, product.id, new FoodClaimResponse(this, product));
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onFailure() {
    }
}
