/*
 * Runs on the tablet qualifiers so that visitors exist, then checks the art set, plays the
 * tutorial and watches one visitor move. After level 2 is reached through another test's helper,
 * the temple is bought and built. Its bubble is touched twice: first to pay for the prayer, then
 * to claim the exp once the timer ends. In between, the visitors returned by resetColor are copied
 * so their later behaviour and cells can be compared. The figure's readiness, SpawnManager's pick,
 * the back-key sync and the sale are each checked against the local profile and the server's
 * record.
 */
package garteto.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import com.calnoria.android.game.egyptgame.R;

import garteto.config.UserProfile;
import garteto.creature.Animal;
import garteto.game.BotManager;
import garteto.game.ShopManager;
import garteto.game.SpawnManager;
import garteto.game.UserDataManager;
import garteto.map.BreathingActor;
import garteto.ship.BuildingBubble2;
import garteto.stage.GameStage;
import garteto.util.GameState;

import host.StartGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 26 and 23 on the large screen (a 1280x800 tablet, the 752_1280 set: the only screen with visitors): visitors walk
 * the map; the Temple of Ra, bought at level 2 and built, prays for its price, visitors come to it until the prayer's time
 * ends and then walk on; its exp is claimed, its figure shows and, once ready, draws visitors; the temple is sold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class TempleVisitorsTest {
    @Test
    public void visitorsWalkPrayAtTheTempleAndGoToItsFigure() throws Exception {
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 120);
        // The art set is checked before the tutorial, so a wrong screen config fails at once and
        // not in a long wait for visitors.
        assertEquals("the tablet's art set", 752, GameState.screenSize[0]);
        game.playTutorial();
        GameStage stage = GameStage.instance;
        BotManager visitors = stage.tutorialController;
        UserProfile user = UserDataManager.getInstance().userInfo;

        // visitors come out of the ready buildings and walk
        game.await("a visitor is on the map", () -> !visitors.getBots().isEmpty(), 900);
        Animal walker = (Animal) visitors.getBots().get(0);
        // The start position is captured once; the wait below counts a change on either axis as
        // walking.
        float x = walker.getX(), y = walker.getY();
        game.await("the visitor walks", () -> walker.getX() != x || walker.getY() != y, 300);

        // at level 2 the temple is bought, built and claimed: its pray icon shows
        OasisHabitatTest.reachLevelTwo(game);
        PrayPanel temple = (PrayPanel) MoveCreatureTest.buyAndBuild(game, R.id.TabTemples, 701, "101");
        // Both conditions must hold because the next touch targets the bubble, and bubble()
        // returns null until it exists.
        game.await("the pray icon shows", () -> temple.prayActive && bubble(temple) != null, 300);

        // the pray icon takes the prayer's price; the prayer runs on its timer and visitors come to the temple
        long money = user.money;
        game.touchOnMap(bubble(temple));
        // sortChildren() may be null while the progress bar is being set up; the null check comes
        // first so isRunning is never called on null.
        game.await("the prayer runs", () -> temple.hasProgressBar && temple.sortChildren() != null && temple.sortChildren().isRunning(), 300);
        assertEquals(money - 50, user.money);
        assertTrue(game.server.log.contains("upgrade_user_item"));
        // At least two visitors must gather. The copy below keeps them, because the temple's own
        // list is empty once the prayer ends.
        game.await("visitors come to the temple", () -> temple.resetColor().size() >= 2, 1200);
        List<Animal> prayed = new ArrayList<>(temple.resetColor());

        // the prayer's time ends: the visitors walk on, its exp is claimed
        game.await("the prayer ends with its exp icon", () -> temple.hasExpIcon, 1800);
        assertTrue(temple.resetColor().isEmpty());
        // Every visitor that prayed must now share behaviour 1.
        assertTrue(prayed.stream().allMatch(v -> v.getBehavior() == 1));
        // a visitor whose new route is empty (no path to its target, or only its own cell) leaves the map at once (Animal.act): that is walking on too
        List<String> at = cells(prayed, visitors);
        game.await("the visitors walk on", () -> {
            List<String> now = cells(prayed, visitors);
            return now.contains("left") || !now.equals(at);
        }, 300);
        long exp = user.experience;
        game.touchOnMap(bubble(temple));
        // Both must hold together: 50 more exp and temple state 2, so a claim that updates only
        // one side keeps waiting.
        game.await("the prayer's exp is claimed", () -> user.experience == exp + 50 && temple.data.state == 2, 300);
        game.await("the HUD shows the exp", () -> ShipPurchaseTest.label(stage, "levelBarLabel").startsWith(user.experience + "/"), 300);
        // The server's copy of the item must also reach state 2, read by the item's userItemId.
        game.await("the server's temple is at state 2", () -> ShipContractTest.serverState(game, temple.data.userItemId) == 2, 300);

        // the figure shows; once ready, visitors near the temple go to it
        game.await("the figure shows", () -> temple.getPrayIcon().getChild(0).isVisible(), 300);
        game.await("the figure is ready", () -> temple.getPrayIcon().getModel().enabled, 900);
        // The listener is captured once the figure is ready; a different listener object later
        // means its show was started again, which is how the pick is seen.
        Object ready = ((BreathingActor) temple.getPrayIcon().getChild(0)).listener;
        game.await("SpawnManager picks the ready figure: its show plays again", () -> ((BreathingActor) temple.getPrayIcon().getChild(0)).listener != ready, 900);
        if (visitors.getBots().stream().noneMatch(v -> ((Animal) v).getBehavior() == 3)) {
            // its pick found no visitor in the temple's view: once one walks there, the pick is made again, the call its timer makes
            game.await("a visitor near the temple", () -> visitors.getBots().stream().anyMatch(v -> stage.gameCamera.isOverlapping(temple, (Animal) v)), 1800);
            SpawnManager.getInstance().assignRandomWork();
        }
        // Every visitor the camera finds overlapping the temple must be at behaviour 3. The next
        // assertion also needs at least one, so an empty overlap cannot pass.
        for (Object v : visitors.getBots())
            if (stage.gameCamera.isOverlapping(temple, (Animal) v)) assertEquals("a visitor near the temple goes to the figure", 3, ((Animal) v).getBehavior());
        assertTrue("visitors go to the figure", visitors.getBots().stream().anyMatch(v -> ((Animal) v).getBehavior() == 3));

        // the back key's sync gives the server the exp; the sale gives the temple's price back, and the server lets it go
        FeedingTest.syncWithBackKey(game);
        // After the sync, the server's experience must equal the local total exactly.
        assertEquals(user.experience, FeedingTest.serverExperience(game, user));
        // Stones are read before the sale; selling the temple must give back exactly one.
        int stones = user.stone;
        game.touchOnMap(temple.getItemGroup());
        game.await("the temple's menu", () -> stage.hudController.findButton(7) != null, 300);
        game.touch(stage.hudController.findButton(7));
        game.await("the sale is asked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 300);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        game.await("the temple is sold", () -> !stage.buildings.contains(temple) && user.stone == stones + 1, 900);
        // serverState gives -1 once the server no longer holds the item id.
        game.await("the server no longer holds it", () -> ShipContractTest.serverState(game, temple.data.userItemId) == -1, 300);
        game.server.stop();
    }

    /** Where each animal stands on the grid and its behaviour, or "left" once it has left the map (no longer a bot, off the stage). */
    private static List<String> cells(List<?> animals, BotManager visitors) {
        List<String> out = new ArrayList<>();
        for (Object v : animals)
            if (!visitors.getBots().contains(v) && ((Animal) v).getStage() == null) out.add("left");
            else out.add(((Animal) v).getCell() == null ? "-" : ((Animal) v).getCell().gridX + "," + ((Animal) v).getCell().gridY + "/" + ((Animal) v).getBehavior());
        return out;
    }

    /** The icon floating over the item (its pray icon or its exp icon), or null. */
    private static Actor bubble(ItemActor2 item) {
        for (Actor child : item.getChildren())
            if (child instanceof BuildingBubble2) return child;
        return null;
    }
}
