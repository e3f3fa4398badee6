/*
 * Game-thread task that the buy callback queues for a bird whose resources are embedded. It counts
 * the bird in user data, spawns its actor in the current building, adds it to the current item's
 * list and notifies stage listeners.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.stage.GameStage;
import garteto.screen.GameScreen;
import garteto.config.Bird;
import garteto.game.UserDataManager;

class AddBirdRunnable implements Runnable {
	final BuyBirdCallback parent;
	private final Bird bird;

	AddBirdRunnable(BuyBirdCallback parent, Bird bird) {
		this.parent = parent;
		this.bird = bird;
	}

	@Override
	public void run() {
		UserDataManager.getInstance().userInfo.addBirdCount(bird);
		GameScreen.instance.spawnCreatureWithActor(bird,
				UserDataManager.getInstance().getCurrentBuilding(), true);

		UserDataManager.getInstance().findCurrentItem().parrots.add(bird);
		// Event code 9 carries the bird as its payload, and the last argument is null.
		GameStage.instance.notifyListeners(9, bird, null);
		UserDataManager.getInstance().getCurrentBuilding().toggleSelected();
	}
}
