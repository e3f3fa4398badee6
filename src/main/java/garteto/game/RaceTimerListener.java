/*
 * Runs when the race countdown finishes. It marks the owning RaceManager as started and moves
 * every runner in the HUD list into race mode: unselectable, on the barrier terrain, with the
 * earth- sprite prefix, playing its move track and with its effects started.
 */
package garteto.game;

import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import garteto.creature.Runner;
import garteto.screen.GameScreen;
import garteto.stage.RacingStage;

class RaceTimerListener implements EventListener {
    final RaceManager owner;

    RaceTimerListener(final RaceManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean handle(final Event event) {
        this.owner.started = true;
        Log.d("isogame", "---- timertiemr");
        for (int i = 0; i < RacingStage.instance.getHud().getRacers().size(); ++i) {
            // The looping ambient track is requested once for each runner in the list.
            SoundManager.getInstance().playMusic(GameScreen.instance.musicAmbient, true);
            ((Runner) RacingStage.instance.getHud().getRacers().get(i)).getInfo().selectable = false;
            ((Runner) RacingStage.instance.getHud().getRacers().get(i)).terrain = RacingStage.instance.getHud().barrierSkinA;
            ((Runner) RacingStage.instance.getHud().getRacers().get(i)).getSprite().getAnimationState().updateWorldTransform();
            ((Runner) RacingStage.instance.getHud().getRacers().get(i)).getSprite().setPrefix("earth-");
            ((Runner) RacingStage.instance.getHud().getRacers().get(i)).getSprite().playMoveTrack();
            ((Runner) RacingStage.instance.getHud().getRacers().get(i)).initEffects();
        }
        // Returning true marks the countdown's finish event as handled.
        return true;
    }
}
