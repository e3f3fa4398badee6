/*
 * Sends the sale of the panel's creature: it applies a RewardFeedback change for the creature's
 * info, stamps its spawn-area item with the server time as the last claim, and sends the item's
 * id, claim time and collected amount as a one-element JSON array to CreatureApi.sellParrot. The
 * SellResponseHandler it passes holds that same item for the success step.
 */
package garteto.dialogs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.items.ItemWorker;
import garteto.report.CreatureApi;
import garteto.game.RewardFeedback;
import garteto.game.UserDataManager;

class SellCreatureTask implements Runnable
{
    final SellConfirmClickListener owner;
    
    SellCreatureTask(final SellConfirmClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        RewardFeedback.getInstance().applyChangeCenteredWith(8, this.owner.owner.owner.owner.creature.getInfo(), true);
        final ItemWorker onAdvance = this.owner.owner.owner.owner.creature.getSpawnArea();
        onAdvance.data.lastClaimTime = UserDataManager.getInstance().userInfo.serverTime;
        // the sale request carries the item's pending collection state
        final JSONArray jsonArray = new JSONArray();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_item_id", onAdvance.data.userItemId);
            jsonObject.put("claim_seconds", onAdvance.data.lastClaimTime);
            // The cast to int drops any fractional part, so 12.9 is sent as 12.
            jsonObject.put("collected_amount", (int)onAdvance.data.collectedAmount);
            jsonArray.put(jsonObject);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        CreatureApi.sellParrot(this.owner.owner.owner.owner.creature.getInfo().userParrotId, jsonArray, new SellResponseHandler(this, onAdvance));
    }
}
