/*
 * Downloads one bird's images on a worker thread through CageResourceLoader.downloadBirdImages,
 * then calls the listener with whether that finished and with the bird it was given.
 */
package garteto.loader;

import android.os.Environment;

import java.io.File;

import garteto.util.GameState;
import garteto.config.Bird;

import org.json.JSONException;
import org.json.JSONObject;

class BackgroundLoadTask implements Runnable {
    private final JSONObject json;
    private final Bird resource;
    private final CompletionListener listener;

    BackgroundLoadTask(JSONObject json, Bird resource, CompletionListener listener) {
        this.json = json;
        this.resource = resource;
        this.listener = listener;
    }

    public void run() {
        boolean success = false;
        try {
            CageResourceLoader.downloadBirdImages(json);
            success = true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            // Removes this bird's folder, built from the cache label and its colors field.
            // downloadFileIfMissing skips any file that already exists, so a file left by the
            // failed run would otherwise be reused.
            CageResourceLoader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() +
                    "/Android/data/com.calnoria.egyptgame/.cache/" + GameState.packageLabel + "/" + resource.colors));
        }
        listener.onResult(success, resource);
    }
}
