/*
 * Feeds one fixed get_user_rooms reply to RoomsResponseHandler and reads back the static state it
 * fills in ShuffleBoard and ShuffleScreen. Robolectric supplies the Android application that
 * GamePreferences loads from.
 */
package garteto.shuffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garteto.config.CardAlbum;
import garteto.game.GamePreferences;

/**
 * A get_user_rooms answer fills the shuffle rooms (ordered by id), their prices per reveal count and
 * the slot count; a pick costs the price of the next reveal.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomsResponseHandlerTest {

	@Test
	public void roomsReplyFillsRoomsPricesAndSlotCount() throws Exception {
		GamePreferences.getInstance().load(RuntimeEnvironment.getApplication());
		// Both rooms were seen before, so no new-room mark is needed.
		GamePreferences.getInstance().setShuffleNewRoom("4,9");

		// The reply uses unquoted keys and single quotes, which org.json's parser accepts. Room 9
		// comes first in it, yet index 0 must be room 4, and only room 4 has prices.
		new RoomsResponseHandler().onResult(new JSONObject("{status:'ok',"
				+ "rooms:[{id:9,reward_card_id:2,duration:2,cards:[{id:1,type:'coin',value:50},{id:2,type:'creature',value:17}]},{id:4}],"
				+ "room_prices:[{room_id:4,prices:[{count:1,price:5},{count:2,price:8},{count:3,price:12}]}]}"));

		assertTrue(ShuffleBoard.roomsLoaded);
		assertFalse(ShuffleBoard.roomLocked);
		// The expected slot count, 2, equals the number of rooms in the reply.
		assertEquals(2, ShuffleScreen.slotCount);
		assertEquals(4, ((CardAlbum) ShuffleBoard.rooms.valueAt(0)).id);
		CardAlbum album = ShuffleBoard.rooms.get(9);
		// duration 2 in the reply reads back as 7200, which is 2 × 3600: the handler takes it as
		// hours and stores seconds.
		assertEquals(7200, album.duration);
		// reward_card_id 2 is a card id that is looked up among the album's cards, giving the
		// creature card.
		assertEquals("creature", album.cards.get(album.rewardCardId).type);

		// One card already open: this pick is the 2nd reveal, the following one the 3rd.
		ShuffleBoard.revealedCount = 1;
		// Room 4 costs 5, 8 and 12 for counts 1, 2 and 3. With revealedCount 1, false gives count
		// 2 (8) and true gives count 3 (12), the reveal after it.
		assertEquals(8, ShuffleBoard.getPrice(4, false).intValue());
		assertEquals(12, ShuffleBoard.getPrice(4, true).intValue());
	}
}
