/*
 * Shows a BreedStageMenu and, while breeding runs, a small progress bar that is updated once per
 * second. setData must supply the Bird before startProgress is called. When the bar value equals
 * the egg period, act stops the progress, sets the bird's age to 0 and asks the screen's listener
 * to start a random cycle for this group.
 */
package garteto.ship;

import com.badlogic.gdx.scenes.scene2d.Group;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.Bird;
import garteto.stage.GameStage;
import garteto.util.NotificationScheduler;

public class BreedProgressGroup extends Group {
    private GameStage screen;

    public SliderLabel progressBar;
    private Bird buildingData;
    /**
     * Sums frame deltas and is reset after each one-second update. At 60 fps about 60 frames pass
     * between updates.
     */
    private float elapsed = 0;
    private boolean running = false;
    
    private BreedStageMenu menu = null;
    private float scale;

    public BreedProgressGroup(GameStage screen, BreedStageMenu m) {
        this.screen = screen;
        menu = m;
        addActor(menu);
        this.scale = this.screen.uiScale;
    }

    public void startProgress() {
        // Nothing starts, no notification is scheduled and no bar is added when age is 0 or the
        // egg was sped up.
        if (buildingData.age == 0 || buildingData.eggSpeedUp)
            return;

        NotificationScheduler.scheduleKindergarten(BirdGame.getInstance().activity, buildingData.age,
                buildingData.title);
        progressBar = new SliderLabel(screen, "progressbar-small", false);
        progressBar.setWidth(50f*scale);
        // Placed by the offset of the menu's drawn frame, scaled with the menu, plus 12 units right.
        progressBar.setX(menu.offsetX * menu.getScaleX() + 12f*scale);
        progressBar.setY(menu.offsetY * menu.getScaleY());
        // The bar starts empty on the range 0..age. From the first tick it uses the range
        // 0..eggPeriodSeconds.
        progressBar.setValueInRange(0, 0, buildingData.age);
        addActor(progressBar);
        
        running = true;
    }

    public void stopProgress() {
        if (progressBar != null) {
            progressBar.remove();
            progressBar = null;
        }

        running = false;
    }

    public void setData(Bird b) {
        buildingData = b;
    }
    
    public Bird getData() {
        return buildingData;
    }
    
    public BreedStageMenu getMenu() {
        return menu;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (running) {
            elapsed += delta;
            if (elapsed >= 1) {
                // The check uses the value set on the previous tick. With eggPeriodSeconds 30 and
                // age 0, one tick sets 30, and the next tick sees 30 == 30 and finishes.
                if (progressBar.getValue() == buildingData.eggPeriodSeconds) {
                    stopProgress();
                    buildingData.age = 0;
                    // The loop only confirms that this group is among the listener's items, so
                    // startRandomCycle is called at most once.
                    for (int i = 0; i < screen.getListener().getItems().size(); i++) {
                        if (screen.getListener().getItems().get(i).equals(this)) {
                            screen.getListener().startRandomCycle(this);
                            break;
                        }
                    }
                    // Returns early because stopProgress has set progressBar to null.
                    return;
                }

                progressBar.setValueInRange(buildingData.eggPeriodSeconds - buildingData.age, 0,
                        buildingData.eggPeriodSeconds);
                elapsed = 0;
            }
        }
    }

}
