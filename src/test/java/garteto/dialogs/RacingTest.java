/*
 * Plays one race from the map and checks it in Robolectric. The test finds the race-track actor
 * among the stage's characters, opens its racing button and closes the intro. It then picks the
 * second runner and starts the race, which must cost 20 money. While the race screen runs, the
 * test plays by polling the HUD's banner rows and tapping the stage once for each banner that
 * comes 45 to 90 units ahead of the player's runner. Once the server log shows save_racing_stats,
 * the result dialog's text is matched, and its left button must lead back to the map.
 */
package garteto.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.SparseArray;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.actions.ActionMenu;
import garteto.config.GameItem;
import garteto.creature.Runner;
import garteto.game.RaceManager;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.items.ItemActor;
import garteto.racing.ScrollingBanner;
import garteto.screen.GameScreen;
import garteto.screen.RacingScreen;
import garteto.stage.GameStage;
import garteto.stage.RacingStage;

import host.StartGame;

import static host.StartGame.tap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 12: the race track's racing button, its intro, a runner picked, the race paid and run, the result shown and back to the map. */
@RunWith(RobolectricTestRunner.class)
public class RacingTest {
    @Test
    public void fromTheTrackPickARunnerRaceAndSeeTheResult() throws Exception {
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 60).playTutorial();
        long money = UserDataManager.getInstance().userInfo.money;
        ItemActor track = null;
        // The last character whose item type is CATEGORY_RACING wins. If there is none, track
        // stays null and track.getSkeleton() below throws a NullPointerException.
        for (Object unit : GameStage.instance.characters)
            if (((ItemActor) unit).data.type.equals(GameItem.CATEGORY_RACING)) track = (ItemActor) unit;
        game.touchOnMap(track.getSkeleton());
        game.await("the track's racing button shows", () -> ActionMenu.instance.findButton(32) != null, 300);
        tap(ActionMenu.instance.findButton(32));
        // The intro shows until it is first closed; closing it opens the race dialog.
        game.await("the racing intro shows", () -> ShadowDialog.getLatestDialog() instanceof InfoDialog2, 900);
        ShadowDialog.getLatestDialog().findViewById(R.id.closeinfodialog).performClick();
        game.await("the race dialog lists the runners", () -> RaceDialog.instance != null && RaceDialog.instance.scrollPane != null, 900);
        RaceDialog dialog = RaceDialog.instance;
        assertEquals(2, dialog.itemList.size()); // both adult Scarabs (Cat) may race

        // The second runner is chosen, so the selection check below can't pass just because the
        // first entry was selected by default.
        tap(dialog.itemList.get(1));
        assertTrue(dialog.selectedItem == dialog.itemList.get(1));
        tap(dialog.startButton);
        // The fee is taken by the start tap itself, before the race screen shows, so this check
        // needs no wait.
        assertEquals(money - 20, UserDataManager.getInstance().userInfo.money);
        game.await("the race screen shows", () -> BirdGame.getInstance().getScreen() instanceof RacingScreen, 900);
        assertEquals(5, RacingStage.instance.getHud().getRacers().size());

        // The player taps the screen as the runner's next banner comes within reach, once a banner.
        List<Object> hit = new ArrayList<Object>();
        game.await("the race's result is reported", () -> {
            Runner runner = RaceManager.getInstance().getRacer();
            SparseArray<ArrayList<ScrollingBanner>> rows = RacingStage.instance.getHud().getBarrierRows();
            // If the runner has left the racers list, indexOf gives -1 and lanes is 0, so the loop
            // is skipped and only the log is checked. Without this, rows.get(lane).get(-1) would
            // throw.
            int lanes = RacingStage.instance.getHud().getRacers().indexOf(runner) < 0 ? 0 : rows.size(); // at the finish it leaves the list
            for (int lane = 0; lane < lanes; lane++) {
                // Each row holds one banner per racer, in the same order as getRacers(), so this
                // is the runner's banner in that lane.
                ScrollingBanner banner = rows.get(lane).get(RacingStage.instance.getHud().getRacers().indexOf(runner));
                float reach = banner.getX() - runner.getX();
                // Only a banner 45 to 90 units ahead that has not been tapped before gets a tap.
                // hit.add always returns true for an ArrayList, so it only records the banner.
                // Example: a banner at x 300 with the runner at 240 gives a reach of 60, so it is
                // tapped; at a reach of 30 on a later poll it is outside the window.
                if (reach > 45 && reach < 90 && !hit.contains(banner) && hit.add(banner)) {
                    RacingStage.instance.touchDown(StartGame.WIDTH / 2, StartGame.HEIGHT / 2, 0, 0);
                    RacingStage.instance.touchUp(StartGame.WIDTH / 2, StartGame.HEIGHT / 2, 0, 0);
                }
                // The scan stops at the first lane whose banner is not yet passed (reach 0 or
                // more). Banners already behind the runner (negative reach) are skipped.
                if (reach >= 0) break;
            }
            return game.server.log.contains("save_racing_stats");
        }, 5400);
        game.await("the result dialog shows", () -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog
                && ShadowDialog.getLatestDialog().isShowing(), 1800);
        Dialog result = ShadowDialog.getLatestDialog();
        String message = ((TextView) result.findViewById(R.id.messageView)).getText().toString();
        // The points must be 1 to 3, followed by a number and an optional word. If the match
        // fails, the message itself is shown as the failure text.
        assertTrue(message, message.matches("Race finished: [1-3] points\\. You got \\d+ ?\\w+"));
        result.findViewById(R.id.leftButton).performClick();
        game.await("back on the map", () -> BirdGame.getInstance().getScreen() instanceof GameScreen && StartGame.mapShown(), 1800);
        game.server.stop();
    }
}
