package garteto.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.view.flingview.RacingDialogItem;

import garteto.actions.ActionMenu;
import garteto.config.GameItem;
import garteto.creature.Creature;
import garteto.dialogs.BreedDialog;
import garteto.dialogs.CreatureFeedPanel;
import garteto.dialogs.CreatureInfoDialog;
import garteto.dialogs.InfoDialog;
import garteto.dialogs.InfoDialog2;
import garteto.dialogs.RaceDialog;
import garteto.dialogs.SellHintDialog;
import garteto.dialogs.SpeedUpDialog;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.ship.BreedPopup;
import garteto.stage.GameStage;

import host.StartGame;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: a pair picked in the nest's dialog breeds on a timer and comes back grown-up (it may race), its egg waits in the kindergarten, hatches, is named, grows up when fed to level 4 and is logged. */
@RunWith(RobolectricTestRunner.class)
public class BreedingTest {
    /** The last actor under root with a listener of the given class. */
    static Actor withListener(Group root, String listener) {
        Actor found = null;
        for (Actor child : root.getChildren()) {
            for (EventListener l : child.getListeners())
                if (l.getClass().getSimpleName().equals(listener))
                    found = child;
            Actor inner = child instanceof Group ? withListener((Group) child, listener) : null;
            if (inner != null)
                found = inner;
        }
        return found;
    }

    /** Every actor under root of the given class. */
    static List<Actor> all(Group root, Class<?> type) {
        List<Actor> found = new ArrayList<>();
        for (Actor child : root.getChildren()) {
            if (type.isInstance(child))
                found.add(child);
            if (child instanceof Group)
                found.addAll(all((Group) child, type));
        }
        return found;
    }

    /** The folder each creature button's picture in the menu was loaded from: adult, baby, or none when the game failed to load it. */
    static List<String> creatureIcons() {
        List<String> folders = new ArrayList<>();
        for (Actor button : ActionMenu.instance.getChildren())
            if (button.getListeners().size > 0 && button.getListeners().first().getClass().getSimpleName().equals("SelectItemListener"))
                folders.add(((FileTextureData) ((TextureRegionDrawable) ((Image) all((Group) button, Image.class).get(0)).getDrawable())
                        .getRegion().getTexture().getTextureData()).getFileHandle().parent().name()); // its first picture is the icon
        return folders;
    }

