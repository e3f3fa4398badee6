/*
 * Marker implementation that finishes a load on the GameScreen. It hides progress, sets the
 * stage's image quality from preferences, then drains the screen's pendingBirds list.
 */
package garteto.screen;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.stage.GameStage;
import garteto.config.UserProfile2;
import garteto.game.GamePreferences;

class CageLoader implements Marker {
    private UserProfile2 data;
    final GameScreen outer;
    
    CageLoader(final GameScreen outer) {
        this.outer = outer;
    }
    
    public void load() {
        BirdGame.getInstance().activity.hideProgress();
        GameStage.instance.setImageQuality(GamePreferences.getInstance().getImgQuality(1));
        // Each pending Runnable runs in insertion order. Index 0 is removed before running, so a
        // task that adds entries has them run by this same loop until the list is empty.
        while (this.outer.pendingBirds.size() > 0) {
            ((Runnable) this.outer.pendingBirds.remove(0)).run();
        }
    }
    
    public void setData(final UserProfile2 data) {
        this.data = data;
    }
}
