/*
 * Drives the whole game under Robolectric through StartGame. After the tutorial it taps the hall
 * of cards, waits for its shuffle button and for the board, presses the room's slot, then opens a
 * hidden coin card. It checks that the card is marked opened and that the reveal count is 1. It
 * also checks that money grew by exactly the card's value, that the new total shows on the HUD,
 * and that the other unopened cards no longer take touches. Request types appear in
 * game.server.log, so waiting on that log tells when a request has gone out.
 */
package garteto.shuffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import garteto.actions.ActionMenu;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;
import garteto.util.AppUtils;

import host.StartGame;

import static host.StartGame.tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the hall of cards' shuffle button opens the board on the user's rooms; the player picks the running room and opens a card for its reward. */
@RunWith(RobolectricTestRunner.class)
public class ShuffleTest {
    @Test
    public void pickTheRunningRoomAndOpenACard() throws Exception {
        // the button answers once the rooms and the creature counts are in (GameStage.musicMuted marks the counts)
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShuffleBoard.roomsLoaded && GameStage.musicMuted
                && ShopManager.loaded, 60).playTutorial();
        // get_user_rooms must already have been requested during the launch.
        assertTrue(game.server.log.contains("get_user_rooms"));
        // The hall of cards on the map, its shuffle button: the board shows while a room's creature is still to be won.
        game.touchOnMap(GameStage.instance.findCollectible().getSkeleton());
        // The button is looked up again for the tap because it may not exist until this wait
        // succeeds.
        game.await("the hall's shuffle button shows", () -> ActionMenu.instance.findButton(46) != null, 300);
        tap(ActionMenu.instance.findButton(46));
        game.await("the shuffle board shows", () -> ShuffleBoard.board != null && ShuffleBoard.board.getStage() != null, 900);
        ShuffleScreen screen = ShuffleBoard.board;
        // The board must show exactly one slot.
        assertEquals(1, screen.slots.length);
        // The room runs: its first tick lights the slot and makes its button pick the room.
        game.run(() -> !screen.slots[0].symbol.isNew, 30);

        tap(screen.slots[0].backButton);
        game.run(() -> cardToOpen() != null, 30);
        Card card = cardToOpen();
        // Money is read before the tap so the gain can be compared with the card's value exactly;
        // cardToOpen picks only coin cards for that reason.
        long money = UserDataManager.getInstance().userInfo.money;
        tap(card);
        game.run(() -> game.server.log.contains("open_room_card"), 30);

        assertTrue(card.model.opened);
        assertEquals(1, ShuffleBoard.revealedCount);
        assertEquals(money + card.model.value, UserDataManager.getInstance().userInfo.money);
        // formatLong of the new total must appear as the text of some Label under the main group;
        // shows searches the whole tree.
        game.await("the coins show on the HUD", () -> shows(GameStage.instance.getMainGroup(), AppUtils.formatLong(money + card.model.value)), 900);
        // The other hidden cards are locked until the next round.
        for (Card[] row : ShuffleBoard.cardGrid)
            for (Card other : row)
                if (other != card && !other.model.opened)
                    assertFalse(other.isTouchable());
        game.server.stop();
    }

    /**
     * Searches the actor tree depth first. A Label matches on its exact text and a Group is
     * searched recursively. && binds tighter than ||, so each instanceof guards its own cast.
     */
    private static boolean shows(Group group, String text) {
        for (Actor a : group.getChildren())
            if (a instanceof Label && ((Label) a).getText().toString().equals(text) || a instanceof Group && shows((Group) a, text))
                return true;
        return false;
    }

    /** A hidden coin card the player can tap, once the deck has been dealt. */
    private static Card cardToOpen() {
        // cardGrid stays null until the deck is dealt, so the polling in run keeps going until it
        // is set.
        if (ShuffleBoard.cardGrid == null) return null;
        for (Card[] row : ShuffleBoard.cardGrid)
            for (Card card : row)
                if (card.model.type.equals("coin") && !card.model.opened && card.getTouchable() == Touchable.enabled
                        && card.getParent() != null && card.getParent().getTouchable() == Touchable.enabled)
                    return card;
        return null;
    }
}
