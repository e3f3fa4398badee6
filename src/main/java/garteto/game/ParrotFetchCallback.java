/*
 * Handles the server reply to a bird purchase. It builds a Bird from the reply's "parrot" object
 * and reports goal progress for it. Embedded birds are then queued for adding at once. Other birds
 * first have their images downloaded on a new thread by ResourceLoadRunnable. The success path and
 * both failure paths shown here hide the wait dialog.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.config.Bird;

class ParrotFetchCallback
    implements garteto.report.ReportCallback
{

    private final StringCallback callback;
    final ParrotManager parrotManager;

    ParrotFetchCallback(ParrotManager parrotmanager, StringCallback stringcallback)
    {
        parrotManager = parrotmanager;
        callback = stringcallback;
    }

    @Override
    public void onResult(JSONObject jsonobject)
    {
        try
        {
            Bird bird = new Bird(jsonobject.getJSONObject("parrot"));
            // parrotId must be a decimal integer string for parseInt. The price is reported to two
            // goal types.
            GoalManager.getInstance().handleGoal(1, bird.price, Integer.parseInt(bird.parrotId));
            GoalManager.getInstance().handleEvent(20, 0, 0, 0, null);
            GoalManager.getInstance().handleGoal(10, bird.price);
            if (bird.fromEmbed)
            {
                BirdGame.getInstance().queueRunnable(new ParrotAddRunnable(this, bird, callback));
                BirdGame.getInstance().runOnUi(new HideLoadingRunnable(this));
            } else
            {
                (new Thread(new ResourceLoadRunnable(this, jsonobject, bird, callback))).start();
            }
            BirdGame.getInstance().hideWaitDialog();
            return;
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            BirdGame.getInstance().hideWaitDialog();
        }
    }

    @Override
    public void onError(String s, Exception exception)
    {
        BirdGame.getInstance().hideWaitDialog();
    }
}
