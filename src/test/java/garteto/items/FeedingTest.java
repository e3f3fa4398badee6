package garteto.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.ShopDialog;
import com.calnoria.android.view.flingview.FlingerItem;

import garteto.actions.ActionMenu;
import garteto.creature.Creature;
import garteto.dialogs.ContractDialog;
import garteto.dialogs.CreatureFeedPanel;
import garteto.dialogs.SpeedUpDialog;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;

import host.StartGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: a farm contract grows food, the harvest adds it, feeding a creature raises its level; its panel stores it in the inventory. */
@RunWith(RobolectricTestRunner.class)
public class FeedingTest {
    static void tap(Actor actor) {
        for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
            InputEvent e = new InputEvent();
            e.setType(type);
            e.setStage(actor.getStage());
            e.setPointer(0);
            actor.fire(e);
        }
    }

    @Test
    public void farmContractHarvestAndFeeding() throws Exception {
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 60);
        FoodPanel farm = null;
        for (Object item : GameStage.instance.getBuildings())
            if (item instanceof FoodPanel)
                farm = (FoodPanel) item;
        long money = UserDataManager.getInstance().userInfo.money, food = UserDataManager.getInstance().userInfo.food;
        // the new farm's exp bubble is claimed first, then a tap opens its menu and the food button the contract list
        while (farm.hasExpIcon)
            tap(farm.getItemGroup());
        tap(farm.getItemGroup());
        tap(ActionMenu.instance.findButton(27));
        game.run(() -> ContractDialog.instance != null && ContractDialog.instance.isShowing(), 10);
        ListView list = ContractDialog.instance.findViewById(R.id.contract_list);
        list.getAdapter().getView(0, null, list).performClick();
        game.run(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rightButton) != null && ShadowDialog.getLatestDialog().isShowing(), 10);
        assertEquals("Spend 10 coins?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageView)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        FoodPanel field = farm;
        game.run(() -> field.data.foodItemState == 1, 10);
        assertEquals(1, farm.data.currentFarmContract);
        assertEquals(money - 10, UserDataManager.getInstance().userInfo.money);
        assertTrue(game.server.log.contains("set_farm_contract"));
        // speed the harvest up with feathers, then tap the ripe field
        tap(farm.getItemGroup());
        tap(ActionMenu.instance.findButton(24));
        SpeedUpDialog.instance.yesButton.fire(new ChangeListener.ChangeEvent());
        game.run(() -> field.hasTooltip, 10);
        tap(farm.getItemGroup());
        game.run(() -> UserDataManager.getInstance().userInfo.food == food + 20, 10);
        assertEquals(food + 20, UserDataManager.getInstance().userInfo.food);
        assertEquals(0, farm.data.foodItemState);
        // feed the first creature of the habitat from its panel until it reaches level 2 (4 x 5 food)
        ItemWorker habitat = (ItemWorker) GameStage.instance.getBuildingsOfType().get(0);
        while (habitat.hasExpIcon)
            tap(habitat.getItemGroup());
        tap(habitat.getItemGroup());
        tap(ActionMenu.instance.findButton(11));
        Creature creature = (Creature) habitat.getItems().get(0);
        for (int i = 0; i < 4; i++)
            ((Group) CreatureFeedPanel.instance.getFeedButtonTable()).getChildren().first().fire(new ChangeListener.ChangeEvent());
        assertEquals(2, creature.getInfo().level);
        assertEquals(0, creature.getInfo().currentFeedLevel);
        assertEquals(food, UserDataManager.getInstance().userInfo.food);
        // the panel's move button asks; its store choice takes the creature off the map into the shop's inventory tab
        StartGame.tap(BreedingTest.withListener(CreatureFeedPanel.instance, "ActionChangeListener"));
        game.await("the move or store question shows", () -> ShadowDialog.getLatestDialog().findViewById(R.id.leftButton) != null
                && ShadowDialog.getLatestDialog().isShowing(), 1800);
        assertEquals("Store", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.leftButton)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.leftButton).performClick();
        game.await("the stored creature leaves the map and the wait dialog closes", () -> !GameStage.instance.getTouchedActors().contains(creature)
                && !BirdGame.getInstance().waitDialog.isShowing(), 1800);
        game.await("the speed-up dialog has gone", () -> SpeedUpDialog.instance.getStage() == null, 1800);
        GameStage.instance.inputMux.touchDown(20, 240, 0, 0); // the bare ground brings the map's own menu back
        GameStage.instance.inputMux.touchUp(20, 240, 0, 0);
        game.await("the shop button is ready", () -> ActionMenu.instance.findButton(4) != null && !ActionMenu.instance.findButton(4).isDisabled(), 1800);
        tap(ActionMenu.instance.findButton(4));
        ShopDialog shop = BirdGame.getInstance().activity.getLoadingDialog();
        game.await("the shop opens", () -> shop.isShowing() && shop.flinger != null, 1800);
        ((RadioGroup) shop.findViewById(R.id.rb_categories)).check(R.id.TabInventory);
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
