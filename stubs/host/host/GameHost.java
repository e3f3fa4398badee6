/*
 * Host stand-in: plays the GL thread's part for a libGDX AndroidApplication under Robolectric.
 * No EGL surface exists here, so no frame comes by itself: this sets Gdx.gl to NullGL, calls the
 * listener's create and resize, and each frame runs what was posted with Gdx.app.postRunnable,
 * then render, at a fixed step, and moves the Android main looper's clock by that step, running
 * what falls due (Android's delayed posts run in game time, as on a device).
 * The media player plays every clip as a day of silence (there is no audio device here; a short
 * looping clip would keep the main looper busy as the clock moves).
 */
package host;

import android.os.Looper;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

public class GameHost {
    /**
     * Each frame's deltaTime is this fixed step, where AndroidGraphics measures the wall time
     * between frames. The looper moves by it in whole milliseconds: 33, 33, 34, then again, so
     * every 30 frames come to exactly 1000 ms.
     */
    public static final float STEP = 1 / 30f;

    private final AndroidApplication app;
    private final AndroidGraphics graphics;
    private final ApplicationListener listener;
    private long frames;

    public GameHost(AndroidApplication app, int width, int height) {
        this.app = app;
        this.graphics = (AndroidGraphics) app.getGraphics();
        this.listener = app.getApplicationListener();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
        GL20 gl = NullGL.create();
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        set("gl20", gl);
        set("width", width);
        set("height", height);
        listener.create();
        listener.resize(width, height);
    }

    /** One frame: posted runnables, input, render, then the Android main looper, its clock moved by the frame's step. */
    public void frame() {
        set("deltaTime", STEP);
        set("frameId", ++frames);
        Array<Runnable> runnables = app.getRunnables();
        Array<Runnable> executed = app.getExecutedRunnables();
        synchronized (runnables) {
            executed.clear();
            executed.addAll(runnables);
            runnables.clear();
        }
        for (Runnable runnable : executed) runnable.run();
        app.getInput().processEvents();
        listener.render();
        // whole milliseconds: frame n ends at n * 1000 / 30 ms of game time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frames * 1000 / 30 - (frames - 1) * 1000 / 30));
    }

    public long frames() {
        return frames;
    }

    private void set(String name, Object value) {
        try {
            Field field = AndroidGraphics.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(graphics, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
