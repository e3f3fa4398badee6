/*
 * Sets up a second player and that player's clan directly through the server, then has the test
 * player find the clan, join it and leave it. Everything happens inside the clan window that
 * ClanTest.openClanWindow opens. Each join or leave step asks for confirmation, and confirm()
 * waits for that dialog and accepts it. The game field is held so confirm can reach the running
 * game.
 */
package garteto.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

import garteto.config.Clan;
import garteto.game.UserDataManager;

import host.StartGame;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: another player's clan shows in the list and in a search; the player joins it and leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ClanJoinTest {
    private StartGame game;

    @Test
    public void findJoinAndLeaveAClan() throws Exception {
        game = new StartGame().launch(StartGame::mapShown, 60).playTutorial();
        // This asks the server for another user and keeps its uid; that user is the owner of the
        // clan created next.
        String owner = game.ask("t=get_user_info&armando=owner").getJSONObject("user_info").getString("uid");
        // The clan is made on the server before the window opens, so the window's first load must
        // already list it; the returned id is compared after the join.
        String id = game.ask("t=add_clan&user_id=" + owner + "&name=Nile+Guard&icon=flag-2&description=By+the+river&clan_type_id=1&required_rating=0")
                .getJSONObject("clan_data").getString("id");

        ClanJoinDialog window = ClanTest.openClanWindow(game);
        ListView list = (ListView) window.findViewById(R.id.clans_list);
        // The list must hold exactly one clan, the one just created.
        game.run(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 30);
        assertEquals("Nile Guard", ((Clan) list.getAdapter().getItem(0)).name);

        ((EditText) window.findViewById(R.id.clan_search_input)).setText("nile");
        window.findViewById(R.id.clan_search_button).performClick();
        ListView found = (ListView) window.findViewById(R.id.clans_search_list);
        game.run(() -> found.getAdapter().getCount() == 1, 30);
        assertTrue(game.server.log.contains("search_clan"));
        // getView builds a fresh row for the single result; clicking it selects the clan and sets
        // which action buttons are visible.
        found.getAdapter().getView(0, null, found).performClick();
        assertEquals(View.VISIBLE, window.findViewById(R.id.accept_button).getVisibility());
        assertEquals("a clan the player is not in offers Accept alone", View.GONE, window.findViewById(R.id.leave_button).getVisibility());
        assertEquals(View.GONE, window.findViewById(R.id.apply_button).getVisibility());
        window.findViewById(R.id.accept_button).performClick();
        confirm();
        // joined once the wait dialog closes (JoinClanHandler posts that after the clan window's refresh)
        game.run(() -> id.equals(UserDataManager.getInstance().userInfo.getClanId()) && !BirdGame.getInstance().waitDialog.isShowing(), 60);
        // After joining, the clan has two members: the owner and the player.
        assertEquals("the player joined", 2, UserDataManager.getInstance().userInfo.clan.getMembers().size());
        assertEquals("member", UserDataManager.getInstance().userInfo.role);

        window = ClanTest.openClanWindow(game);
        // The window is reopened so the member list reflects the joined clan; memberRow also opens
        // the owner's row menu.
        View ownerRow = ClanTest.memberRow(window, owner);
        for (int button : new int[] { R.id.member_promote, R.id.member_demote, R.id.member_kick })
            assertEquals("a plain member may not manage the owner", View.GONE, ownerRow.findViewById(button).getVisibility());
        assertEquals(View.VISIBLE, window.findViewById(R.id.leave_button).getVisibility());
        window.findViewById(R.id.leave_button).performClick();
        confirm();
        // Leaving clears the profile's clan reference, and a leave_clan request must appear in the
        // server log.
        game.run(() -> UserDataManager.getInstance().userInfo.clan == null, 30);
        assertNull("the player left", UserDataManager.getInstance().userInfo.clan);
        assertTrue(game.server.log.contains("leave_clan"));
        game.server.stop();
    }

    private void confirm() throws Exception {
        // Join and leave both ask for confirmation through a CreatureInfoDialog, whose right
        // button accepts.
        game.run(() -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog && ShadowDialog.getLatestDialog().isShowing(), 30);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
    }
}
