package garteto.actions;

import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.GameItem;
import garteto.game.GoalManager;
import garteto.report.ReportCallback;
import com.socialin.android.Logger;

/**
 * Handles the buy reply by updating goals, closing the wait dialog and placing the new item.
 */
class PickUpItemResponse
implements ReportCallback {
    final PickUpItemListener owner;

    @Override
    public void onError(String s, Exception exception) {
        Logger.logError((new StringBuilder()).append("error in response get item e:").append(exception).append(" response: ").append(s).toString());
        // On a request error the failure is logged, the wait dialog is closed and a toast shown.
        BirdGame.getInstance().runOnUi(new PickUpItemDoneRunnable(this));
        BirdGame.getInstance().runOnUi(new ToastTask(this));
    }

    @Override
    public void onResult(JSONObject jSONObject) {
        try {
            // A missing "item" key throws JSONException and goes to the error dialog path.
            GameItem item = new GameItem(jSONObject.getJSONObject("item"));
            // Goal updates receive the price and, where needed, the item id, which must be numeric
            // for parseInt.
            GoalManager.getInstance().handleGoal(2, item.price, Integer.parseInt(item.itemId));
            GoalManager.getInstance().handleGoal(8, item.price);
            GoalManager.getInstance().handleGoal(3, item.price, Integer.parseInt(item.itemId));
            GoalManager.getInstance().handleGoal(10, item.price);
            GoalManager.getInstance().handleGoal(9, item.price, Integer.parseInt(item.itemId));
            GoalManager.getInstance().handleGoal(4, item.price, item.typeId);
            // The wait dialog closes on the UI thread while the default menu and item placement are
            // queued for the game thread.
            BirdGame.getInstance().runOnUi(new PickUpItemDoneRunnable(this));
            BirdGame.getInstance().queueRunnable(new PickUpAddItemRunnable(this, item));
        }
        catch(JSONException e) {
            e.printStackTrace();
            // A parse failure closes the wait dialog and shows an error dialog.
            BirdGame.getInstance().runOnUi(new PickUpItemDoneRunnable(this));
            BirdGame.getInstance().runOnUi(new PickUpItemErrorRunnable(this));
        }
    }

    PickUpItemResponse(PickUpItemListener pickupitemlistener) {
        owner= pickupitemlistener;
    }
}
