/*
 * Handles the user-rooms response requested by ShuffleBoard.startPlaying and fills the static room
 * albums and price tables. Only a response with status "ok" changes anything: it stores each room,
 * downloads the room's images, stores the prices, and sets roomsLoaded, which lets
 * ShuffleBoard.show open the screen. It also sets the lock flag when a room is missing from the
 * saved list of rooms already shown.
 */
package garteto.shuffle;

import android.util.SparseArray;

import garteto.report.ReportCallback;
import garteto.loader.CageResourceLoader;
import garteto.game.GamePreferences;
import garteto.config.CardAlbum;
import garteto.stage.GameStage;
import garteto.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RoomsResponseHandler implements ReportCallback {
    CardAlbum album;

    @Override
    public void onResult(final JSONObject response) throws JSONException {
        if (response.get("status").equals("ok")) {
            if (response.has("rooms")) {
                final JSONArray roomsArray = response.getJSONArray("rooms");
                for (int i = 0; i < roomsArray.length(); ++i) {
                    this.album = new CardAlbum(roomsArray.getJSONObject(i));
                    // Albums are keyed by id, so a repeated id replaces the earlier album.
                    ShuffleBoard.rooms.put(this.album.id, this.album);
                    try {
                        // A failed image download is printed and does not stop the remaining rooms
                        // from loading.
                        CageResourceLoader.downloadBirdImages(roomsArray.getJSONObject(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Rooms are checked only until one locks. The first room id not found in the
                    // list that ShuffleBoard.show saved sets roomLocked and shows the level
                    // message, and later rooms are not checked.
                    if (!ShuffleBoard.roomLocked) {
                        if (AppUtils.splitCsv(GamePreferences.getInstance().getShuffleNewRoom()).indexOf(String.valueOf(this.album.id)) != -1) {
                            ShuffleBoard.roomLocked = false;
                        } else {
                            ShuffleBoard.roomLocked = true;
                            if (GameStage.instance.findCollectible() != null) {
                                GameStage.instance.findCollectible().showLevelMessage();
                            }
                        }
                    }
                }
            }
            if (response.has("room_prices")) {
                final JSONArray pricesArray = response.getJSONArray("room_prices");
                for (int j = 0; j < pricesArray.length(); ++j) {
                    final JSONArray priceArray = pricesArray.getJSONObject(j).getJSONArray("prices");
                    final SparseArray prices = new SparseArray();
                    for (int k = 0; k < priceArray.length(); ++k) {
                        // Each room's prices are keyed by card count. optInt yields 0 for a
                        // missing count or price.
                        prices.put(priceArray.getJSONObject(k).optInt("count"), (Object) priceArray.getJSONObject(k).optInt("price"));
                    }
                    ShuffleBoard.roomPrices.put(pricesArray.getJSONObject(j).optInt("room_id"), prices);
                }
            }
            // roomsLoaded is set only here, so after an error or a non-"ok" status it stays false
            // and show does nothing.
            ShuffleBoard.roomsLoaded = true;
            GameStage.dialogOpen = true;
            // slotCount follows the room count, so allRoomsDone covers every loaded room.
            ShuffleScreen.slotCount = ShuffleBoard.rooms.size();
        }
    }

    @Override
    public void onError(final String error, final Exception ex) {
    }
}
