package garteto.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.screen.GameScreen2;
import garteto.stage.GameStage;
import garteto.stage.RacingStage;

import host.StartGame;

import static host.StartGame.tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the race dialog lists the eligible runners; one is picked, the race is paid, run on the racing screen and reported. */
@RunWith(RobolectricTestRunner.class)
public class RacingTest {
    @Test
    public void pickARunnerRaceAndReportThePlace() throws Exception {
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 60);
        long money = UserDataManager.getInstance().userInfo.money;
        // What the racing button opens once its intro was seen.
        new RaceDialog(GameStage.instance).show();
        game.run(() -> RaceDialog.instance.scrollPane != null, 30);
        RaceDialog dialog = RaceDialog.instance;
        assertEquals(2, dialog.itemList.size()); // both adult Scarabs (Cat) may race

        tap(dialog.itemList.get(1));
        assertTrue(dialog.selectedItem == dialog.itemList.get(1));
        tap(dialog.startButton);
        assertEquals(money - 20, UserDataManager.getInstance().userInfo.money);
        game.run(() -> BirdGame.getInstance().getScreen() instanceof GameScreen2, 30);
        assertEquals(5, RacingStage.instance.getHud().getRacers().size());

        game.run(() -> game.server.log.contains("save_racing_stats"), 240);
        assertTrue(game.server.log.contains("save_racing_stats"));
        game.server.stop();
    }
}
