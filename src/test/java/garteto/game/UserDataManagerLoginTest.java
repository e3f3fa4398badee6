/*
 * Builds the user model from a hand-written get_user_info answer without starting an activity or a
 * server. Preferences are loaded and a BirdGame is built first. RESPONSE is then passed to the
 * UserDataManager constructor and the resulting UserProfile is checked. The JSON uses unquoted
 * keys and single quotes, which org.json's lenient parser accepts. ITEM and BIRD sit inside the
 * current cage, and CONFIG is the answer's config.
 */
package garteto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.config.Bird;
import garteto.config.Cage;
import garteto.config.GameItem;
import garteto.config.UserProfile;

/**
 * A get_user_info answer of the server stand-in's shape becomes the user model: worlds (cages),
 * the current cage, the settings and the shop config.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDataManagerLoginTest {

	/**
	 * The position string dir:1,x:10,y:20 must yield positionX 10 and positionY 20, and the quoted
	 * height '3' must yield the integer 3. user_item_id '7' matches the bird's user_item_id, and
	 * user_cage_id 'c1' matches the current cage.
	 */
	private static final String ITEM = "{user_item_id:'7',item_id:'3',user_cage_id:'c1',pack_id:'nest',level:'1',price:'50',"
			+ "sell_price:10,price_currency:'coin',sell_price_currency:'coin',buy_exp:5,name:'Nest',description:'',type_id:1,"
			+ "type:'habitat',position:'dir:1,x:10,y:20',width_in_tiles:'2',height_in_tiles:'3',entry_pointX:'0',entry_pointY:'1',"
			+ "on_off:1,state_creature_limit:4,subtype:[]}";
	/**
	 * creature_gene ['2'] refers to key '2' of the answer's creature_genes, which maps to 'human'.
	 */
	private static final String BIRD = "{user_parrot_id:'21',parrot_id:'5',name:'Ra',title:'Ibis',gender:1,stage:'adult',price:10,"
			+ "slot_index:0,sell_price_coins:5,specie:'1',colors:'5',habitats:['3'],creature_gene:['2'],subcategory:['bird'],"
			+ "user_item_id:'7',sell_exp:1,upgrade_level:1,current_feed_level:0,upgrade_earning_coin:2,skeleton:1,scale:1}";
	/**
	 * gifts_probability gives feather 70 against coin 10, and gifts.coin is 25. The coin package
	 * [2,100,3] is price 2, amount 100 and old price 3, which the test expects to be reordered.
	 */
	private static final String CONFIG = "{leveling:[0,100,300],max_members_in_clan:20,clear_items_cache_ids:[],speed_up_money:1,"
			+ "speed_up_time:60,invite_bonus:15,payment_packages:{coin:[[2,100,3]],coin_skus:['coins_1']},"
			+ "amazon_inappshopping_reward:{},amazon_inappshopping_item_ids:[],pulling_seconds:30,create_clan_coins:500,"
			+ "gifts_probability:{coin:10,feather:70},gifts:{coin:25,feather:2},birds_to_clear_cache:[],set_notification_alarm:1,"
			+ "alarm_repeate_interval:3600,show_discount_on_coin_package:1,shop_items_version:4,max_gift_count_per_day:3,"
			+ "racing_reward_probability:{'1':{coin:50,feather:50}},racing_reward_money_probability:{coin:[1],feather:[],food:[],exp:[]}}";
	/**
	 * user_cages lists c1 twice and then c2. The checks that c1 comes first and that only c1 and
	 * c2 remain depend on this shape.
	 */
	private static final String RESPONSE = "{user_info:{uid:'42',first_name:'Ann',last_name:'',pic_square:'',level:2,experience:150,"
			+ "money:1000,feather:20,food:30,extra_currency:0,stone:4,server_time:1000,rewarded_ads:[],user_gifts:{},"
			+ "user_cages:[{user_cage_id:'c1',world_type:'world'},{user_cage_id:'c1',world_type:'world'},"
			+ "{user_cage_id:'c2',world_type:'hades',max_parrot:6}]},"
			+ "current_cage:{name:'Home',current_theme:'desert',max_parrot:6,user_id:'42',user_cage_id:'c1',world_type:'world',from_embed:1,"
			+ "items:[" + ITEM + "],parrots:[" + BIRD + "],user_breed:[]},config:" + CONFIG + ","
			+ "friend_help_list:[],farm_contracts:[],ship_contracts:[],creature_genes:{'1':'cat','2':'human'},"
			+ "social_info:{status:0,timestamp:0}}";

	@Test
	public void loginAnswerFillsWorldsCageSettingsAndShopConfig() throws Exception {
		GamePreferences.getInstance().load(RuntimeEnvironment.getApplication());
		new BirdGame(null);

		// The "key" argument is passed as given; nothing below checks it.
		UserProfile user = new UserDataManager(new JSONObject(RESPONSE), "key").userInfo;

		// The current cage comes first; entry 0 of user_cages and the copy of the current cage are dropped.
		assertEquals(2, user.cages.size());
		Cage current = (Cage) user.cages.get(0);
		Cage hades = (Cage) user.cages.get(1);
		assertEquals("c1", current.userCageId);
		assertEquals(0, current.worldIndex);
		assertEquals("c2", hades.userCageId);
		// worldIndex follows the cages' order in the list: c1 is 0 and hades is 1.
		assertEquals(1, hades.worldIndex);
		assertFalse(hades.loaded);

		// Only the current cage arrives with items and parrots, so only it is marked loaded.
		assertTrue(current.loaded);
		GameItem item = (GameItem) current.items.get(0);
		assertEquals(10, item.positionX);
		assertEquals(20, item.positionY);
		assertEquals(3, item.heightInTiles);
		assertEquals("21", ((Bird) current.parrots.get(0)).userParrotId);
		assertEquals("human", user.getCreatureGeneValue(2));

		// pulling_seconds 30 becomes pullInterval, set_notification_alarm 1 becomes
		// notificationsEnabled true, and alarm_repeate_interval becomes alarmInterval.
		assertEquals(30, user.settings.pullInterval);
		assertTrue(user.settings.notificationsEnabled);
		assertEquals(3600, user.settings.alarmInterval);
		assertEquals(25, user.settings.giftCoinAmount);
		// The gift kind with the highest probability is the feather (index 1).
		assertEquals("1", user.settings.giftResourceType);
		// maxGiftsPerDay comes from max_gift_count_per_day 3.
		assertEquals(3, user.gameConfig.maxGiftsPerDay);

		// Coin packs are {amount, price, old price} from payment_packages' [price, amount, old price].
		assertEquals(100, user.shopConfig.coinPacks[0][0]);
		assertEquals(2, user.shopConfig.coinPacks[0][1]);
		// show_discount_on_coin_package 1 becomes true.
		assertTrue(user.shopConfig.coinDiscount);
		assertEquals(0, user.socialInfo.status);
	}
}
