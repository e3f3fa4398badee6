/*
 * Host stand-in: the start. Android is the game's host; here Robolectric is. This launches
 * MainActivity with the game server stand-in running and egypt.server pointing at it, plays the
 * GL thread's part (GameHost) at a fixed step until the map shows or the time limit passes,
 * prints the screens, dialogs, toasts and server requests as they come, and saves a PNG of the
 * activity's window. Run: mvn -B -q test -Dtest=StartGame (see README). Tests start the game with launch().
 */
package host;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.FloatArray;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.MainActivity;
import com.google.android.vending.expansion.downloader.Helpers;
import com.calnoria.android.game.egyptgame.activity.ShopDialog;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;

import egypt.host.GameServer;

import garteto.actions.ActionMenu;
import garteto.dialogs.CreatureInfoDialog;
import garteto.dialogs.InventoryDialog;
import garteto.dialogs.SignInDialog;
import garteto.game.GamePreferences;
import garteto.items.ItemActor2;
import garteto.map.LevelMapActor;
import garteto.map.SkeletonActor;
import garteto.screen.GameScreen;
import garteto.ship.Board;
import garteto.ship.FrameAnimation;
import garteto.skeleton.BoneSet;
import garteto.stage.GameStage;
import garteto.util.AssetFileHandle;
import garteto.util.GameState;
import garteto.tutorial.TutorialManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

