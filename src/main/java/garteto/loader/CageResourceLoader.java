/*
 * Fetches the files a cage needs and caches them under the game's cache directory on external
 * storage. loadCageResourcesAsync sets the shared cache label in GameState, clears outdated bird
 * folders and requests the resource list. The response comes back through CageLoadCallback into
 * loadCageResources, which walks the bird, god, item, XML and gene arrays and calls
 * downloadFileIfMissing for each path. Progress goes either to a StatusListener or to the
 * on-screen loading text. Since every fetch passes through downloadFileIfMissing, files already on
 * disk are never requested again, and downloadFile refuses targets whose canonical path leaves
 * external storage.
 */
package garteto.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

import garteto.storage.FileStore;
import garteto.net.HttpUtils;
import garteto.util.AppUtils;
import garteto.util.GameConstants;
import garteto.util.GameState;
import garteto.config.Bird;
import garteto.config.Breeding;
import garteto.config.Cage;
import garteto.config.Token;
import garteto.exceptions.WrappedException;
import garteto.report.CreatureApi;
import garteto.report.ReportCallback;
import garteto.game.GamePreferences;
import garteto.game.UserDataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CageResourceLoader implements GameConstants {

    /**
     * Needs UserDataManager's user config to be loaded. It returns once the request is sent; the
     * downloads run later, when CreatureApi delivers the response to CageLoadCallback.
     */
    public static void loadCageResourcesAsync(final Cage cage, final ReportCallback callback,
                                              final StatusListener listener) {

        // Loading text is only touched when the activity's root view exists, and the change is
        // posted to the UI thread.
        if (BirdGame.getInstance().activity.rootView != null) {
            BirdGame.getInstance().runOnUi(new ShowCheckingTextTask());
        }

        // Must come before clearOutdatedBirdCache, which builds each folder to delete from
        // packageLabel; in the other order it would delete under the previous label.
        GameState.packageLabel = UserDataManager.getInstance().userInfo.config.resourceCacheDir;
        clearOutdatedBirdCache();

        Logger.log("loadCageResourcesAsync new thread");
        CreatureApi.getResources(GameState.sessionKey, cage.userCageId, GameState.baseUrl, new CageLoadCallback(cage, listener, callback));
    }

    /**
     * Blocks: every download runs on the calling thread. The first failed download or missing JSON
     * key throws, and files fetched before it stay on disk. Status goes to the listener when one
     * is given, otherwise to the loading text if the root view exists.
     */
    public static void loadCageResources(JSONObject result, Cage cage, StatusListener listener)
            throws IOException, WrappedException, JSONException {

        Logger.log("loadCageResources, Global.SIZE[0]: " + GameState.screenSize[0]);

        if (listener != null) {
            listener.onStatus("" + String.format(BirdGame.getInstance().activity.getResources().getString(2131100463)));
        } else if (BirdGame.getInstance().activity.rootView != null) {
            BirdGame.getInstance().runOnUi(new ShowPreparingTextTask());
        }

        // Base URL that every relative image and XML path below is appended to; it is also copied
        // into GameState.deviceId.
        String documentDirectory = result.getString("url");
        GameState.deviceId = documentDirectory;

        if (listener != null) {
            listener.onStatus("" + String.format(BirdGame.getInstance().activity.getResources().getString(2131100464)));
        } else if (BirdGame.getInstance().activity.rootView != null) {
            BirdGame.getInstance().runOnUi(new ShowDownloadingTextTask());
        }

        JSONArray birds = result.getJSONArray("birds");
        JSONArray gods = result.getJSONArray("gods");

        for (int i = 0; i < birds.length(); ++i) {
            JSONObject bird = (JSONObject) birds.get(i);
            JSONArray urls = bird.getJSONArray("images");

            for (int j = 0; j < urls.length(); ++j) {
                String url = urls.getString(j);
                // The type id is the name of the folder holding the image: for a/b/123/x.png,
                // birdDir is a/b/123 and typeId is 123. A path without any slash makes substring
                // throw.
                String birdDir = url.substring(0, url.lastIndexOf("/"));
                String typeId = birdDir.substring(birdDir.lastIndexOf("/") + 1, birdDir.length());

                // images are fetched only for creatures of this type that are not embedded
                boolean needLoad = false;

                // Only the first creature of the type decides. An empty list leaves needLoad false
                // and falls through to the breeding check.
                ArrayList list = cage.getParrotsOfType(typeId);
                if (list.size() != 0 && !((Bird) list.get(0)).fromEmbed)
                    needLoad = true;

                if (!needLoad) {
                    // A breeding whose childParrotId, compared as a string, equals typeId and
                    // which is not from embed also forces the download; one match is enough.
                    for (int k = 0; k < cage.breedings.size(); ++k) {
                        if (String.valueOf(((Breeding) cage.breedings.get(k)).childParrotId).equals(typeId)) {
                            if (!((Breeding) cage.breedings.get(k)).fromEmbed) {
                                needLoad = true;
                                break;
                            }
                        }
                    }
                }

                if (needLoad) {
                    String fullUrl = documentDirectory + urls.get(j);
                    downloadFileIfMissing(fullUrl, "/Android/data/com.calnoria.egyptgame/.cache/" + url, null);
                }

                // Icons are queued for every listed image, whether or not the image itself was
                // downloaded; icons already on disk are skipped by downloadFileIfMissing.
                downloadCreatureIcons(typeId);
            }
        }

        GameState.versionName = UserDataManager.getInstance().userInfo.config.resourceGodDir;

        // God images have no embed check: each one is fetched whenever it is missing locally.
        for (int i = 0; i < gods.length(); ++i) {
            JSONObject god = (JSONObject) gods.get(i);
            JSONArray urls = god.getJSONArray("images");

            for (int j = 0; j < urls.length(); ++j) {
                String url = urls.getString(j);
                String birdDir = url.substring(0, url.lastIndexOf("/"));
                String typeId = birdDir.substring(birdDir.lastIndexOf("/") + 1, birdDir.length());

                String fullUrl = documentDirectory + urls.get(j);
                downloadFileIfMissing(fullUrl, "/Android/data/com.calnoria.egyptgame/.cache/" + url, null);
            }
        }

        if (listener != null) {
            listener.onStatus("" + String.format(BirdGame.getInstance().activity.getResources().getString(2131100465)));
        } else if (BirdGame.getInstance().activity.rootView != null) {
            BirdGame.getInstance().runOnUi(new ShowExtractingTextTask());
        }

        int[] itemIdsToClear = UserDataManager.getInstance().userInfo.config.clearItemsCacheIds;

        // Runs once per config version. The stored version is raised afterwards, so the same ids
        // are cleared again only after the config's clearItemsCacheVersion grows. With an empty id
        // list nothing is deleted and the stored version stays as it was.
        if (itemIdsToClear.length > 0 && GamePreferences.getInstance().getClearItemsCacheVersion() < UserDataManager.getInstance().userInfo.config.clearItemsCacheVersion) {
            String shopFileFullName = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + "shopdata.txt";
            deleteFile(shopFileFullName);

            for (int i = 0; i < itemIdsToClear.length; ++i) {
                // Each id is removed both as a folder and as a png file under the items cache.
                shopFileFullName = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + "items/" + itemIdsToClear[i];
                deleteRecursively(new File(shopFileFullName));

                shopFileFullName = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + "items/" + itemIdsToClear[i] + ".png";
                deleteFile(shopFileFullName);

                shopFileFullName = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + "shopdata.txt";
                deleteFile(shopFileFullName);
            }

            GamePreferences.getInstance().setClearItemsCacheVersion(UserDataManager.getInstance().userInfo.config.clearItemsCacheVersion);
        }

        JSONArray items = result.getJSONArray("items");

        for (int i = 0; i < items.length(); ++i) {
            JSONObject item = items.getJSONObject(i);

            Token token = new Token();
            // An item counts as embedded only when embed is exactly 1. A missing key defaults to
            // 0, so that item's images are downloaded.
            token.enabled = item.optInt("embed", 0) == 1;
            token.key = item.getString("name");
            JSONArray urls = item.getJSONArray("images");
            // The token value is the folder of the first image, e.g. items/5/a.png gives items/5.
            // The token is stored in cage.itemPaths under the item name even for embedded items.
            token.value = urls.getString(0).substring(0, urls.getString(0).lastIndexOf("/"));
            cage.itemPaths.put(token.key, token);

            if (!token.enabled) {
                for (int j = 0; j < urls.length(); ++j) {
                    String fullUrl = documentDirectory + urls.get(j);
                    downloadFileIfMissing(fullUrl, "/Android/data/com.calnoria.egyptgame/.cache/" + urls.get(j), null);
                }
            }
        }

        JSONArray itemIds = result.getJSONArray("item_ids");

        // Every id except the string "10" gets its png from the fixed static host through
        // downloadItemImage.
        for (int i = 0; i < itemIds.length(); ++i) {
            String itemId = itemIds.getString(i);

            if (!itemId.equals("10")) {
                downloadItemImage(itemId);
            }
        }

        JSONArray xmls = result.getJSONArray("birds_xmls");

        // storeName takes the folder of the first bird XML path and is left unchanged when the
        // list is empty.
        if (xmls.length() > 0)
            GameState.storeName = xmls.getString(0).substring(0, xmls.getString(0).lastIndexOf('/'));

        for (int i = 0; i < xmls.length(); ++i) {
            String url = xmls.getString(i);
            String fullUrl = documentDirectory + url;
            downloadFileIfMissing(fullUrl, "/Android/data/com.calnoria.egyptgame/.cache/" + url, null);
        }

        JSONArray godsXmls = result.getJSONArray("gods_xmls");

        for (int i = 0; i < godsXmls.length(); ++i) {
            String url = godsXmls.getString(i);
            String fullUrl = documentDirectory + url;
            downloadFileIfMissing(fullUrl, "/Android/data/com.calnoria.egyptgame/.cache/" + url, null);
        }

        if (listener != null) {
            listener.onStatus("" + String.format(BirdGame.getInstance().activity.getResources().getString(2131100467)));
        } else if (BirdGame.getInstance().activity.rootView != null) {
            BirdGame.getInstance().runOnUi(new ShowFinishingTextTask());
        }

        // The cage background comes from the same base URL and is skipped when the cage itself is
        // from embed.
        if (!cage.fromEmbed) {
            String cageUrl = documentDirectory + result.getString("back");
            downloadFileIfMissing(cageUrl, "/Android/data/com.calnoria.egyptgame/.cache/" + result.getString("back"), null);
        }

        // Set before the gene files are fetched, so it is already true if one of them then fails.
        cage.resLoaded = true;

        // Gene files are resolved against res_url rather than url; the three gene arrays are
        // fetched the same way.
        documentDirectory = result.getString("res_url");
        JSONArray gene_files = result.getJSONArray("gene");

        for (int i = 0; i < gene_files.length(); ++i) {
            String file = gene_files.getString(i);
            String fullUrl = documentDirectory + file;
            downloadFileIfMissing(fullUrl, "/Android/data/com.calnoria.egyptgame/.cache/" + file, null);
        }

        gene_files = result.getJSONArray("gene_flinger_item");

        for (int i = 0; i < gene_files.length(); ++i) {
            String file = gene_files.getString(i);
            String fullUrl = documentDirectory + file;
            downloadFileIfMissing(fullUrl, "/Android/data/com.calnoria.egyptgame/.cache/" + file, null);
        }

        gene_files = result.getJSONArray("gene_breed");

        for (int i = 0; i < gene_files.length(); ++i) {
            String file = gene_files.getString(i);
            String fullUrl = documentDirectory + file;
            downloadFileIfMissing(fullUrl, "/Android/data/com.calnoria.egyptgame/.cache/" + file, null);
        }
    }

    /**
     * Acts only while the config's shopItemsVersion is above the stored one. This method does not
     * update the stored version, so the check passes again on every later call while the stored
     * value stays lower.
     */
    public static void clearOutdatedBirdCache() {
        if (GamePreferences.getInstance().getShopItemsVersion() < UserDataManager.getInstance().userInfo.config.shopItemsVersion) {
            String[] birdsToClear = UserDataManager.getInstance().userInfo.config.birdsToClearCache;

            for (int i = 0; i < birdsToClear.length; ++i) {
                String shopFileFullName = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.calnoria.egyptgame/.cache/" + GameState.packageLabel + "/";
                File birdDir = new File(shopFileFullName + birdsToClear[i]);
                // A configured name whose canonical path resolves outside external storage, for
                // example one containing .., is not deleted but is still logged.
                if (isInsideExternalStorage(birdDir)) {
                    deleteRecursively(birdDir);
                }
                Logger.log("birdsToClearCache", new Object[]{birdsToClear[i]});
            }
        }
    }

    /**
     * Used for a single bird: fetches each image relative to url, then queues icons for the type
     * folder that image sits in.
     */
    public static void downloadBirdImages(JSONObject result) throws IOException, WrappedException, JSONException {
        String path = result.getString("url");
        JSONArray files = result.getJSONObject("bird").getJSONArray("images");

        for (int i = 0; i < files.length(); ++i) {
            String fullUrl = path + files.get(i);
            downloadFileIfMissing(fullUrl, "/Android/data/com.calnoria.egyptgame/.cache/" + files.get(i), null);

            String file = files.getString(i);
            String birdDir = file.substring(0, file.lastIndexOf("/"));
            String typeId = birdDir.substring(birdDir.lastIndexOf("/") + 1, birdDir.length());
            downloadCreatureIcons(typeId);
        }
    }

    /**
     * A null result starts no thread, so the listener is then never called.
     */
    public static void startCageLoadThread(JSONObject result, Bird resource, CompletionListener listener) {
        if (result != null) {
            new Thread(new BackgroundLoadTask(result, resource, listener)).start();
        }
    }

    /**
     * Same steps as downloadBirdImages, applied to the item object and without queuing icons.
     */
    public static void downloadItemImages(JSONObject result) throws IOException, WrappedException, JSONException {
        String path = result.getString("url");
        JSONArray files = result.getJSONObject("item").getJSONArray("images");

        for (int i = 0; i < files.length(); ++i) {
            String fullUrl = path + files.get(i);
            downloadFileIfMissing(fullUrl, "/Android/data/com.calnoria.egyptgame/.cache/" + files.get(i), null);
        }
    }

    /**
     * Only queues the task on the game, so this returns before any icon is on disk.
     */
    public static void downloadCreatureIcons(String typeId) {
        BirdGame.getInstance().queueRunnable(new CreatureIconDownloadTask(typeId));
    }

    public static void downloadItemImage(String itemId) throws IOException, WrappedException {
        String url = "http://static.assets.example/egypt/items/" + itemId + ".png";
        // The local path is built from the URL by AppUtils.getParentAndFileName and placed under
        // the cache directory.
        downloadFileIfMissing(url, "/Android/data/com.calnoria.egyptgame/.cache/" + AppUtils.getParentAndFileName(url), null);
    }

    /**
     * Existence is the only test: a file already present is returned without any request.
     * dirRelativeToRoot is a full file path appended straight to the storage root, so it needs a
     * leading slash.
     */
    public static File downloadFileIfMissing(String urlString, String dirRelativeToRoot, StatusListener listener)
            throws IOException, WrappedException {

        File fileName = new File(Environment.getExternalStorageDirectory() + dirRelativeToRoot);

        if (!fileName.exists()) {
            String nameFile = dirRelativeToRoot.substring(dirRelativeToRoot.lastIndexOf("/") + 1, dirRelativeToRoot.length());
            if (listener != null) {
                // The status line ends with the file name, which is the part after the last slash.
                listener.onStatus(String.format(BirdGame.getInstance().activity.getResources().getString(2131100460))
                        + " " + nameFile + " file...");
            }

            fileName = downloadFile(urlString, dirRelativeToRoot);
        }

        return fileName;
    }

    public static File downloadFile(String url, String dirRelativeToRoot) throws IOException, WrappedException {

        Object[] objArrayOfLong = new Object[3];
        objArrayOfLong[0] = url + "?t=" + Math.random();
        objArrayOfLong[1] = " dirRelativeToRoot:";
        objArrayOfLong[2] = dirRelativeToRoot;
        Logger.log("NetUtils_downloadImage", objArrayOfLong);

        // The check runs before any network access. A target such as /x/../../y, which resolves
        // above the storage root, throws IOException.
        if (!isInsideExternalStorage(new File(Environment.getExternalStorageDirectory() + dirRelativeToRoot))) {
            throw new IOException("Path outside storage: " + dirRelativeToRoot);
        }

        long time = System.currentTimeMillis();

        InputStream is = openConnection2(url);

        // For /cache/birds/a.png the split gives name a.png and folder /cache/birds, which
        // FileStore.writeStream receives together with the open stream.
        String nameFile = dirRelativeToRoot.substring(dirRelativeToRoot.lastIndexOf("/") + 1, dirRelativeToRoot.length());
        String dirToSave = dirRelativeToRoot.substring(0, dirRelativeToRoot.lastIndexOf("/"));
        File fileName = FileStore.writeStream(dirToSave, nameFile, is);

        long downloadTime = System.currentTimeMillis() - time;

        Object[] objArrayOfObject = new Object[3];
        objArrayOfObject[0] = "---------------------------" + url;
        objArrayOfObject[1] = " downloadTime:";
        objArrayOfObject[2] = downloadTime;
        Logger.log("NetUtils_downloadImage", objArrayOfObject);

        return fileName;
    }

    public static InputStream openConnection2(String path) throws IOException {

        // The URL passes through HttpUtils.rewrite before the connection is opened. The body is
        // transferred only as the returned stream is read.
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(HttpUtils.rewrite(path)).openConnection();

        configureConnection(urlConnection);

        InputStream input = new BufferedInputStream(urlConnection.getInputStream());

        return input;
    }

    /**
     * Disables local caching on the connection and sends no-cache headers, so a download does not
     * take a cached copy.
     */
    public static void configureConnection(HttpURLConnection connection) throws ProtocolException {
        connection.setDefaultUseCaches(false);
        connection.setAllowUserInteraction(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Pragma", "no-cache");
        connection.setRequestProperty("Cache-Control", "no-cache");
        connection.setRequestProperty("Expires", "-1");
    }

    /**
     * Compares canonical paths, so symlinks and .. segments are resolved first. The separator
     * check keeps a sibling such as /sdcard0x from matching a base of /sdcard0. Any IOException
     * counts as outside.
     */
    private static boolean isInsideExternalStorage(File file) {
        try {
            String base = Environment.getExternalStorageDirectory().getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Children go first, depth first, because File.delete fails on a non-empty directory. The
     * result reports only whether the top entry itself was removed, and it is false for a missing
     * path.
     */
    public static boolean deleteRecursively(File file) {

        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; ++i) {
                deleteRecursively(new File(file, children[i]));
            }
        }

        return file.delete();
    }

    /**
     * Returns false instead of throwing when FileStore.delete fails.
     */
    public static boolean deleteFile(String filePath){
        boolean success = false;

        try {
            FileStore.delete(filePath, false);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Returns null when the download or decoding fails. The file is stored as localDir plus the
     * URL's file name.
     */
    public static Bitmap loadBitmap(String url, String localDir) {
        Bitmap bitmap = null;

        try {
            File file = CageResourceLoader.downloadFileIfMissing(url, localDir + AppUtils.getFileName(url), null);
            FileInputStream fstream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fstream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
