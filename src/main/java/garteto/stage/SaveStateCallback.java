/*
 * On each timer end, builds JSON records of what changed in the current cage and writes them to
 * GamePreferences. It records items with a pending position, badge claim or food state, ships
 * ready to upgrade, and creatures whose stage, upgrade or feed level differ from the stage's
 * objective record. Items and creatures are stored separately and also combined in one cage object
 * keyed by user_cage_id. Nothing is built while racing, without a current level, with scaleMode 2,
 * or for a cage the user does not own.
 */
package garteto.stage;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.screen.RacingScreen;
import garteto.util.GameState;
import garteto.util.Timer;
import garteto.util.TimerCallback;
import garteto.items.ItemActor2;
import garteto.items.ShipActor;
import garteto.creature.Animal;
import garteto.config.Bird;
import garteto.config.GameItem;
import garteto.game.BoardManager;
import garteto.game.GamePreferences;
import garteto.game.UserDataManager;

import org.json.JSONArray;
import org.json.JSONObject;

class SaveStateCallback implements TimerCallback {
  final GameStage stage;

  SaveStateCallback(final GameStage gameStage) {
    this.stage = gameStage;
  }

  // stores changed items, creatures and the cage state in the preferences for a later sync
  @Override
  public void onTimerEnd(final Timer source) {
    // No snapshot is taken while RacingScreen is active.
    if (BirdGame.getInstance().getScreen() instanceof RacingScreen) {
      return;
    }

    JSONObject cagePost = null;
    JSONArray parrotsPost = null;
    try {
      if (this.stage.currentLevel != null && GameState.scaleMode != 2) {
        // Cages outside the user's owned list produce no records at all.
        if (!UserDataManager.getInstance().userInfo.ownedCages.contains(this.stage.currentLevel)) {
          return;
        }

        JSONArray itemsPosts = new JSONArray();
        for (int k = 0; k < this.stage.buildings.size(); k++) {
          ItemActor2 item = (ItemActor2) this.stage.buildings.get(k);
          // && binds tighter than ||, so only the glow case checks the food type; pending or
          // badged items of any type qualify.
          if (item.pending || item.hasBadge || item.hasGlow && item.data.type.equals(GameItem.CATEGORY_FOOD)) {
            JSONObject itemPost = new JSONObject();
            itemPost.put("user_item_id", item.data.userItemId);
            itemPost.put("user_cage_id", item.data.userCageId);

            if (item.pending) {
              // Example: flipped true, positionX 3, positionY 5 and onOff 1 give
              // "dir:1,x:3,y:5,onOff:1".
              itemPost.put("position", "dir:" + (item.data.flipped ? 1 : 0) + ",x:" + item.data.positionX + ",y:" + item.data.positionY + ",onOff:" + item.data.onOff);
            }
            if (item.hasBadge) {
              itemPost.put("claim_seconds", item.data.lastClaimTime);
            }
            if (item.hasGlow && item.data.type.equals(GameItem.CATEGORY_FOOD)) {
              itemPost.put("food_item_state", item.data.foodItemState);
            }

            itemsPosts.put(itemPost);
          }
        }

        // Upgrade-ready ship blocks on the board go into the same item list, carrying their food
        // state but no position or claim time.
        for (int k = 0; k < BoardManager.getInstance().blocks.size(); k++) {
          ShipActor shipActor = (ShipActor) BoardManager.getInstance().blocks.get(k);
          if (shipActor.isUpgradeReady) {
            JSONObject itemPost = new JSONObject();
            itemPost.put("user_item_id", shipActor.shipData.userItemId);
            itemPost.put("user_cage_id", shipActor.shipData.userCageId);
            itemPost.put("food_item_state", shipActor.shipData.foodItemState);

            itemsPosts.put(itemPost);
          }
        }

        for (int k = 0; k < this.stage.dialogActors.size(); k++) {
          Bird parrot = ((Animal) this.stage.dialogActors.get(k)).getInfo();
          // The stage's record for this creature's id is the baseline; a creature with no record
          // is skipped.
          Bird bird = this.stage.findObjectiveByKey(parrot.userParrotId);

          if (bird != null && (bird == null || parrot.stage != bird.stage || bird.upgradeLevel != parrot.upgradeLevel || bird.currentFeedLevel != parrot.currentFeedLevel)) {
            JSONObject birdPost = new JSONObject();
            birdPost.put("user_parrot_id", parrot.userParrotId);
            birdPost.put("stage", parrot.getStageName());
            birdPost.put("upgrade_level", parrot.upgradeLevel);
            birdPost.put("current_feed_level", parrot.currentFeedLevel);

            // The array is created lazily, so parrotsPost stays null when no creature changed, and
            // that null decides the writes below.
            if (parrotsPost == null) {
              parrotsPost = new JSONArray();
            }            	  
            parrotsPost.put(birdPost);
          }
        }

        if (parrotsPost != null) {
          GamePreferences.getInstance().setSyncBirds(parrotsPost.toString());
        }
        // An empty item list leaves any previously stored items in place rather than clearing
        // them.
        if (itemsPosts.length() != 0) {
          GamePreferences.getInstance().setSyncItems(itemsPosts.toString());
        }

        // The cage object is written if either list has entries. With no changed creatures,
        // org.json's put with a null array leaves out the creatures key.
        if (parrotsPost != null || itemsPosts.length() != 0) {
          cagePost = new JSONObject();
          cagePost.put("user_cage_id", this.stage.currentLevel.userCageId);
          cagePost.put("creatures", parrotsPost);
          cagePost.put("items", itemsPosts);
          GamePreferences.getInstance().setSyncCageData(cagePost.toString());
        }
      }
    }
    catch (Exception ex) {
      // Any exception is printed and ends the snapshot; writes already made to the preferences
      // stay.
      ex.printStackTrace();
    }
  }
}
