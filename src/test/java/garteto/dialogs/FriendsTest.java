/*
 * Plays the tutorial, then uses HUD button 5 twice: the first tap opens the name dialog, and once
 * a name is saved the same tap opens the friends dialog. From that dialog the test searches for a
 * second player, adds them, visits their map, collects a help bubble, switches between the
 * friend's two worlds, and finally removes them. One touchDown event is reused for every press of
 * button 5. helpBubble searches the whole stage for the first actor with an ItemTouchUpListener.
 */
package garteto.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.calnoria.android.game.egyptgame.R;

import garteto.config.UserProfile;
import garteto.config.UserProfile2;
import garteto.game.GamePreferences;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;
import garteto.util.GameState;

import host.StartGame;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 8: open the friends dialog from the map, see random users, search a name, add the neighbour, visit and help, switch the friend's worlds, remove. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    @Test
    public void searchAddVisitHelpAndRemoveANeighbour() throws Exception {
        StartGame game = new StartGame().launch(StartGame::mapShown, 120).playTutorial();
        // The other player's first name, fetched from the server, is later used as the search
        // term.
        String other = game.ask("t=get_user_info&armando=other-device").getJSONObject("user_info").getString("first_name");
        InputEvent tap = new InputEvent();
        tap.setType(InputEvent.Type.touchDown);
        // The player has no name yet at this point, so this tap opens the name dialog instead of
        // the friends list.
        GameStage.instance.hudController.findButton(5).fire(tap);
        game.await("the name dialog shows", () -> ShadowDialog.getLatestDialog() instanceof NameDialog, 1800);
        NameDialog name = (NameDialog) ShadowDialog.getLatestDialog();
        name.nameInput.setText("Seeker");
        name.findViewById(R.id.okbutton).performClick();
        game.await("the name is taken", () -> GamePreferences.getInstance().hasName(), 1800);
        GameStage.instance.hudController.findButton(5).fire(tap);
        game.await("the friends dialog lists random users", () -> ShadowDialog.getLatestDialog() instanceof FriendsDialog
                && ((FriendsDialog) ShadowDialog.getLatestDialog()).searchAdapter.getCount() > 0, 1800);
        FriendsDialog dialog = (FriendsDialog) ShadowDialog.getLatestDialog();
        assertTrue(game.server.log.contains("get_random_users"));

        ((EditText) dialog.findViewById(R.id.et_search)).setText(other);
        dialog.findViewById(R.id.search_button).performClick();
        // The request must have been sent and the list must hold exactly one match, the other
        // player.
        game.await("the search finds the other player", () -> game.server.log.contains("search_user_by_name") && dialog.searchAdapter.getCount() == 1, 1800);
        assertEquals(other, dialog.searchAdapter.getItem(0).name);

        ListView list = (ListView) dialog.findViewById(R.id.friends_list_friends2);
        // The request button on a freshly built row of the match adds the player as a neighbour.
        dialog.searchAdapter.getView(0, null, list).findViewById(R.id.request).performClick();
        game.await("the neighbour is added", () -> UserDataManager.getInstance().userInfo.getFriendById(dialog.searchAdapter.getItem(0).userId) != null, 1800);
        UserProfile2 friend = UserDataManager.getInstance().userInfo.getFriendById(dialog.searchAdapter.getItem(0).userId);
        assertNotNull("the neighbour is added", friend);

        // A row rebuilt after the add must now offer the visit button.
        View row = dialog.searchAdapter.getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.visit).getVisibility());
        row.findViewById(R.id.visit).performClick();
        // The visit counts as complete only when scaleMode is 2 and the shown level belongs to the
        // friend; loading a map gets the longest wait.
        game.await("the friend's map shows", () -> GameState.scaleMode == 2 && friend.userId.equals(GameStage.instance.currentLevel.userId), 3600);
        assertEquals("the friend's map shows", friend.userId, GameStage.instance.currentLevel.userId);

        // Help: a habitat on the friend's map shows a help bubble; tapping it pays the visitor once.
        game.await("a help bubble shows on the friend's map", () -> helpBubble() != null, 1800);
        UserProfile me = UserDataManager.getInstance().userInfo;
        // The three values are summed, so the check passes if any one of them rises. For example,
        // 100 + 10 + 50 = 160 must grow after the tap.
        long before = me.money + me.feather + me.experience;
        game.touchOnMap(helpBubble());
        // The bubble must disappear after the tap, so it pays only once.
        game.await("the help bubble goes", () -> helpBubble() == null, 1800);
        assertTrue("the help pays", me.money + me.feather + me.experience > before);
        assertEquals("the bubble is gone", null, helpBubble());

        // The friend's other world: the world button of the visit's menu opens it; the one it then offers brings Egypt back.
        StartGame.tap(StartGame.worldButton("Underworld"));
        // The world types are compared as the plain strings "hades" and "world", and each switch
        // also waits for the button offering the other world.
        game.await("the friend's Underworld shows, the HUD offers Egypt", () -> "hades".equals(GameStage.instance.currentLevel.worldType)
                && friend.userId.equals(GameStage.instance.currentLevel.userId) && StartGame.worldButton("Egypt") != null, 1800);
        StartGame.tap(StartGame.worldButton("Egypt"));
        // A nonempty building list confirms that the friend's Egypt map has actually loaded again.
        game.await("the friend's Egypt shows again, the HUD offers the Underworld", () -> "world".equals(GameStage.instance.currentLevel.worldType)
                && !GameStage.instance.buildings.isEmpty() && StartGame.worldButton("Underworld") != null, 1800);

        GameStage.instance.hudController.findButton(5).fire(tap);
        game.await("the friends dialog shows again", () -> ShadowDialog.getLatestDialog() instanceof FriendsDialog && ShadowDialog.getLatestDialog().isShowing(), 1800);
        FriendsDialog again = (FriendsDialog) ShadowDialog.getLatestDialog();
        ListView friends = (ListView) again.findViewById(R.id.friends_list_friends1);
        // A long click on the first row comes before the gift button is pressed on the friend's
        // row.
        again.onItemLongClick(friends, null, 0, 0);
        // The row is located by the friend's position in the profile's friend list, which the
        // adapter is assumed to follow.
        int at = UserDataManager.getInstance().userInfo.friends.indexOf(friend);
        again.friendsAdapter.getView(at, null, friends).findViewById(R.id.gift).performClick();
        // The right button of the dialog that then appears confirms, and a remove_neighbor request
        // must reach the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        game.await("the neighbour is removed", () -> UserDataManager.getInstance().userInfo.getFriendById(friend.userId) == null, 1800);
        assertTrue(game.server.log.contains("remove_neighbor"));
        assertEquals("the neighbour is removed", null, UserDataManager.getInstance().userInfo.getFriendById(friend.userId));
        game.server.stop();
    }

    private static Actor helpBubble() {
        // The search starts at the stage root, so bubbles nested at any depth are found; null
        // means no bubble is left, which the await after the tap relies on.
        return find(GameStage.instance.getRoot());
    }

    private static Actor find(Group group) {
        // The search is depth-first, and the first actor holding a listener with that simple class
        // name is returned.
        for (Actor a : group.getChildren()) {
            for (EventListener l : a.getListeners())
                if (l.getClass().getSimpleName().equals("ItemTouchUpListener"))
                    return a;
            Actor inner = a instanceof Group ? find((Group) a) : null;
            if (inner != null)
                return inner;
        }
        return null;
    }
}
