package garteto.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.ShopDialog;

import garteto.actions.ActionMenu;
import garteto.dialogs.CreatureInfoDialog;
import garteto.dialogs.InventoryDialog;
import garteto.dialogs.TutorialHint;
import garteto.game.GamePreferences;
import garteto.game.ShopManager;
import garteto.items.ItemActor2;
import garteto.stage.GameStage;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 14: a new user's tutorial, its steps read from the game's assets, points at one thing at a time
 * and moves on when the player does what the step asks: collect the habitat's experience, buy a palm
 * in the shop and place it, open the goals. After the last step the tutorial is passed.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    private StartGame game;
    private GameStage stage;

    @Test
    public void newUserIsLedFromTheHabitatThroughTheShopToTheGoals() throws Exception {
        game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded && TutorialManager.instance != null, 60);
        stage = GameStage.instance;
        TutorialManager tutorial = TutorialManager.instance;
        assertTrue("a new user gets the tutorial", tutorial.isActive());
        ActionMenu hud = stage.hudController;
        ItemActor2 home = stage.buildings.stream().filter(b -> b.data.itemId.equals("101")).findFirst().get();
        game.await("the first step's hint", () -> hintText().contains("Your Habitat") && hintText().contains("collect its experience"), 900);
        assertTrue("the arrow points at the habitat", arrowAbove(home));
        assertEquals("only the tutorial's target takes touches", Touchable.disabled, hud.findButton(4).getTouchable());

        stage.gameCamera.tweenToPiece(home);
        game.run(() -> false, 1);
        game.touch(home.getItemGroup());
        game.await("the habitat's step is done", () -> GamePreferences.getInstance().getTutorialStep() == 1, 900);
        assertEquals("the next step points at the shop", Touchable.enabled, hud.findButton(4).getTouchable());

        game.touch(hud.findButton(4));
        game.await("the shop opens", () -> shop() != null && shop().isShowing() && shop().flinger != null, 1800);
        shop().findViewById(R.id.TabDecorations).performClick();
        game.await("only the palm is offered", () -> shop().flinger.findItemById(201) != null && !shop().findViewById(R.id.TabCreatures).isClickable(), 900);
        shop().flinger.findItemById(201).performClick();
        game.await("the palm's dialog", () -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog, 900);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        game.await("the done button for the palm", () -> ActionMenu.currentMode == 2 && hud.findButton(2) != null
                && hud.findButton(2).getTouchable() == Touchable.enabled && onScreen(hud.findButton(2)) && !waiting(), 900);
        game.touch(hud.findButton(2));
        game.await("the shop's step is done", () -> GamePreferences.getInstance().getTutorialStep() == 2, 900);

        game.await("the goals button is pointed at", () -> hud.findButton(30) != null && hud.findButton(30).getTouchable() == Touchable.enabled, 900);
        game.touch(hud.findButton(30));
        game.await("the last step is done", () -> GamePreferences.getInstance().isTutorialPassed(), 900);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InventoryDialog);
        assertFalse(tutorial.isActive());
        assertEquals(Touchable.enabled, hud.findButton(4).getTouchable());
        game.server.stop();
    }

    private static ShopDialog shop() {
        return BirdGame.getInstance().activity.getLoadingDialog();
    }

    /** The whole actor is on the screen (not sliding in any more). */
    private static boolean onScreen(Actor actor) {
        Vector2 low = actor.localToStageCoordinates(new Vector2()), high = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
        return low.x >= 0 && low.y >= 0 && high.x <= StartGame.WIDTH && high.y <= StartGame.HEIGHT;
    }

    /** The game's wait dialog is up. */
    private static boolean waiting() {
        return BirdGame.getInstance().waitDialog != null && BirdGame.getInstance().waitDialog.isShowing();
    }

    /** The texts on the tutorial's hint panel. */
    private String hintText() {
        for (Actor a : stage.getMainGroup().getChildren()) if (a instanceof TutorialHint) return texts((Group) a);
        return "";
    }

    private static String texts(Group group) {
        StringBuilder s = new StringBuilder();
        for (Actor a : group.getChildren()) {
            if (a instanceof Label) s.append(((Label) a).getText()).append('\n');
            if (a instanceof Group) s.append(texts((Group) a));
        }
        return s.toString();
    }

    /** The tutorial's arrow (an image turned upside down, on the map) stands over the item. */
    private boolean arrowAbove(ItemActor2 item) {
        float middle = item.getX() + item.getItemGroup().getWidth() / 2;
        for (Actor a : stage.gameCamera.getChildren())
            if (a instanceof Image && a.getScaleY() == -1 && a.getY() > item.getY() && Math.abs(a.getX() + a.getWidth() / 2 - middle) < a.getWidth()) return true;
        return false;
    }
}
