/*
 * Plain JUnit checks of Timer and of the tween engine with ActorAccessor, both stepped by hand
 * with a fixed 0.25 s delta.
 */
package garteto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import garteto.ship.ActorAccessor;
import org.junit.Test;

public class TimerTest {

    @Test
    public void repeatingTimerFiresEachIntervalOneShotOnceAndPauseHolds() {
        final int[] fired = new int[2];
        // Ten updates of 0.25 s make 2.5 s. The repeating 1 s timer fires at 1 s and 2 s, twice;
        // the one-shot fires once and stops.
        Timer repeating = new Timer(1f, true, t -> fired[0]++);
        Timer once = new Timer(1f, t -> fired[1]++);
        for (int i = 0; i < 10; i++) {
            repeating.update(0.25f);
            once.update(0.25f);
        }
        assertEquals(2, fired[0]);
        assertEquals(1, fired[1]);
        assertFalse(once.isRunning());
        assertEquals(2.5f, repeating.getTotalElapsed(), 1e-4f);

        repeating.pause();
        // A paused timer takes no time from update, even 5 s, so the count stays at 2.
        repeating.update(5f);
        assertEquals(2, fired[0]);
    }

    @Test
    public void tweenMovesActorToTargetThroughActorAccessor() {
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        TweenManager manager = new TweenManager();
        Actor actor = new Actor();
        // Tween type 1 with two targets moves x and y, as the asserts show. Five steps of 0.25 s
        // pass the 1 s duration, so the actor ends exactly on (10, 20).
        Tween.to(actor, 1, 1f).target(10f, 20f).start(manager);
        for (int i = 0; i < 5; i++) {
            manager.update(0.25f);
        }
        assertEquals(10f, actor.getX(), 1e-4f);
        assertEquals(20f, actor.getY(), 1e-4f);
    }
}