    @Test
    public void pairBreedsAndTheBabyHatchesIsNamedAndLogged() throws Exception {
        StartGame game = new StartGame().launch(() -> StartGame.mapShown() && ShopManager.loaded, 120).playTutorial();
        BreedScene nest = null;
        for (Object item : GameStage.instance.getBuildings())
            if (item instanceof BreedScene)
                nest = (BreedScene) item;
        for (int i = 0; i < 5 && nest.hasExpIcon; i++) // each touch claims one bubble
            game.touchOnMap(nest.getItemGroup());
        game.touchOnMap(nest.getItemGroup());
        FeedingTest.tap(ActionMenu.instance.findButton(20));
        game.await("the breed dialog shows", () -> BreedDialog.instance != null && BreedDialog.instance.isShowing(), 1800);
        // the mother from the first list, the father from the second, then confirm
        for (int id : new int[] { R.id.breed_first_list, R.id.breed_second_list }) {
            ListView list = BreedDialog.instance.findViewById(id);
            list.getAdapter().getView(id == R.id.breed_first_list ? 0 : 1, null, list).performClick();
        }
        BreedDialog.instance.findViewById(R.id.breed_confirm).performClick();
        BreedScene scene = nest;
        BooleanSupplier pleaseWait = () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof InfoDialog && d.isShowing());
        game.await("the pair breeds in the nest", () -> scene.resetColor() != null && scene.resetColor().remainBreedSeconds > 0 && !pleaseWait.getAsBoolean(), 1800);
        assertFalse("the please-wait dialog is gone", pleaseWait.getAsBoolean());
        assertTrue(game.server.log.contains("set_creatures_to_breed_new"));
        assertEquals(2, nest.getSelected().size());
        // speed the nest timer up with feathers, then tap the finished pair
        long feathers = UserDataManager.getInstance().userInfo.feather;
        game.touchOnMap(nest.getItemGroup());
        FeedingTest.tap(ActionMenu.instance.findButton(23));
        SpeedUpDialog.instance.yesButton.fire(new ChangeListener.ChangeEvent());
        game.await("the nest timer is sped up and paid", () -> scene.resetColor().completed && UserDataManager.getInstance().userInfo.feather < feathers, 1800);
        assertTrue(UserDataManager.getInstance().userInfo.feather < feathers);
        for (Actor child : nest.getChildren())
            if (child instanceof BreedPopup)
                game.touchOnMap(child);
        ItemGroup kindergarten = GameStage.instance.getListener();
        game.await("the egg lies in the kindergarten", () -> kindergarten.getSortedItems().size() == 1, 1800);
        Creature egg = (Creature) kindergarten.getSortedItems().get(0);
        assertTrue(game.server.log.contains("breeding"));
        assertEquals("Scarab", egg.getInfo().title);
        assertEquals(1, egg.getInfo().stage);
        // hurry the egg with feathers, adopt the baby and tap its habitat: it hatches there
        for (int i = 0; i < 5 && kindergarten.hasExpIcon; i++) // each touch claims one bubble
            game.touchOnMap(kindergarten.getItemGroup());
        game.touchOnMap(kindergarten.getItemGroup());
        FeedingTest.tap(ActionMenu.instance.findButton(21));
        SpeedUpDialog.instance.yesButton.fire(new ChangeListener.ChangeEvent());
        game.await("the adopt panel shows", () -> SellHintDialog.instance != null, 1800);
        ItemWorker habitat = (ItemWorker) GameStage.instance.getBuildingsOfType().get(0);
        for (int i = 0; i < 5 && habitat.hasExpIcon; i++) // each touch claims one bubble
            game.touchOnMap(habitat.getItemGroup());
        FeedingTest.tap(SellHintDialog.instance.getAdoptButton());
        game.touchOnMap(habitat.getItemGroup());
        game.await("the baby hatches", () -> egg.getInfo().stage == 2, 1800);
        assertEquals(3, habitat.getItems().size());
        assertTrue(game.server.log.contains("egg_hatch_speed_up") && game.server.log.contains("change_creature_habitat"));
        assertEquals(0, kindergarten.getSortedItems().size());
        // the habitat's menu: the parents are back grown-up (their adult icons load, no error dialog), then the baby
        game.touchOnMap(habitat.getItemGroup());
        assertEquals("[adult, adult, baby]", creatureIcons().toString());
        assertFalse("no error dialog", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CreatureInfoDialog && d.isShowing()));
        // name the baby from its panel: the menu's last creature button, then the pencil
        FeedingTest.tap(withListener(ActionMenu.instance, "SelectItemListener"));
        withListener(CreatureFeedPanel.instance, "RenameClickListener").fire(new ChangeListener.ChangeEvent());
        game.await("the name dialog shows", () -> ShadowDialog.getLatestDialog().findViewById(R.id.edittext) != null, 1800);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edittext)).setText("Nefer");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        game.await("the baby is named", () -> "Nefer".equals(egg.getInfo().name), 1800);
        assertEquals("Nefer", egg.getInfo().name);
        assertTrue(game.server.log.contains("set_parrot_name"));
        // feed it in its panel to level 4 (20 + 40 + 100 food): it grows up on the map
        Actor feed = ((Group) CreatureFeedPanel.instance.getFeedButtonTable()).getChildren().first();
        for (int i = 0; i < 13; i++)
            StartGame.tap(feed);
        Creature baby = (Creature) habitat.getItems().get(2);
        assertEquals("4 3 adult", baby.getInfo().upgradeLevel + " " + baby.getInfo().stage + " " + baby.getSprite().getAnimationState().getSkin().getName());
        // the 40 food left are too little for level 4's feeding (50): the game refuses
        StartGame.tap(feed);
        game.frames(1);
        assertEquals(game.activity.getString(R.string.slider_error), ShadowToast.getTextOfLatestToast());
        assertEquals(40, UserDataManager.getInstance().userInfo.food);
        // its habitat's menu shows it adult too
        StartGame.tap(CreatureFeedPanel.instance.getCloseButton());
        game.touchOnMap(habitat.getItemGroup());
        assertEquals("[adult, adult, adult]", creatureIcons().toString());
        // after the sync the server keeps the baby named and grown up in its habitat
        FeedingTest.syncWithBackKey(game);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        JSONArray parrots = new JSONObject(new String(new URL(game.server.url() + "/api.php?t=get_cage_info&user_id="
                + UserDataManager.getInstance().userInfo.uid).openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("parrots");
        JSONObject held = parrots.getJSONObject(parrots.length() - 1);
        assertEquals(egg.getInfo().userParrotId, held.getString("user_parrot_id"));
        assertEquals("Nefer adult 4 " + habitat.data.userItemId, held.getString("name") + " " + held.getString("stage") + " " + held.getInt("upgrade_level") + " " + held.getString("user_item_id"));
        // the breed log tab of the nest's dialog lists the new creature
        game.touchOnMap(nest.getItemGroup());
        FeedingTest.tap(ActionMenu.instance.findButton(20));
        game.await("the breed dialog shows again", () -> ShadowDialog.getLatestDialog() instanceof BreedDialog && ShadowDialog.getLatestDialog().isShowing(), 1800);
        ShadowDialog.getLatestDialog().findViewById(R.id.breed_tab_log).performClick();
        ListView log = ShadowDialog.getLatestDialog().findViewById(R.id.breed_log_list);
        game.await("the breed log lists the baby", () -> log.getAdapter() != null && log.getAdapter().getCount() == 1, 1800);
        assertEquals(1, log.getAdapter().getCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.breed_close).performClick();
        // the parents may race again, and the grown baby: the race track's dialog offers all three
        ItemActor track = null;
        for (Object unit : GameStage.instance.characters)
            if (((ItemActor) unit).data.type.equals(GameItem.CATEGORY_RACING)) track = (ItemActor) unit;
        game.touchOnMap(track.getSkeleton());
        game.await("the track's racing button shows", () -> ActionMenu.instance.findButton(32) != null, 300);
        StartGame.tap(ActionMenu.instance.findButton(32));
        game.await("the racing intro shows", () -> ShadowDialog.getLatestDialog() instanceof InfoDialog2, 900);
        ShadowDialog.getLatestDialog().findViewById(R.id.closeinfodialog).performClick();
        game.await("the race dialog offers runners", () -> RaceDialog.instance != null && !all(RaceDialog.instance, RacingDialogItem.class).isEmpty(), 900);
        assertEquals(3, all(RaceDialog.instance, RacingDialogItem.class).size());
        game.server.stop();
    }
}
