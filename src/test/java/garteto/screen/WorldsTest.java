/*
 * Switches to the Underworld through the HUD's world button; each wait checks the level's
 * worldType, the world's label on the map and that the HUD offers the other world. There the shop
 * must list only that world's decorations, and a purchase counts only after the buy dialog and
 * placement mode finish. The server's cage record, read by user and cage id, must then hold the
 * item. The test returns to Egypt, visits the Underworld once more to check its background
 * textures, and names the world with a long press, checked on the map and on the server.
 */
package garteto.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ObjectSet;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.ShopDialog;

import garteto.actions.ActionMenu;
import garteto.dialogs.CreatureInfoDialog;
import garteto.ship.DialogTrigger;
import garteto.stage.GameStage;

import host.StartGame;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 25: the HUD's world button opens the player's other world (its name, its own items, its own shop); a decoration
 * bought there stands in that world's cage on the server; the HUD then offers the first world, and its button brings it back.
 * Holding the world's title names the world.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldsTest {
    @Test
    public void switchToTheUnderworldBuyThereAndComeBack() throws Exception {
        StartGame game = new StartGame().launch(StartGame::mapShown, 120).playTutorial();
        ActionMenu hud = GameStage.instance.hudController;
        StartGame.tap(StartGame.worldButton("Underworld"));
        game.await("the Underworld's map shows its name, the HUD offers Egypt", () -> "hades".equals(GameStage.instance.currentLevel.worldType)
                && StartGame.worldButton("Egypt") != null && GameStage.instance.getMainGroup().getChildren()
                .select(a -> a instanceof Label && ((Label) a).getText().toString().equals("Underworld")).iterator().hasNext(), 1800);
        // Read once the wait has passed, so the Underworld's buildings have been loaded and must
        // number zero.
        assertEquals("the Underworld starts empty", 0, GameStage.instance.buildings.size());

        game.await("the shop button is enabled", () -> hud.findButton(4) != null && !hud.findButton(4).isDisabled(), 1800);
        StartGame.tap(hud.findButton(4));
        ShopDialog shop = BirdGame.getInstance().activity.getLoadingDialog();
        game.await("the shop shows", () -> shop.isShowing() && shop.flinger != null, 1800);
        shop.findViewById(R.id.TabDecorations).performClick();
        // Decoration 203 present and 201 absent shows that the list is this world's and not
        // Egypt's.
        game.await("the shop lists the Underworld's pillar, not Egypt's palm", () -> shop.flinger.findItemById(203) != null
                && shop.flinger.findItemById(201) == null, 1800);
        shop.flinger.findItemById(203).performClick();
        game.await("the pillar's buy dialog", () -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog, 1800);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        // After the buy dialog, the menu must be in mode 2 with button 2 shown and the wait dialog
        // closed; tapping button 2 then completes placement.
        game.await("the pillar is placed with its done button", () -> ActionMenu.currentMode == 2 && hud.findButton(2) != null
                && !BirdGame.getInstance().waitDialog.isShowing(), 1800);
        StartGame.tap(hud.findButton(2));
        // The level must hold exactly one item, a building with id 203, and the world button must
        // be back.
        game.await("the pillar stands in the Underworld", () -> GameStage.instance.currentLevel.items.size() == 1
                && GameStage.instance.buildings.stream().anyMatch(b -> b.data.itemId.equals("203")) && StartGame.worldButton("Egypt") != null, 1800);
        // Read while the Underworld is current, so the query below asks for its cage and not
        // Egypt's.
        String uid = GameStage.instance.currentLevel.userId, hades = GameStage.instance.currentLevel.userCageId;
        JSONArray server = game.ask("t=get_cage_info&user_id=" + uid + "&cage_owner_id=" + uid + "&sync_user_cage_id=" + hades).getJSONArray("items");
        // The cage's first item must be the bought 203.
        assertEquals("the server has the pillar in the Underworld's cage", "203", server.getJSONObject(0).getString("item_id"));

        StartGame.tap(StartGame.worldButton("Egypt"));
        // Egypt's own items, 101 and 201, must be on its map again.
        game.await("Egypt shows again with its habitat and palm, the HUD offers the Underworld", () -> "world".equals(GameStage.instance.currentLevel.worldType)
                && StartGame.worldButton("Underworld") != null && GameStage.instance.buildings.stream().anyMatch(b -> b.data.itemId.equals("101"))
                && GameStage.instance.buildings.stream().anyMatch(b -> b.data.itemId.equals("201")), 1800);

        // to the Underworld once more: its background is loaded anew, not the one deleted when the player left it
        StartGame.tap(StartGame.worldButton("Underworld"));
        game.await("the Underworld shows again", () -> "hades".equals(GameStage.instance.currentLevel.worldType) && StartGame.worldButton("Egypt") != null, 1800);
        ObjectSet<Texture> textures = GameStage.instance.backgroundAtlas.getTextures();
        // libGDX sets a texture's handle to 0 once it is disposed, so a non-zero handle on the
        // first texture shows it was loaded again.
        assertTrue("the background's textures are loaded, not deleted", textures.size > 0 && textures.iterator().next().getTextureObjectHandle() != 0);

        // a tap on the world's title asks nothing; holding it asks for the world's name, which the map and the server then show
        Actor title = GameStage.instance.getMainGroup().getChildren().select(a -> a instanceof DialogTrigger).iterator().next();
        // The latest dialog is kept so that an identity check can show the tap opened none.
        Dialog before = ShadowDialog.getLatestDialog();
        game.touch(title);
        assertSame("a tap asks for no name", before, ShadowDialog.getLatestDialog());
        // The title's centre is turned into screen coordinates so that raw touch events through
        // inputMux land on it.
        Vector2 at = GameStage.instance.stageToScreenCoordinates(title.localToStageCoordinates(new Vector2(title.getWidth() / 2, title.getHeight() / 2)));
        // touchDown with no matching touchUp holds the title; the release comes only after the
        // naming dialog has appeared.
        GameStage.instance.inputMux.touchDown((int) at.x, (int) at.y, 0, 0);
        game.await("holding the title asks for the world's name", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 60);
        GameStage.instance.inputMux.touchUp((int) at.x, (int) at.y, 0, 0);
        Dialog naming = ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.name_et)).setText("Green Vale");
        naming.findViewById(R.id.submit_name_btn).performClick();
        game.await("the server's answer closes the dialog, the map shows the name", () -> !naming.isShowing() && GameStage.instance.getMainGroup().getChildren()
                .select(a -> a instanceof Label && ((Label) a).getText().toString().equals("Green Vale")).iterator().hasNext(), 1800);
        // The same cage query is read again; the server's name field must now be the new name.
        assertEquals("the server keeps the name", "Green Vale",
                game.ask("t=get_cage_info&user_id=" + uid + "&cage_owner_id=" + uid + "&sync_user_cage_id=" + hades).getString("name"));
        game.server.stop();
    }
}
