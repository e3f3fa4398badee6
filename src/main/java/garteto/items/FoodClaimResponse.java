/*
 * Reply handler for the farm contract request. A result queues a FoodClaimRunnable carrying the
 * same product on the game's runnable queue, so the panel is updated there rather than in the
 * callback. onError has no body.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.report.ReportCallback;
import garteto.config.FoodProduct;

import org.json.JSONObject;

class FoodClaimResponse implements ReportCallback
{
    final FoodClaimCallback owner;
    private final FoodProduct product;

    FoodClaimResponse(final FoodClaimCallback paramFoodClaimCallback, final FoodProduct paramFoodProduct) {
        super();
        owner = paramFoodClaimCallback;
        product = paramFoodProduct;
    }

    @Override
    public void onError(final String s, final Exception ex) {
    }

    @Override
    public void onResult(final JSONObject jsonObject) {
        BirdGame.getInstance().queueRunnable(new FoodClaimRunnable(this, product));
    }
}
