/*
 * Callback for the first fade tween, started in RaceTrack.act after the player arrives; it turns
 * the race into the win scene. It swaps the finish line and racers for the stand and hint racers,
 * starts the win particle effect, then tweens the fade image back to 0 over 0.75 seconds, with
 * FadeOutListener as the next step.
 */
package garteto.racing;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.screen.GameScreen;
import garteto.screen.RacingScreen;
import garteto.util.ActorPositioner;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import garteto.creature.Runner;
import garteto.game.SoundManager;

class WinAnimationListener implements TweenCallback
{
	final RaceTrack racetrack;
	
	WinAnimationListener(final RaceTrack tile) {
		super();
		this.racetrack = tile;
	}
	
	@Override
	public void onEvent(final int n, final BaseTween tweenEvent) {
		// Set first, because act skips all scrolling and racer updates once this flag is true.
		this.racetrack.raceFinished = true;
		SoundManager.stopMusic(GameScreen.instance.musicAmbient);
		racetrack.playerSpeed = 0.0f;
		racetrack.removeActor(racetrack.finishLine);
		racetrack.addActor(racetrack.standImage);
		for (final Runner runner : (ArrayList<Runner>) racetrack.racers) {
			racetrack.removeActor(runner);
		}
		for (int i = 0; i < racetrack.hintRacers.size(); ++i) {
			// Hint racer i goes to the atlas region named i + 1 followed by hint, so index 0 uses
			// 1hint; the atlas needs one such region per hint racer, and index 0 anchors the win
			// effect 100 units above it.
			ActorPositioner.applyRegionOffset((Actor) racetrack.hintRacers.get(i), racetrack.atlas.findRegion(new StringBuilder(String.valueOf(i + 1)).append(
					"hint").toString()));
			racetrack.addActor((Actor) racetrack.hintRacers.get(i));
			((Runner) racetrack.hintRacers.get(i)).setSpeed(0.0f);
			((Runner) racetrack.hintRacers.get(i)).setLocked(true);
			((Runner) racetrack.hintRacers.get(i)).setArrived(true);
			((Runner) racetrack.hintRacers.get(i)).startRoute();
			((Runner) racetrack.hintRacers.get(i)).getInfo().finished = true;
			((Runner) racetrack.hintRacers.get(i)).getCurrentEffect().remove();
		}
		racetrack.winEffect = new ParticleEffect();
		racetrack.winEffect.load((BirdGame.getInstance().resolveFile("gfx/particleEffect/win")), BirdGame.getInstance().loadAtlas("gfx/particleEffect_/pack"));
		racetrack.winEffect.setPosition(((Runner) racetrack.hintRacers.get(0)).getX(), ((Runner) racetrack.hintRacers.get(0)).getY() + 100.0f);
		racetrack.winEffect.start();
		RacingScreen.instance.addParticle(racetrack.winEffect);
		((Tween) Tween.to(this.racetrack.fadeImage, 4, 0.75f).target(0.0f).start(BirdGame.getInstance().stage)).setCallback(new FadeOutListener(this));
	}
}
