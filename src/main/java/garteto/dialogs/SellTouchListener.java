/*
 * Touch handler for SellHintDialog's sell button and tile: it shows a reward change for the
 * creature, closes and hides the dialog, and sends the sell request by userParrotId with no extra
 * data; the creature is removed only once SellResponseListener reports success.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import org.json.JSONArray;

import garteto.game.RewardFeedback;
import garteto.report.CreatureApi;
import garteto.report.ReportCallback;

class SellTouchListener extends InputListener {

   final SellHintDialog dialog;


   SellTouchListener(SellHintDialog dialog) {
      this.dialog = dialog;
   }

   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      RewardFeedback.getInstance().applyChangeCenteredWith(8, this.dialog.creature.getInfo(), true);
      this.dialog.close();
      this.dialog.setVisible(false);
      CreatureApi.sellParrot(this.dialog.creature.getInfo().userParrotId, (JSONArray)null, (ReportCallback)new SellResponseListener(this));
      return true;
   }
}
