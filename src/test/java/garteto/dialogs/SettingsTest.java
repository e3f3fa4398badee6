/*
 * Opens the settings dialog by tapping the actor that has a listener whose class is named
 * ClickDialogListener; find walks the stage's actor tree to get it. Each toggle is clicked once.
 * The test then checks GamePreferences, SoundManager and the stored SharedPreferences for the
 * change. Finally the dialog is closed and Back is sent to the activity: a QuitDialog must appear,
 * and its Yes must finish the activity.
 */
package garteto.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ToggleButton;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.calnoria.android.game.egyptgame.R;

import garteto.game.GamePreferences;
import garteto.game.SoundManager;
import garteto.stage.GameStage;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: the settings button opens the settings dialog; its toggles change sound, music and notifications; Back offers to quit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void settingsTogglesChangeThePreferences() throws Exception {
        StartGame game = new StartGame().launch(StartGame::mapShown, 120).playTutorial();
        StartGame.tap(find(GameStage.instance.getRoot(), "ClickDialogListener"));
        game.await("the settings dialog shows", () -> SettingsDialog.current != null && SettingsDialog.current.isShowing(), 1800);
        SettingsDialog dialog = SettingsDialog.current;
        assertTrue(dialog.isShowing());

        GamePreferences prefs = GamePreferences.getInstance();
        // The values are read before any click, so each check only needs a flip, whatever the
        // starting state was.
        boolean sound = prefs.soundOn, music = prefs.musicOn;
        dialog.findViewById(2131624678).performClick();
        assertNotEquals(sound, prefs.soundOn);
        // The same click must also reach SoundManager, not only the stored preference.
        assertNotEquals(sound, SoundManager.getInstance().enabled);
        dialog.findViewById(2131624675).performClick();
        assertNotEquals(music, prefs.musicOn);
        ToggleButton notifications = dialog.findViewById(2131624680);
        // Notifications must start on; the single click must turn them off.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        assertFalse(prefs.isNotificationsOn());
        // the choices are stored, so a later start reads them back
        assertNotEquals(sound, RuntimeEnvironment.getApplication()
                .getSharedPreferences("activity.MainActivity", Context.MODE_PRIVATE).getBoolean("preference.sound", true));

        dialog.findViewById(2131624010).performClick();
        game.await("the settings dialog closes", () -> !dialog.isShowing(), 1800);
        // The dialog must be neither showing nor open after the close click.
        assertFalse(dialog.isShowing() || dialog.isOpen());

        // exit: Back on the map asks to quit; Yes closes the game
        game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The latest dialog after Back must be the quit prompt and must be showing.
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit instanceof QuitDialog && quit.isShowing());
        quit.findViewById(R.id.yes).performClick();
        assertTrue(game.activity.isFinishing());
        game.server.stop();
    }

    /** The actor that has a listener of the given class. */
    static Actor find(Actor actor, String listener) {
        // The walk is depth-first: the actor's own listeners are checked before its children, and
        // children are checked in order. The first match is returned, or null if no actor in the
        // tree has such a listener.
        for (EventListener l : actor.getListeners())
            if (l.getClass().getSimpleName().equals(listener)) return actor;
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, listener);
                if (found != null) return found;
            }
        return null;
    }
}
