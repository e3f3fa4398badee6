/*
 * Host stand-in: the start. Android is the game's host; here Robolectric is. This launches
 * MainActivity with the game server stand-in running and egypt.server pointing at it, plays the
 * GL thread's part (GameHost) at a fixed step until the map shows or the time limit passes,
 * prints the screens, dialogs, toasts and server requests as they come, and saves a PNG of the
 * activity's window. Run: mvn -B -q test -Dtest=StartGame (see README). Tests start the game with launch().
 */
package host;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.activity.MainActivity;

import egypt.host.GameServer;

import garteto.screen.GameScreen;
import garteto.ship.FrameAnimation;
import garteto.stage.GameStage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// src/test/resources/robolectric.properties gives every test the shadow, the instrumented backend and an 800x480 screen
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
    public static final int WIDTH = 800, HEIGHT = 480;

    public GameServer server;
    public MainActivity activity;
    public GameHost host;
    private String screen = "";
    private int dialogs, toasts, requests;

    /** Starts the server stand-in and MainActivity, then runs frames until done() holds, as run does. */
    public StartGame launch(BooleanSupplier done, int seconds) throws Exception {
        server = new GameServer(0);
        System.setProperty("egypt.server", server.url());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host = new GameHost(activity, WIDTH, HEIGHT);
        return await("the start (launch's condition)", done, seconds * 30);
    }

    /** await with the bound in game seconds (30 frames each), for tests not yet naming what they wait for. */
    public StartGame run(BooleanSupplier done, int seconds) throws InterruptedException {
        return await("the state run waits for", done, seconds * 30);
    }

    /** Runs frames until done() holds; fails naming what didn't happen once the bound of frames has passed (30 frames are a game second). */
    public StartGame await(String what, BooleanSupplier done, int frames) throws InterruptedException {
        for (int i = 0; i < frames; i++) {
            host.frame();
            report();
            if (done.getAsBoolean()) return this;
            Thread.sleep(5);
        }
        throw new AssertionError(what + ": did not happen within " + frames + " frames (screen " + screen + ")");
    }

    /** Prints what changed since the last frame: the screen, new dialogs, toasts and server requests. */
    private void report() {
        Object shown = BirdGame.getInstance() == null ? null : BirdGame.getInstance().getScreen();
        String name = shown == null ? "none" : shown.getClass().getSimpleName();
        if (!name.equals(screen)) System.out.println("[screen] " + (screen = name) + " (frame " + host.frames() + ")");
        List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
        for (; dialogs < shownDialogs.size(); dialogs++) System.out.println("[dialog] " + shownDialogs.get(dialogs).getClass().getName());
        for (; toasts < ShadowToast.shownToastCount(); toasts++) System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        synchronized (server.log) {
            for (; requests < server.log.size(); requests++) System.out.println("[request] " + server.log.get(requests));
        }
    }

    /** The map shows: GameScreen is on with the user's habitats and creatures on the stage. */
    public static boolean mapShown() {
        return BirdGame.getInstance() != null && BirdGame.getInstance().getScreen() instanceof GameScreen
                && GameStage.instance != null && !GameStage.instance.getBuildings().isEmpty()
                && !GameStage.instance.getTouchedActors().isEmpty();
    }

    /** A request straight to the server stand-in (another player's, or a look at the server's state): api.php's query. */
    public JSONObject ask(String query) throws Exception {
        try (InputStream in = new URL(server.url() + "/api.php?" + query).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** Taps the actor at its middle: a touch down and up fired on it, as the player's finger gives them. */
    public static void tap(Actor actor) {
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(at.x);
            event.setStageY(at.y);
            actor.fire(event);
        }
    }

    /** Touches the screen where the actor's middle is (a map item where its picture is), as the player's finger would. */
    public void touch(Actor actor) throws InterruptedException {
        GameStage stage = GameStage.instance;
        Vector2 p = new Vector2(actor.getWidth() / 2, actor.getHeight() / 2);
        if (actor instanceof FrameAnimation) {
            AtlasRegion r = ((FrameAnimation) actor).getFirstRegion();
            p.set(r.offsetX + r.packedWidth / 2f, r.originalHeight - r.offsetY - r.packedHeight / 2f);
        }
        p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(p));
        stage.inputMux.touchDown((int) p.x, (int) p.y, 0, 0);
        stage.inputMux.touchUp((int) p.x, (int) p.y, 0, 0);
        for (int i = 0; i < 30; i++) { // a game second passes before the player's next touch
            host.frame();
            report();
        }
    }

    public void screenshot(File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screenshot] " + file.getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        try {
            launch(StartGame::mapShown, Integer.getInteger("start.seconds", 120));
            System.out.println("[start] the map shows: " + GameStage.instance.getBuildings().size() + " habitats and items, "
                    + GameStage.instance.getTouchedActors().size() + " creatures");
        } finally {
            screenshot(new File("target/start.png"));
            server.stop();
        }
    }
}
