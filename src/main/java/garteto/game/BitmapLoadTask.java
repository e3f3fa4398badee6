package garteto.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;

import garteto.util.AppUtils;
import garteto.dialogs.CreatureInfoDialog;
import garteto.loader.CageResourceLoader;

class BitmapLoadTask extends AsyncTask<String, Long, Bitmap> {
    final BoardManager manager;
    CreatureInfoDialog callback;

    public BitmapLoadTask(BoardManager boardManager ,CreatureInfoDialog callback) {
        manager = boardManager;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showBitmap(result);
    }

    /**
     * Any failure while resolving, opening or decoding is printed and yields null, so the dialog
     * can receive a null bitmap.
     */
    protected Bitmap loadBitmap(String... params) {
        String filename;
        File cacheFile;
        FileInputStream is = null;
        Bitmap bitmap = null;
        try {
            // Only the first parameter is used, and its parent folder plus file name form the
            // cache path.
            filename = "/Android/data/com.calnoria.egyptgame/.cache/" + AppUtils.getParentAndFileName(params[0]);
            cacheFile = CageResourceLoader.downloadFileIfMissing(params[0], filename, null);
            is = new FileInputStream(cacheFile);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void showBitmap(Bitmap result) {
        if(callback != null) {
            callback.setImage(result);
        }
    }
}
