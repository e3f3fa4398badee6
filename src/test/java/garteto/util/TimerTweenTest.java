/*
 * Runs BirdGame.render under Robolectric with Graphics and GL20 built from
 * java.lang.reflect.Proxy, so no display is needed. It checks that each frame advances the game's
 * updateables and its tween manager by the frame's delta.
 */
package garteto.util;

import static org.junit.Assert.assertEquals;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calnoria.android.game.egyptgame.BirdGame;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerTweenTest {

    /**
     * Answers by return type for the proxies. Any other type, void and object types included, gets
     * null from the map.
     */
    private static final Map<Class<?>, Object> ZERO = Map.of(boolean.class, false, int.class, 0, long.class, 0L, float.class, 0f);

    /** Graphics and GL that answer zero, except a fixed frame time. */
    private static <T> T host(Class<T> type) {
        // getDeltaTime always answers 0.25 and getGL20 returns another proxy of GL20; everything
        // else gets the zero of its return type.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) ->
                m.getName().equals("getDeltaTime") ? 0.25f
                        : m.getName().equals("getGL20") ? host(GL20.class) : ZERO.get(m.getReturnType())));
    }

    @Test
    public void frameUpdateFiresTimerOncePerIntervalAndMovesActor() {
        Gdx.graphics = host(Graphics.class);
        BirdGame game = new BirdGame(null);
        // ScreenAdapter's methods do nothing, so only BirdGame's own frame work runs in render.
        game.setScreen(new ScreenAdapter());
        final int[] fired = {0};
        game.addUpdateable(new Timer(1f, true, t -> fired[0]++));
        Actor actor = new Actor();
        // Started on BirdGame's stage, the TweenManager that render advances.
        Tween.to(actor, 1, 2f).target(30f, 40f).start(BirdGame.getInstance().stage);

        for (int frame = 0; frame < 12; frame++) {
            game.render();
        }
        // 12 frames of 0.25 s make 3 s: the 1 s timer fires three times, and the 2 s tween has
        // finished on (30, 40).
        assertEquals(3, fired[0]);
        assertEquals(30f, actor.getX(), 1e-4f);
        assertEquals(40f, actor.getY(), 1e-4f);
    }
}
