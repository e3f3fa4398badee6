/*
 * Creates a clan through the clan house's chat button, then acts as its owner toward a second
 * player who joins through the server. The owner sends a chat message and a sticker, then
 * promotes, demotes and kicks that member. The helpers find libGDX actors by listener class name,
 * reopen the clan window for each member action, and read messages and members from the current
 * profile. The static openClanWindow and memberRow are shared with ClanJoinTest.
 */
package garteto.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.calnoria.android.game.egyptgame.R;

import garteto.actions.ActionMenu;
import garteto.chat.ChatMessage;
import garteto.chat.ChatPanel;
import garteto.chat.ClanChat;
import garteto.config.Clan;
import garteto.config.ClanMember;
import garteto.config.GameItem;
import garteto.game.UserDataManager;
import garteto.items.ItemActor;
import garteto.stage.GameStage;

import host.StartGame;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: create a clan from the clan house's chat button, a second player joins, chat, send a sticker, promote, demote and kick the member. */
@RunWith(RobolectricTestRunner.class)
public class ClanTest {
    private StartGame game;

    @Test
    public void createChatStickerPromoteDemoteAndKick() throws Exception {
        game = new StartGame().launch(StartGame::mapShown, 60).playTutorial();
        ClanJoinDialog window = openClanWindow(game);
        // The create tab supplies the name and description inputs that clan_join submits.
        window.findViewById(R.id.tab_group_create).performClick();
        window.nameInput.setText("Sun");
        window.descriptionInput.setText("Children of Ra");
        window.findViewById(R.id.clan_join).performClick();
        game.run(() -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog, 30);
        // Money is read after the confirmation appears but before it is accepted, so the drop
        // equals the creation cost exactly. For example, 500 coins with a createClanCoins of 100
        // must leave 400.
        long money = UserDataManager.getInstance().userInfo.money;
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        game.run(() -> UserDataManager.getInstance().userInfo.clan != null, 30);
        Clan clan = UserDataManager.getInstance().userInfo.clan;
        assertEquals("Sun", clan.name);
        assertEquals("the clan costs coins", money - UserDataManager.getInstance().userInfo.config.createClanCoins, UserDataManager.getInstance().userInfo.money);

        String other = game.ask("t=get_user_info&armando=other").getJSONObject("user_info").getString("uid");
        // The second player joins on the server only; the client learns of the new member later,
        // which the await after sending the message allows for.
        assertEquals("ok", game.ask("t=join_clan&user_id=" + other + "&clan_id=" + clan.clanId).getString("status"));
        TextField field = (TextField) find(ChatPanel.instance, a -> a instanceof TextField);
        // A libGDX TextField ignores typed keys unless it has keyboard focus, so focus is set
        // before the key events are fired.
        field.getStage().setKeyboardFocus(field);
        // One keyTyped event is fired per character, which builds the text as if it were typed.
        for (char ch : "Hello clan".toCharArray()) {
            InputEvent key = new InputEvent();
            key.setType(InputEvent.Type.keyTyped);
            key.setCharacter(ch);
            field.fire(key);
        }
        // The send button is found by its listener's class name anywhere in the chat panel.
        touch(find(ChatPanel.instance, a -> listens(a, "SendMessageListener")));
        game.run(() -> said("message", "Hello clan") && clan.getMembers().size() == 2, 30);
        assertTrue("the message shows in the chat", said("message", "Hello clan"));
        // Every message with this text must carry the player's first name as its sender.
        for (Object m : ClanChat.getInstance().getMessages())
            if (((ChatMessage) m).text.equals("Hello clan"))
                assertEquals("the sender's name comes with it", UserDataManager.getInstance().userInfo.firstName, ((ChatMessage) m).senderName);
        assertEquals("the join came with the answer", 2, clan.getMembers().size());

        touch(find(ChatPanel.instance, a -> listens(a, "EmoticonButtonListener")));
        game.run(() -> ShadowDialog.getLatestDialog() instanceof StickerPickerDialog, 30);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.smiles_gridview);
        // The third grid cell is clicked; the expected message text pins it to sticker_id "3" of
        // pack 1.
        grid.getAdapter().getView(2, null, grid).performClick();
        // said compares the message type and the raw text, so the sticker's JSON must match
        // character for character.
        game.run(() -> said("sticker", "[{\"pack_id\":1,\"sticker_id\":\"3\"}]"), 30);
        assertTrue("the sticker shows in the chat", said("sticker", "[{\"pack_id\":1,\"sticker_id\":\"3\"}]"));

        // memberButton reopens the clan window, so each action works on a fresh member list.
        memberButton(other, R.id.member_promote).performClick();
        game.run(() -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog && ShadowDialog.getLatestDialog().isShowing(), 30);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        // The role is read from the profile's current clan after the server answers.
        game.run(() -> "co_owner".equals(member(clan, other).role), 30);
        assertEquals("the member is promoted", "co_owner", member(clan, other).role);

