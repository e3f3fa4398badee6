/*
 * Drives one play session through storing a creature. The test waits for the map and shop data,
 * plays the tutorial, then clears the first building's exp bubbles so that a map touch opens its
 * menu instead of claiming a bubble. A menu button brings up CreatureFeedPanel, whose listener
 * raises the move-or-store dialog, and the left "Store" choice is taken. The test then backs out
 * with the back key, opens the shop and looks for a tile bound to the very object the creature
 * held as its info.
 */
package garteto.items;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.ShopDialog;
import com.calnoria.android.view.flingview.FlingerItem;

import garteto.actions.ActionMenu;
import garteto.creature.Creature;
import garteto.dialogs.CreatureFeedPanel;
import garteto.game.ShopManager;
import garteto.stage.GameStage;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 15 (inventory): a creature's panel stores it; it leaves the map, the wait dialog closes and the shop's inventory tab shows it. */
@RunWith(RobolectricTestRunner.class)
public class StoreCreatureTest {
    @Test
    public void storeACreatureFromItsPanel() throws Exception {
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 60).playTutorial();
        ItemWorker habitat = (ItemWorker) GameStage.instance.getBuildingsOfType().get(0);
        // The loop ends as soon as hasExpIcon clears. Five touches cap it, so a bubble that never
        // clears makes a later step fail instead of hanging.
        for (int i = 0; i < 5 && habitat.hasExpIcon; i++) // each touch claims one bubble
            game.touchOnMap(habitat.getItemGroup());
        // With no bubble left, this touch selects the habitat itself so its action menu appears
        // for the next tap.
        game.touchOnMap(habitat.getItemGroup());
        FeedingTest.tap(ActionMenu.instance.findButton(11));
        // The reference is kept so that later waits can check, by identity, that this exact actor
        // left the map.
        Creature creature = (Creature) habitat.getItems().get(0);
        // the panel's move button asks; its store choice takes the creature off the map into the shop's inventory tab
        StartGame.tap(BreedingTest.withListener(CreatureFeedPanel.instance, "ActionChangeListener"));
        game.await("the move or store question shows", () -> ShadowDialog.getLatestDialog().findViewById(R.id.leftButton) != null
                && ShadowDialog.getLatestDialog().isShowing(), 1800);
        // This proves the left button is the store choice before it is clicked, so the creature
        // cannot be moved by mistake.
        assertEquals("Store", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.leftButton)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.leftButton).performClick();
        game.await("the stored creature leaves the map and the wait dialog closes", () -> !GameStage.instance.getTouchedActors().contains(creature)
                && !BirdGame.getInstance().waitDialog.isShowing(), 1800);
        // the back key closes the panel, then the habitat's menu
        for (int i = 0; i < 4 && ActionMenu.instance.findButton(4) == null; i++) {
            game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            game.frames(30);
        }
        game.await("the shop button is ready", () -> ActionMenu.instance.findButton(4) != null && !ActionMenu.instance.findButton(4).isDisabled(), 1800);
        FeedingTest.tap(ActionMenu.instance.findButton(4));
        // The dialog is fetched before it shows; the await below polls this same object until it
        // is showing and its flinger exists.
        ShopDialog shop = BirdGame.getInstance().activity.getLoadingDialog();
        game.await("the shop opens", () -> shop.isShowing() && shop.flinger != null, 1800);
        ((RadioGroup) shop.findViewById(R.id.rb_categories)).check(R.id.TabInventory);
        // The whole window tree is searched because the inventory tiles are built only after the
        // tab switch.
        game.await("the inventory tab shows the stored creature", () -> shows(shop.getWindow().getDecorView(), creature.getInfo()), 1800);
        game.server.stop();
    }

    /** Whether a shop tile in the view tree shows the given data. */
    private static boolean shows(View view, Object data) {
        if (view instanceof FlingerItem && ((FlingerItem) view).getFlingerItemData() == data)
            return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (shows(((ViewGroup) view).getChildAt(i), data))
                return true;
        return false;
    }
}
