/*
 * Checks the name prompt. After the tutorial no name is stored, so a touchDown fired at HUD button
 * 5 opens the NameDialog. The profile's current first name must be refused with a toast whose text
 * comes from a string resource; the dialog stays open and no name is stored. A new name is then
 * accepted: it is stored, it closes the dialog and it becomes the profile's firstName.
 */
package garteto.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.calnoria.android.game.egyptgame.R;

import garteto.game.GamePreferences;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 15, rename: a player without a name taps Friends and is asked for one; the current name is turned down. */
@RunWith(RobolectricTestRunner.class)
public class RenameTest {
    @Test
    public void playerWithoutANameChoosesOne() throws Exception {
        StartGame game = new StartGame().launch(StartGame::mapShown, 120).playTutorial();
        assertFalse(GamePreferences.getInstance().hasName());
        InputEvent tap = new InputEvent();
        tap.setType(InputEvent.Type.touchDown);
        // The event is fired straight at the button, not through stage input, so the stage it
        // would carry from real input is set by hand.
        tap.setStage(GameStage.instance);
        GameStage.instance.hudController.findButton(5).fire(tap);
        game.await("the name dialog shows", () -> ShadowDialog.getLatestDialog() instanceof NameDialog, 1800);
        NameDialog dialog = (NameDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText name = dialog.findViewById(R.id.nameInput);

        String current = UserDataManager.getInstance().userInfo.firstName;
        name.setText(current);
        dialog.findViewById(R.id.okbutton).performClick();
        // The toast count covers every toast shown so far. The next check reads only the latest
        // toast's text, so that text must be the refusal string.
        game.await("the taken name is turned down with a toast", () -> ShadowToast.shownToastCount() > 0, 1800);
        assertEquals(dialog.getContext().getString(2131100358), ShadowToast.getTextOfLatestToast());
        assertTrue("turned down: the dialog stays", dialog.isShowing());
        assertFalse(GamePreferences.getInstance().hasName());

        // The same EditText and OK button are reused: a refusal keeps the same dialog open, so no
        // new dialog has to be found.
        name.setText("Nefertari");
        dialog.findViewById(R.id.okbutton).performClick();
        game.await("the new name is taken", () -> GamePreferences.getInstance().hasName(), 1800);
        assertTrue(GamePreferences.getInstance().hasName());
        assertFalse(dialog.isShowing());
        assertEquals("Nefertari", UserDataManager.getInstance().userInfo.firstName);
        game.server.stop();
    }
}
