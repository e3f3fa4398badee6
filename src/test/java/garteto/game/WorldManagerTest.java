package garteto.game;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garteto.config.BuildingItem;
import garteto.database.GameDatabase;

/**
 * get_map_items_new all=1 goes to the database and is read back per world type; cages whose map
 * items changed stay listed until the server has them.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldManagerTest {

	private static String item(int id, String world) {
		return "{id:" + id + ",item_id:" + (40 + id) + ",position:'dir:1,x:" + id + ",y:2',remove_date:'',speed_up:0,pack_name:'rock',"
				+ "width_in_tiles:1,height_in_tiles:1,price:30,exp:5,point1X:0,point1Y:0,claim_time_in_seconds:120,type:1,world_type:'"
				+ world + "'}";
	}

	@Test
	public void worldsComeBackByTypeAndChangedCagesWaitForSaving() throws Exception {
		GamePreferences.getInstance().load(RuntimeEnvironment.getApplication());
		GameDatabase.getInstance().init(RuntimeEnvironment.getApplication());
		WorldManager worlds = WorldManager.getInstance();

		worlds.loadWorlds(new JSONArray("[{user_cage_id:'c1',world_type:'world',map_items:[" + item(1, "world") + "," + item(2, "world")
				+ "]},{user_cage_id:'c2',world_type:'hades',map_items:[" + item(3, "hades") + "]}]"));

		assertEquals(2, worlds.getItems("world").size());
		BuildingItem rock = (BuildingItem) worlds.getItems("hades").get(0);
		assertEquals(3, rock.id);
		assertEquals(3, rock.positionX);
		assertEquals(120, rock.claimTimeInSeconds);
		assertEquals(0, worlds.getItems("water").size());

		worlds.setWorldSaved("c1", false);
		worlds.setWorldSaved("c2", false);
		worlds.setWorldSaved("c1", true);
		assertEquals(Arrays.asList("c2"), worlds.getSavedWorlds());
	}
}
