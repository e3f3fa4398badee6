/*
 * Downloads a bought bird's images from the purchase reply. It then queues ResourceAddTask to add
 * the bird, posts ShopReloadTask to the UI thread to hide the wait dialog and closes the fragment.
 * A missing "resources" key only shows dialog 0. Any other failure first deletes the bird's cache
 * folder, built from packageLabel and the bird's colors, so a partial download is not kept, and
 * then shows dialog 3.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.os.Environment;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;
import garteto.util.GameState;
import garteto.config.Bird;
import garteto.loader.CageResourceLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

class ResourceDownloadTask implements Runnable {
    final BuyBirdCallback owner;
    private final Bird pack;
    private final JSONObject json;

    ResourceDownloadTask(BuyBirdCallback owner, JSONObject json, Bird pack) {
        this.owner = owner;
        this.json = json;
        this.pack = pack;
    }

    @Override
    public void run() {
        Logger.debug("downloading...");
        try {
            CageResourceLoader.downloadBirdImages(json.getJSONObject("resources"));
            Logger.debug("adding bird");
            BirdGame.getInstance().queueRunnable(new ResourceAddTask(this, this.pack));

            BirdGame.getInstance().runOnUi(new ShopReloadTask(this));
            owner.fragment.closeSafely();
        } catch (JSONException e) {
            e.printStackTrace();
            owner.fragment.runOnGameThread(new DownloadFailureToast(this));

        } catch (Exception e) {
            e.printStackTrace();
            CageResourceLoader.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath()
                    + "/Android/data/com.calnoria.egyptgame/.cache/"+ GameState.packageLabel + "/" + pack.colors));
            owner.fragment.runOnGameThread(new DownloadErrorToast(this));

        }
    }
}
