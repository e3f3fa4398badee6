/*
 * Opens the almanac by touching a named landmark on the map, then checks its grid against the
 * server's shop list: the count, each title in order, and that every tile gets a picture. The
 * first tile is clicked to open its species popup, whose title and formatted price must match
 * ShopManager's record for that species. Both dialogs are then closed, and opening the almanac
 * again must give a new grid.
 */
package garteto.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.view.flingview.ItemInfoSelector;

import garteto.config.Creature;
import garteto.dialogs.CreatureDialog;
import garteto.dialogs.SelectionDialog;
import garteto.game.ShopManager;
import garteto.util.AppUtils;

import host.StartGame;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 22: the almanac's box on the world map lists every species with its name and picture; a species shows its price; the almanac opens again. */
@RunWith(RobolectricTestRunner.class)
public class AlmanacTest {
    @Test
    public void theAlmanacListsTheSpeciesAndOpensAgain() throws Exception {
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 60).playTutorial();
        GridView grid = openAlmanac(game);
        // The server's "parrots" array is the expected list; tiles are matched to it by index, so
        // the order must agree too.
        JSONArray species = game.ask("t=get_shop_items").getJSONArray("parrots");
        assertEquals(species.length(), grid.getAdapter().getCount());
        // Pictures arrive after the grid is built, so the check is polled; any tile still without
        // a drawable fails that pass.
        game.await("each species shows its picture", () -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++)
                if (((ImageView) ((ItemInfoSelector) grid.getAdapter().getItem(i)).findViewById(R.id.image)).getDrawable() == null) return false;
            return true;
        }, 300);
        for (int i = 0; i < species.length(); i++)
            assertEquals(species.getJSONObject(i).getString("title"),
                    ((TextView) ((ItemInfoSelector) grid.getAdapter().getItem(i)).findViewById(R.id.dialog_creature_item_name)).getText().toString());

        // The adapter builds the first tile here; the click on that view is what opens the popup.
        ItemInfoSelector first = (ItemInfoSelector) grid.getAdapter().getView(0, null, grid);
        first.performClick();
        game.await("the species' popup shows", () -> ShadowDialog.getLatestDialog() instanceof SelectionDialog, 300);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The species is looked up by the parrot id the tile carries, so the label and price are
        // checked against ShopManager's data and not the tile's own text.
        Creature creature = ShopManager.getInstance().findCreature(String.valueOf(first.getSpecieInfoData().getParrotId()));
        assertEquals(creature.getTitle(), ((TextView) popup.findViewById(R.id.creatureLabel)).getText().toString());
        // Compared through AppUtils.formatInt so the check follows the game's number format.
        assertEquals(AppUtils.formatInt(creature.getPrice()), ((TextView) popup.findViewById(R.id.priceOfBird)).getText().toString());
        popup.findViewById(R.id.buy_item).performClick();
        // The latest dialog is now the popup, so the almanac is picked by type from all shown
        // dialogs; get() throws if it is missing.
        Dialog almanac = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CreatureDialog).findFirst().get();
        almanac.findViewById(R.id.dialog_close).performClick();
        assertTrue(!popup.isShowing() && !almanac.isShowing());
        // Compared by identity: a different GridView means the almanac was built anew rather than
        // reused.
        assertTrue("a second touch opens the almanac again", openAlmanac(game) != grid);
        game.server.stop();
    }

    /** Touches the almanac's box on the world map, where the map's camera brings it: the almanac's species grid. */
    private static GridView openAlmanac(StartGame game) throws Exception {
        game.touchLandmark("almanac-bounds");
        game.await("the almanac shows", () -> ShadowDialog.getLatestDialog() instanceof CreatureDialog
                && ShadowDialog.getLatestDialog().isShowing(), 300);
        return (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_creatures_grid);
    }
}
