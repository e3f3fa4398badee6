/*
 * Callback for the sell request: on success it ignores the response body and queues a
 * SellSuccessRunnable through BirdGame.queueRunnable; on error it only logs the message and
 * exception.
 */
package garteto.dialogs;

import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;

import garteto.report.ReportCallback;

class SellResponseListener implements ReportCallback {

   final SellTouchListener listener;


   SellResponseListener(SellTouchListener listener) {
      this.listener = listener;
   }

   public void onResult(JSONObject response) {
      BirdGame.getInstance().queueRunnable(new SellSuccessRunnable(this));
   }

   public void onError(String error, Exception e) {
      Logger.error("sell creature error response: " + error + " e: " + e);
   }
}
