/*
 * Turns a breeding reply into a Bird built from its "parrot" object and keeps the optional
 * "resources" object, which is null when absent. It then queues a ParrotAddTask. The bird starts
 * as not breedable, and a missing "parrot" key throws JSONException.
 */
package garteto.game;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.report.ReportCallbackAdapter;
import garteto.config.Bird;

import org.json.JSONException;
import org.json.JSONObject;

class ParrotResponseHandler extends ReportCallbackAdapter
{
    final UserDataManager manager;
    
    ParrotResponseHandler(final UserDataManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) throws JSONException {
        final Bird bird = new Bird(jsonObject.getJSONObject("parrot"));
        final JSONObject optJSONObject = jsonObject.optJSONObject("resources");
        bird.breedable = false;
        BirdGame.getInstance().queueRunnable(new ParrotAddTask(this, bird, optJSONObject, new ParrotResultCallback(this, bird)));
    }
}
