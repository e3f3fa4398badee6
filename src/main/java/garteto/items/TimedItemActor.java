/*
 * An item that shows a progress bar while its change timer runs and, once the timer reaches zero,
 * swaps it for the exp icon and reselects itself so the HUD menu updates. Its required level comes
 * from the racing config, and a tap opens its unit menu only when the player meets that level. All
 * of this runs only in scale mode 1.
 */
package garteto.items;

import garteto.stage.GameStage;
import garteto.util.GameState;
import garteto.config.GameItem;
import garteto.game.UserDataManager;

public class TimedItemActor extends ItemActor {

	public TimedItemActor(GameStage gs, GameItem item) {
		super(gs, item);
	}
	
	
	protected void onTapped(){
		// Meeting the level also disables camera input while the unit menu is open.
		if(UserDataManager.getInstance().userInfo.level >= getRequiredLevel()){
			GameStage.instance.hudController.showUnitMenu(this);
			GameStage.instance.gameCamera.setInputEnabled(false);
		}
	}
	
	@Override
	public void act(float delta) {
		if (GameState.scaleMode == 1) {
			if (!isLocked() && !progressVisible) {
	        	showProgressBar();
	        }
			
			if (!isLocked() && progressVisible) {
				elapsed += delta;
				// The bar is refreshed once a second rather than every frame.
				if (elapsed >= 1.0f) {
					progressBar.setValueInRange(data.stateChangePeriod - data.stateChangeTime, 0, data.stateChangePeriod);
					elapsed = 0;
				}
			}
			
			if (isLocked() && progressVisible) {
				hideProgressBar();
				showExpIcon(defaultListener);
				reselect();
			}
		}
		
		super.act(delta);
	}
	
	@Override
	public int getRequiredLevel() {
		return UserDataManager.getInstance().userInfo.config.racingRecoverLevel;
	}
}
