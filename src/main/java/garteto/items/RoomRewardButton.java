/*
 * A map item gated by the configured room reward level. In scale mode 1, its progress bar tracks
 * the state change while isLocked is false, and becomes an experience icon with the default
 * listener once locked. A successful request stamps the room named by room_id with the server
 * time. showLevelMessage chooses a message from the user's level, the item state and
 * ShuffleBoard's room progress.
 */
package garteto.items;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.stage.GameStage;
import garteto.shuffle.ShuffleBoard;
import garteto.util.AppUtils;
import garteto.util.GameState;
import garteto.config.CardAlbum;
import garteto.config.GameItem;
import garteto.game.UserDataManager;

import org.json.JSONObject;

public class RoomRewardButton extends ItemActor
{
    public RoomRewardButton(final GameStage gameStage, final GameItem gameItem) {
        super(gameStage, gameItem);
    }
    
    @Override
    public void act(final float n) {
        if (GameState.scaleMode == 1) {
            if (!this.isLocked() && !this.progressVisible) {
                this.showProgressBar();
            }
            if (!this.isLocked() && this.progressVisible) {
                this.elapsed += n;
                // Refreshes about once a second. For example, period 60 with stateChangeTime 20
                // shows 40 of 60.
                if (this.elapsed >= 1.0f) {
                    this.progressBar.setValueInRange(this.data.stateChangePeriod - this.data.stateChangeTime, 0, this.data.stateChangePeriod);
                    this.elapsed = 0.0f;
                }
            }
            if (this.isLocked() && this.progressVisible) {
                this.hideProgressBar();
                this.showExpIcon(this.defaultListener);
                this.reselect();
            }
        }
        super.act(n);
    }
    
    @Override
    public int getRequiredLevel() {
        return UserDataManager.getInstance().userInfo.gameConfig.roomRewardLevel;
    }
    
    @Override
    protected void onTapped() {
        // Below the required level a tap does nothing. Otherwise, placement is turned off while
        // the unit menu is open.
        if (UserDataManager.getInstance().userInfo.level >= this.getRequiredLevel()) {
            GameStage.instance.hudController.showUnitMenu(this);
            GameStage.instance.gameCamera.setPlaceEnabled(false);
        }
    }
    
    @Override
    public void onRequestSuccess(final JSONObject jsonObject) {
        // has ensures the key is present, so optInt's default of 0 is not reached. The id is then
        // used as an index into rooms, so it must be below rooms.size().
        if (ShuffleBoard.rooms.size() > 0 && jsonObject.has("room_id")) {
            ((CardAlbum)ShuffleBoard.rooms.get(jsonObject.optInt("room_id", 0))).openedDate = UserDataManager.getInstance().userInfo.serverTime;
        }
    }
    
    @Override
    public void showLevelMessage() {
        if (UserDataManager.getInstance().userInfo.level >= this.getRequiredLevel()) {
            // State 100 shows a resource string followed by the item name on a new line.
            if (this.data.state == 100) {
                this.showMessage(BirdGame.getInstance().currentActivity.getResources().getString(2131100553) + "\n" + this.data.name);
            }
            else if (this.data.state > 0) {
                // For other positive states, a message shows only when every room is done and the
                // room is locked; otherwise the message is cleared. State 0 leaves the current
                // message as it is.
                if (ShuffleBoard.allRoomsDone() && ShuffleBoard.roomLocked) {
                    this.showMessage(AppUtils.getStringRes(2131100699));
                }
                else {
                    this.clearMessage();
                }
            }
        }
        else {
            // Below the level, the required level is formatted into a resource string.
            this.showMessage(String.format(AppUtils.getStringRes(2131100603), this.getRequiredLevel()));
        }
    }
}
