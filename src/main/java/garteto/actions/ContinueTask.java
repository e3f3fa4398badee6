package garteto.actions;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.game.UserDataManager;
import garteto.items.ItemWorker;
import garteto.items.PrayPanel;

class ContinueTask implements Runnable {

	final PromptConfirmListener owner;

	ContinueTask(PromptConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// A ItemWorker that still holds items opens a dialog on the UI thread instead of
		// finishing.
		if(owner.owner.owner.screen.currentItem instanceof ItemWorker) {
			if (((ItemWorker)owner.owner.owner.screen.currentItem).getItems().size() > 0) {
				BirdGame.getInstance().activity.runOnUiThread(
						new ShowDialogTask(this));
			} else {
				UserDataManager.getInstance().finishBuilding(
						owner.owner.owner.screen.currentItem);
			}
		}
		else if(owner.owner.owner.screen.currentItem instanceof PrayPanel){
			// Finishing a PrayPanel first stops its pray timer, then finishes like any
			// other item.
			owner.owner.owner.screen.game.tutorialController.stopPrayTimer(owner.owner.owner.screen.currentItem);
			UserDataManager.getInstance().finishBuilding(
					owner.owner.owner.screen.currentItem);
		}else {
			UserDataManager.getInstance().finishBuilding(
					owner.owner.owner.screen.currentItem);
		}
	}

}
