/*
 * Fetches the baby and adult icons for one creature type into separate icon folders in the cache,
 * each only when missing. The two downloads run independently: a failure on the baby icon is
 * printed and the adult icon is still tried.
 */
package garteto.loader;

class CreatureIconDownloadTask implements Runnable {
    private final String typeId;

    CreatureIconDownloadTask(String typeId) {
        this.typeId = typeId;
    }

    public void run() {
        String url = "http://static.assets.example/egypt/resources/creature/baby/" + typeId + ".png";
        String fileName = "/Android/data/com.calnoria.egyptgame/.cache/.creature_icons/baby/" + typeId + ".png";
        try {
            CageResourceLoader.downloadFileIfMissing(url, fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        url = "http://static.assets.example/egypt/resources/creature/adult/" + typeId + ".png";
        fileName = "/Android/data/com.calnoria.egyptgame/.cache/.creature_icons/adult/" + typeId + ".png";
        try {
            CageResourceLoader.downloadFileIfMissing(url, fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
