/*
 * Handles the server reply to a breed request. It hides the progress dialog, then on status "ok"
 * starts the breed timer scene and clears pending state on both item lists; otherwise, or on a
 * request error, it shows the generic failure dialog.
 */
package garteto.game;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.items.BreedScene;
import garteto.items.ItemWorker;
import garteto.report.ReportCallback;

class BreedCallback implements ReportCallback
{
    private final BreedScene breedTimer;
    private final ItemWorker firstList;
    private final ItemWorker secondList;
    final UserDataManager owner;

    BreedCallback(UserDataManager owner, BreedScene fBreedTimer, ItemWorker firstList, ItemWorker secondList)
    {
        this.owner = owner;
        this.breedTimer = fBreedTimer;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public void onResult(JSONObject response)
    {
        // Posted first, for both outcomes, so the dialog closes whichever branch follows.
        BirdGame.getInstance().runOnUi(new HideBreedRunnable(this));
        // A missing status reads as "nok" and counts as a failure.
        if (response.optString("status", "nok").equals("ok"))
        {
            // Falls back to settings.defaultBreedTime when the reply has no breed_time.
            int breedTime = response.optInt("breed_time", this.owner.userInfo.settings.defaultBreedTime);

            this.breedTimer.applyTileState(breedTime);
            this.breedTimer.sortChildren();

            this.firstList.resetPending();
            this.secondList.resetPending();
        }
        else
        {
            BirdGame.getInstance().runOnUi(new BreedErrorToastRunnable(this));
        }
    }

    @Override
    public void onError(String response, Exception e)
    {
        BirdGame.getInstance().runOnUi(new BreedFailToastRunnable(this));
    }
}
