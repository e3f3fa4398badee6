package garteto.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import garteto.actions.ActionMenu;
import garteto.dialogs.InventoryDialog;
import garteto.game.GamePreferences;
import garteto.stage.GameStage;

import host.StartGame;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.xml.sax.InputSource;

/**
 * Job 14: a new user's tutorial points at one HUD button at a time and moves on when the player
 * does what the step asks. The first commit holds no step data (nothing calls TutorialParser), so
 * the test hands two steps to the game's parser.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    private static final String STEPS = "<tutorial>"
            + "<tutorial-step level_start='1' level_end='3' creature_id='-1' item_id='-1' tutorial_text='Goals' complete_step='gool_dialog_open'>"
            + "<tutorial-action state='general' substate='general' highlight='goal_icon' hint='Open your goals'/></tutorial-step>"
            + "<tutorial-step level_start='1' level_end='3' creature_id='-1' item_id='-1' tutorial_text='Shop' complete_step='buy_creature'>"
            + "<tutorial-action state='general' substate='general' highlight='menu_button_shop'/></tutorial-step></tutorial>";

    @Test
    public void newUserIsLedFromTheGoalsToTheShop() throws Exception {
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && TutorialManager.instance != null, 60);
        assertFalse("a new user has not passed the tutorial", GamePreferences.getInstance().isTutorialPassed());
        TutorialManager tutorial = TutorialManager.instance;
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new InputSource(new StringReader(STEPS)), new TutorialParser(tutorial));
        tutorial.showCurrentStep();
        assertTrue(tutorial.isActive());
        ActionMenu hud = GameStage.instance.hudController;
        assertEquals("only the hinted button takes touches", Touchable.disabled, hud.findButton(4).getTouchable());
        assertEquals(Touchable.enabled, hud.findButton(30).getTouchable());

        InputEvent tap = new InputEvent();
        tap.setType(InputEvent.Type.touchDown);
        tap.setStage(GameStage.instance);
        hud.findButton(30).fire(tap);
        game.run(() -> GamePreferences.getInstance().getTutorialStep() == 1, 10);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InventoryDialog);
        assertEquals("the step is saved", 1, GamePreferences.getInstance().getTutorialStep());
        assertTrue(tutorial.isActive());
        assertEquals("the next step points at the shop", Touchable.enabled, hud.findButton(4).getTouchable());
        game.server.stop();
    }
}