        memberButton(other, R.id.member_demote).performClick();
        game.run(() -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog && ShadowDialog.getLatestDialog().isShowing(), 30);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        game.run(() -> "member".equals(member(clan, other).role), 30);
        assertEquals("the co-owner is demoted", "member", member(clan, other).role);

        memberButton(other, R.id.member_kick).performClick();
        game.run(() -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog && ShadowDialog.getLatestDialog().isShowing(), 30);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        game.run(() -> member(clan, other) == null, 30);
        // The count is taken from the profile's clan rather than the earlier reference, and only
        // the owner should remain.
        assertEquals("the member is kicked", 1, UserDataManager.getInstance().userInfo.clan.getMembers().size());
        game.server.stop();
    }

    /** The clan house on the new user's map, its chat button: the clan window (the standing house also put the chat panel on the HUD). */
    static ClanJoinDialog openClanWindow(StartGame game) throws Exception {
        // Every chat-category item on the map is touched, which brings up the clan house's menu.
        for (Object unit : GameStage.instance.characters)
            if (((ItemActor) unit).data.type.equals(GameItem.CATEGORY_CHAT))
                game.touchOnMap(((ItemActor) unit).getSkeleton());
        // Button 47 is the one the await message calls the clan house's chat button.
        game.await("the clan house's chat button shows", () -> ActionMenu.instance.findButton(47) != null, 300);
        StartGame.tap(ActionMenu.instance.findButton(47));
        game.await("the clan window shows", () -> ShadowDialog.getLatestDialog() instanceof ClanJoinDialog
                && ShadowDialog.getLatestDialog().isShowing(), 900);
        return (ClanJoinDialog) ShadowDialog.getLatestDialog();
    }

    /** The given button on the member's row of the clan window's member list. */
    private View memberButton(String userId, int button) throws Exception {
        // The assertion fails the test if the row's menu hides the requested action, instead of
        // clicking a hidden view.
        View row = memberRow(openClanWindow(game), userId);
        assertEquals("the row offers the action", View.VISIBLE, row.findViewById(button).getVisibility());
        return row.findViewById(button);
    }

    /** The member's row of the clan window's member list, its menu opened by a tap on the row. */
    static View memberRow(ClanJoinDialog window, String userId) {
        // Rows are built fresh through the adapter, and the first member whose userId matches is
        // used.
        ListView members = (ListView) window.findViewById(R.id.clan_members_list);
        for (int i = 0; i < members.getAdapter().getCount(); i++)
            if (((ClanMember) members.getAdapter().getItem(i)).userId.equals(userId)) {
                View row = members.getAdapter().getView(i, null, members);
                // Tapping the menu button must reveal the row's menu, and the assertion checks
                // this before the row is returned.
                row.findViewById(R.id.member_menu_button).performClick();
                assertEquals(View.VISIBLE, row.findViewById(R.id.member_menu).getVisibility());
                return row;
            }
        throw new AssertionError("no row for " + userId);
    }

    private static ClanMember member(Clan clan, String userId) {
        // The members are read from the profile's current clan, so a kicked member makes this
        // return null, which the kick await relies on.
        for (Object m : UserDataManager.getInstance().userInfo.clan.getMembers())
            if (((ClanMember) m).userId.equals(userId))
                return (ClanMember) m;
        return null;
    }

    private static boolean said(String type, String text) {
        // A message matches only when both its type and its text are equal.
        for (Object m : ClanChat.getInstance().getMessages())
            if (((ChatMessage) m).type.equals(type) && ((ChatMessage) m).text.equals(text))
                return true;
        return false;
    }

    private static boolean listens(Actor actor, String listener) {
        // The listener is matched by simple class name, so any listener class with that name
        // counts.
        for (EventListener l : actor.getListeners())
            if (l.getClass().getSimpleName().equals(listener))
                return true;
        return false;
    }

    private static Actor find(Group group, Predicate<Actor> wanted) {
        // The search is depth-first: each actor is tested before its children, and the first match
        // ends the whole search.
        for (Actor a : group.getChildren()) {
            if (wanted.test(a))
                return a;
            Actor inner = a instanceof Group ? find((Group) a, wanted) : null;
            if (inner != null)
                return inner;
        }
        return null;
    }

    private static void touch(Actor actor) {
        // A missing actor fails here with an assertion instead of a null dereference; the
        // touchDown event is fired without a stage set.
        assertNotNull(actor);
        InputEvent tap = new InputEvent();
        tap.setType(InputEvent.Type.touchDown);
        actor.fire(tap);
    }
}
