/*
 * Runs on its own thread and downloads the images listed under the reply's "resources" object for
 * a newly bought bird. On success it queues ResourceAddRunnable to store the bird and posts
 * HideLoadingRunnable2 to hide the wait dialog. A JSON error shows one dialog. Any other failure
 * deletes the bird's cache folder and shows a different dialog.
 */
package garteto.game;

import android.os.Environment;

import com.calnoria.android.game.egyptgame.BirdGame;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.loader.CageResourceLoader;
import garteto.config.Bird;
import garteto.util.GameState;

class ResourceLoadRunnable
    implements Runnable
{

    private final StringCallback callback;
    private final Bird creature;
    private final JSONObject json;
    final ParrotFetchCallback fetchCallback;

    ResourceLoadRunnable(ParrotFetchCallback parrotfetchcallback, JSONObject jsonobject, Bird bird, StringCallback stringcallback)
    {
        fetchCallback = parrotfetchcallback;
        json = jsonobject;
        creature = bird;
        callback = stringcallback;
    }

    @Override
    public void run()
    {
        try
        {
            CageResourceLoader.downloadBirdImages(json.getJSONObject("resources"));
            // This runs only after the download returns, so the bird is added only once its images
            // are on disk.
            BirdGame.getInstance().queueRunnable(new ResourceAddRunnable(this, creature, callback));
            BirdGame.getInstance().runOnUi(new HideLoadingRunnable2(this));
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            BirdGame.getInstance().runOnUi(new ShowErrorToastTask(this));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // drop the partially downloaded resources of this bird
            CageResourceLoader.deleteRecursively(new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))).append("/Android/data/com.calnoria.egyptgame/.cache/").append(GameState.storeName).append("/").append(creature.colors).toString()));
            BirdGame.getInstance().runOnUi(new ShowNetworkErrorToastTask(this));
        }
    }
}
