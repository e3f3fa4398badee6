/*
 * Launches a new user and checks the tutorial's first step: its hint text, an arrow over the
 * habitat with itemId 101, and HUD button 4 set to take no touches. It then plays the whole
 * tutorial through StartGame.playTutorial. Afterwards the tutorial must be inactive, the stored
 * step must be 3 and button 4 enabled again. hintText joins every Label under the TutorialHint;
 * arrowAbove looks for a flipped Image on the camera group.
 */
package garteto.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import garteto.actions.ActionMenu;
import garteto.dialogs.TutorialHint;
import garteto.game.GamePreferences;
import garteto.game.ShopManager;
import garteto.items.ItemActor2;
import garteto.stage.GameStage;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14: a new user's tutorial, its steps read from the game's assets, shows its hint and points at one
 * thing at a time; StartGame.playTutorial does each step as the player does (collect the habitat's build,
 * buy a palm in the shop and place it, open the goals), waiting for the tutorial to point at each target
 * and for each step to advance. After the last step the tutorial is passed and every button is free.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    private GameStage stage;

    @Test
    public void newUserIsLedFromTheHabitatThroughTheShopToTheGoals() throws Exception {
        // playTutorial is not chained onto launch here, so the first step can be inspected before
        // it is played.
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded && TutorialManager.instance != null, 60);
        stage = GameStage.instance;
        TutorialManager tutorial = TutorialManager.instance;
        assertTrue("a new user gets the tutorial", tutorial.isActive());
        // get() throws if no building has itemId 101, which fails the test at this line.
        ItemActor2 home = stage.buildings.stream().filter(b -> b.data.itemId.equals("101")).findFirst().get();
        // The two phrases are searched in the joined text, so they may sit in different labels.
        game.await("the first step's hint", () -> hintText().contains("Your Habitat") && hintText().contains("collect its experience"), 900);
        assertTrue("the arrow points at the habitat", arrowAbove(home));
        ActionMenu hud = stage.hudController;
        assertEquals("only the tutorial's target takes touches", Touchable.disabled, hud.findButton(4).getTouchable());

        game.playTutorial();
        assertFalse(tutorial.isActive());
        // 3 is the step stored once the tutorial is over.
        assertEquals(3, GamePreferences.getInstance().getTutorialStep());
        assertEquals("the buttons are free again", Touchable.enabled, hud.findButton(4).getTouchable());
        game.server.stop();
    }

    /** The texts on the tutorial's hint panel. */
    private String hintText() {
        // Reads only the first TutorialHint directly under the main group. The empty string means
        // no hint is shown, so the await keeps polling.
        for (Actor a : stage.getMainGroup().getChildren()) if (a instanceof TutorialHint) return texts((Group) a);
        return "";
    }

    private static String texts(Group group) {
        StringBuilder s = new StringBuilder();
        for (Actor a : group.getChildren()) {
            // A Label adds its text and a newline, and a Group is searched recursively. Label is
            // not a Group, so no actor is counted twice.
            if (a instanceof Label) s.append(((Label) a).getText()).append('\n');
            if (a instanceof Group) s.append(texts((Group) a));
        }
        return s.toString();
    }

    /** The tutorial's arrow (an image turned upside down, on the map) stands over the item. */
    private boolean arrowAbove(ItemActor2 item) {
        // The item's x plus half the width of its group: the item's horizontal centre.
        float middle = item.getX() + item.getItemGroup().getWidth() / 2;
        for (Actor a : stage.gameCamera.getChildren())
            if (a instanceof Image && a.getScaleY() == -1 && a.getY() > item.getY() && Math.abs(a.getX() + a.getWidth() / 2 - middle) < a.getWidth()) return true;
        return false;
    }
}