// src/test/resources/robolectric.properties gives every test the shadow, the instrumented backend and an 800x480 screen;
// a test marked @Config(qualifiers = "w1280dp-h800dp-land-mdpi") runs the game on a 1280x800 tablet (the 752_1280 set)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
    /** The device's screen in pixels, as its display gives it (the qualifiers), read as the activity starts. */
    public static int WIDTH = 800, HEIGHT = 480;

    public GameServer server;
    public MainActivity activity;
    public GameHost host;
    private String screen = "";
    private int dialogs, toasts, requests;

    /** Starts the server stand-in (unless serve did) and MainActivity, then runs frames until done() holds, as run does. */
    public StartGame launch(BooleanSupplier done, int seconds) throws Exception {
        if (server == null) serve();
        startActivity();
        return await("the start (launch's condition)", done, seconds * 30);
    }

    /** Starts the server stand-in and points egypt.server at it. */
    public StartGame serve() throws IOException {
        server = new GameServer(0);
        System.setProperty("egypt.server", server.url());
        return this;
    }

    /** The install, then Android's start: places the expansion file and creates MainActivity and the frame loop. */
    public void startActivity() throws IOException {
        placeExpansionFile();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        WIDTH = screen.widthPixels;
        HEIGHT = screen.heightPixels;
        host = new GameHost(activity, WIDTH, HEIGHT);
    }

    /** The size MainActivity.expansionFiles pins for main.14: checkExpansionFiles passes only on exactly this size. */
    static final long EXPANSION_FILE_SIZE = 22679471L;

    /**
     * Google Play's part: the expansion file comes with the install. Places main.14.<package>.obb where Helpers
     * looks for it: a zip of the game's art as it reads it (paths as in src/main/assets), filled to the pinned size.
     */
    private static void placeExpansionFile() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File obb = new File(Helpers.generateSaveFileName(context, Helpers.getExpansionAPKFileName(context, true, 14)));
        obb.getParentFile().mkdirs();
        // Google Play would deliver the published file, but this one is built here in two passes.
        // The first pass, with no filler, measures the zipped assets, say L bytes. The second pass
        // adds a stored entry of EXPANSION_FILE_SIZE − L zero bytes, whose headers are as long as
        // in the first pass, so the file ends exactly at the pinned size. If the assets alone
        // outgrow that size, the fill is negative and ZipEntry.setSize throws.
        writeExpansionZip(obb, 0);
        writeExpansionZip(obb, EXPANSION_FILE_SIZE - obb.length());
    }

    /** The assets zipped, then one stored entry of zeros of the given length (its headers are the same at any length). */
    private static void writeExpansionZip(File obb, long fill) throws IOException {
        Path assets = Paths.get("src/main/assets");
        List<Path> files;
        try (Stream<Path> walk = Files.walk(assets)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        byte[] zeros = new byte[64 * 1024];
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(assets.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, zip);
                zip.closeEntry();
            }
            CRC32 crc = new CRC32();
            for (long left = fill; left > 0; left -= zeros.length) crc.update(zeros, 0, (int) Math.min(left, zeros.length));
            ZipEntry filler = new ZipEntry("filler");
            filler.setMethod(ZipEntry.STORED);
            filler.setSize(fill);
            filler.setCrc(crc.getValue());
            zip.putNextEntry(filler);
            for (long left = fill; left > 0; left -= zeros.length) zip.write(zeros, 0, (int) Math.min(left, zeros.length));
            zip.closeEntry();
        }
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

    /** How many of the atlases the game holds (of atlasCache) had their pages read through the expansion file. */
    public static int atlasesFromExpansionFile() {
        int read = 0;
        for (Object atlas : BirdGame.getInstance().atlasCache.values())
            for (Texture page : ((TextureAtlas) atlas).getTextures())
                if (page.getTextureData() instanceof FileTextureData && ((FileTextureData) page.getTextureData()).getFileHandle() instanceof AssetFileHandle) {
                    read++;
                    break;
                }
        return read;
    }

    /** A request straight to the server stand-in (another player's, or a look at the server's state): api.php's query. */
    public JSONObject ask(String query) throws Exception {
        try (InputStream in = new URL(server.url() + "/api.php?" + query).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** Taps the actor at its middle: a touch down and up fired on it, as the player's finger gives them. */
    public static void tap(Actor actor) {
        // A finger reaches the Stage and is hit-tested to the topmost touchable actor, but these
        // events go straight to this actor and through its parents by capture and bubbling. So an
        // actor covered by another, or one not touchable, still gets them. Pointer and button keep
        // InputEvent's defaults.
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

    /** The HUD's button that opens the world it is labelled with ("Egypt", "Underworld"), or null while the HUD offers none. */
    public static Actor worldButton(String world) {
        for (Actor button : GameStage.instance.hudController.getChildren())
            for (Actor label : ((Group) button).getChildren())
                if (label instanceof Label && ((Label) label).getText().toString().equals(world) && button.getListeners().size > 0
                        && button.getListeners().get(0).getClass().getSimpleName().equals("ItemTouchListener"))
                    return button;
        return null;
    }

    /** Touches the screen where the actor's middle is (a map item where its picture is), as the player's finger would. */
    public void touch(Actor actor) throws InterruptedException {
        touch(actor, middle(actor));
    }

    /** Touches the screen where the given point of the actor (in its own coordinates) is: a box of the world map. */
    public void touch(Actor actor, Vector2 at) throws InterruptedException {
        GameStage stage = GameStage.instance;
        Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(at.cpy()));
        // These calls reach the multiplexer at once on the test thread, while a device's touches
        // wait in AndroidInput's queue until processEvents runs in a frame. Down and up land in
        // the same instant, with pointer 0 and button 0, at coordinates cut to whole pixels.
        stage.inputMux.touchDown((int) p.x, (int) p.y, 0, 0);
        stage.inputMux.touchUp((int) p.x, (int) p.y, 0, 0);
        frames(30); // a game second passes before the player's next touch
    }

    /** Brings a map item on screen as the game moves its camera (to the item's middle, as far as the map scrolls), then touches it there. */
    public void touchOnMap(Actor actor) throws InterruptedException {
        touchOnMap(actor, middle(actor));
    }

    /** Brings the given point of the actor (in its own coordinates) on screen as the game moves its camera, then touches it there. */
    public void touchOnMap(Actor actor, Vector2 point) throws InterruptedException {
        Board board = GameStage.instance.gameCamera;
        Vector2 at = board.stageToLocalCoordinates(actor.localToStageCoordinates(point.cpy()));
        board.tweenToPoint(at.x, at.y);
        frames(30); // the camera's tween takes 0.45 s
        touch(actor, point);
    }

    /** Brings a box of the world map (a hit box of its skeleton: "port-bounds", "almanac-bounds", ...) on screen, then touches its middle. */
    public void touchLandmark(String box) throws InterruptedException {
        LevelMapActor map = GameStage.instance.gameCamera.grid;
        FloatArray p = map.boneSet.getPolygon((BoundingBoxAttachment) map.state.getAttachment(box, box)); // the box's corners where the map's touches land
        touchOnMap(map, new Vector2((p.get(0) + p.get(4)) / 2, (p.get(1) + p.get(5)) / 2));
    }

    /** The actor's middle in its own coordinates: where a frame animation's picture is, a bubble's first picture, a skeleton's hit boxes. */
    private static Vector2 middle(Actor actor) {
        Vector2 p = new Vector2(actor.getWidth() / 2, actor.getHeight() / 2);
        if (actor instanceof FrameAnimation) {
            AtlasRegion r = ((FrameAnimation) actor).getFirstRegion();
            p.set(r.offsetX + r.packedWidth / 2f, r.originalHeight - r.offsetY - r.packedHeight / 2f);
        }
        if (actor instanceof Group && actor.getWidth() == 0 && ((Group) actor).hasChildren()) { // a bubble: a group of pictures with no size of its own
            Actor first = ((Group) actor).getChild(0);
            p.set(first.getX() + first.getWidth() / 2, first.getY() + first.getHeight() / 2);
        }
        if (actor instanceof SkeletonActor) {
            BoneSet b = ((SkeletonActor) actor).boneSet;
            p.set((b.getMinX() + b.getMaxX()) / 2 - actor.getX(), (b.getMinY() + b.getMaxY()) / 2 - actor.getY());
        }
        return p;
    }

    /** Lets the given number of frames pass (30 frames are a game second). */
    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            host.frame();
            report();
        }
    }

    /**
     * Plays a new user's tutorial (src/main/assets/data/tutorial.xml) as the player does, tapping only what it points at:
     * collects the habitat's build, buys a palm in the shop and places it by the kindergarten, opens the goals (and closes them).
     * It first says no to the Google+ sign-in the map offers at the start, and again to the one that closing the goals offers.
     */
    public StartGame playTutorial() throws InterruptedException {
        GameStage stage = GameStage.instance;
        ActionMenu hud = stage.hudController;
        await("the tutorial starts", () -> TutorialManager.instance != null && TutorialManager.instance.isActive(), 900);
        declineSignIn("at the start");
        ItemActor2 home = stage.buildings.stream().filter(b -> b.data.itemId.equals("101")).findFirst().get();
        stage.gameCamera.tweenToPiece(home);
        frames(30);
        touch(home.getItemGroup());
        await("the habitat's step is done, the shop is pointed at", () -> GamePreferences.getInstance().getTutorialStep() == 1
                && hud.findButton(4).getTouchable() == Touchable.enabled, 900);
        // a bought item is put down in the middle of the screen: look away from the habitat first, at the kindergarten
        stage.gameCamera.tweenToPiece(stage.buildings.stream().filter(b -> b.data.itemId.equals("402")).findFirst().get());
        touch(hud.findButton(4));
        ShopDialog shop = activity.getLoadingDialog();
        await("the shop opens", () -> shop.isShowing() && shop.flinger != null, 1800);
        shop.findViewById(R.id.TabDecorations).performClick();
        await("only the palm is offered", () -> shop.flinger.findItemById(201) != null && !shop.findViewById(R.id.TabCreatures).isClickable(), 900);
        shop.flinger.findItemById(201).performClick();
        await("the palm's dialog", () -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog, 900);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        BirdGame game = BirdGame.getInstance();
        await("the done button for the palm is pointed at", () -> ActionMenu.currentMode == 2 && hud.findButton(2) != null
                && hud.findButton(2).getTouchable() == Touchable.enabled && onScreen(hud.findButton(2))
                && (game.waitDialog == null || !game.waitDialog.isShowing()), 900);
        touch(hud.findButton(2));
        await("the shop's step is done, the goals are pointed at", () -> GamePreferences.getInstance().getTutorialStep() == 2
                && hud.findButton(30) != null && hud.findButton(30).getTouchable() == Touchable.enabled, 900);
        touch(hud.findButton(30));
        await("the goals open, the tutorial is passed", () -> ShadowDialog.getLatestDialog() instanceof InventoryDialog
                && GamePreferences.getInstance().isTutorialPassed(), 900);
        ShadowDialog.getLatestDialog().findViewById(R.id.close_button).performClick();
        declineSignIn("when the tutorial's goals close");
        return this;
    }

    /** The Google+ sign-in the game offers (dialog 11): the player answers no. */
    private void declineSignIn(String when) throws InterruptedException {
        await("the sign-in is offered " + when, () -> ShadowDialog.getLatestDialog() instanceof SignInDialog && ShadowDialog.getLatestDialog().isShowing(), 1800);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogInDialogNo).performClick();
    }

    /** The whole actor is on the screen (not sliding in any more). */
    private static boolean onScreen(Actor actor) {
        Vector2 low = actor.localToStageCoordinates(new Vector2()), high = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
        return low.x >= 0 && low.y >= 0 && high.x <= WIDTH && high.y <= HEIGHT;
    }

    public void screenshot(File file) throws Exception {
        // Only Android's views are drawn into the bitmap. The game's own drawing goes through
        // NullGL, which draws nothing, so the PNG holds no picture of it.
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
        if (System.getProperty("start.qualifiers") != null) RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers")); // the large screen
        launch(StartGame::mapShown, Integer.getInteger("start.seconds", 120));
        System.out.println(mapShown() ? "[start] the map shows on the " + GameState.screenSize[0] + "x" + GameState.screenSize[1] + " set: "
                + GameStage.instance.getBuildings().size() + " habitats and items, "
                + GameStage.instance.getTouchedActors().size() + " creatures; " + atlasesFromExpansionFile() + " of "
                + BirdGame.getInstance().atlasCache.size() + " atlases read from the expansion file" : "[start] the map did not show in time");
        screenshot(new File("target/start.png"));
        server.stop();
    }
}
