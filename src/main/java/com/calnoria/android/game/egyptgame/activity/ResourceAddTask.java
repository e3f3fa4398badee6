/*
 * Adds a bought bird to the game once its images are downloaded. It raises the user's bird count,
 * spawns the bird's actor in the current building and adds it to the current cage's parrot list.
 * It then sends event 9 to stage listeners and toggles the building's selection.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.stage.GameStage;
import garteto.screen.GameScreen;
import garteto.config.Bird;
import garteto.game.UserDataManager;

class ResourceAddTask implements Runnable {
    final ResourceDownloadTask task;
    private final Bird bird;

    ResourceAddTask(ResourceDownloadTask task, Bird bird) {
        this.task = task;
        this.bird = bird;
    }

    @Override
    public void run() {
        UserDataManager.getInstance().userInfo.addBirdCount(bird);
        GameScreen.instance.spawnCreatureWithActor(bird,
                UserDataManager.getInstance().getCurrentBuilding(),
                true);
        UserDataManager.getInstance().findCurrentItem().parrots.add(bird);
        GameStage.instance.notifyListeners(9, bird, null);
        // The current building must not be null here, because both the spawn call and this toggle
        // use it.
        UserDataManager.getInstance().getCurrentBuilding().toggleSelected();
    }
}
