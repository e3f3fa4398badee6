package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.GameItem;
import garteto.items.ShipActor;
import garteto.stage.GameStage;
import garteto.report.ReportCallback;
import com.socialin.android.Logger;
import org.json.JSONException;
import org.json.JSONObject;

class ItemFetchListener implements ReportCallback {

    final BoardManager controller;
    private final ShipActor slot;

    ItemFetchListener(BoardManager controller, ShipActor slot) {
        this.controller = controller;
        this.slot = slot;
    }


    @Override
    public void onResult(JSONObject result) {
        try {
            GameItem item;
            item = new GameItem(result.getJSONObject("item"));
            // itemId must parse as an integer, because only JSONException is caught here and a
            // NumberFormatException would escape.
            GoalManager.getInstance().handleGoal(2, item.price, Integer.parseInt(item.itemId));
            GoalManager.getInstance().handleGoal(8, item.price);
            GoalManager.getInstance().handleGoal(3, item.price, Integer.parseInt(item.itemId));
            GoalManager.getInstance().handleGoal(10, item.price);
            GoalManager.getInstance().handleGoal(9, item.price, Integer.parseInt(item.itemId));
            GoalManager.getInstance().handleGoal(4, item.price, item.typeId);
            BoardManager.getInstance().count++;
            BoardManager.getInstance().blocks.add(slot);
            GameStage.instance.notifyListeners(8, item, null);
            // The slot's widget is ensured only once the board manager reports ready.
            if(BoardManager.getInstance().ready) {
                BoardManager.getInstance().ensureWidget(slot);
            }
            BirdGame.getInstance().runOnUi(new HideProgressRunnable(this));
            GameStage.instance.hudController.refresh();
            BirdGame.getInstance().queueRunnable(new AddItemRunnable(this, slot, item));
        } catch (JSONException e) {
            e.printStackTrace();
            BirdGame.getInstance().runOnUi(new ShowJsonErrorToast(this));
        }
    }

    @Override
    public void onError(String request, Exception e) {
        Logger.log("error in response get item e:" + e + " response: " + request);
        BirdGame.getInstance().runOnUi(new ShowRequestErrorToast(this));
    }

}
