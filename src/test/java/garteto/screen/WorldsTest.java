package garteto.screen;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.ShopDialog;

import garteto.actions.ActionMenu;
import garteto.dialogs.CreatureInfoDialog;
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
        assertEquals("the Underworld starts empty", 0, GameStage.instance.buildings.size());

        game.await("the shop button is enabled", () -> hud.findButton(4) != null && !hud.findButton(4).isDisabled(), 1800);
        StartGame.tap(hud.findButton(4));
        ShopDialog shop = BirdGame.getInstance().activity.getLoadingDialog();
        game.await("the shop shows", () -> shop.isShowing() && shop.flinger != null, 1800);
        shop.findViewById(R.id.TabDecorations).performClick();
        game.await("the shop lists the Underworld's pillar, not Egypt's palm", () -> shop.flinger.findItemById(203) != null
                && shop.flinger.findItemById(201) == null, 1800);
        shop.flinger.findItemById(203).performClick();
        game.await("the pillar's buy dialog", () -> ShadowDialog.getLatestDialog() instanceof CreatureInfoDialog, 1800);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        game.await("the pillar is placed with its done button", () -> ActionMenu.currentMode == 2 && hud.findButton(2) != null
                && !BirdGame.getInstance().waitDialog.isShowing(), 1800);
        StartGame.tap(hud.findButton(2));
        game.await("the pillar stands in the Underworld", () -> GameStage.instance.currentLevel.items.size() == 1
                && GameStage.instance.buildings.stream().anyMatch(b -> b.data.itemId.equals("203")) && StartGame.worldButton("Egypt") != null, 1800);
        String uid = GameStage.instance.currentLevel.userId, hades = GameStage.instance.currentLevel.userCageId;
        JSONArray server = game.ask("t=get_cage_info&user_id=" + uid + "&cage_owner_id=" + uid + "&sync_user_cage_id=" + hades).getJSONArray("items");
        assertEquals("the server has the pillar in the Underworld's cage", "203", server.getJSONObject(0).getString("item_id"));

        StartGame.tap(StartGame.worldButton("Egypt"));
        game.await("Egypt shows again with its habitat and palm, the HUD offers the Underworld", () -> "world".equals(GameStage.instance.currentLevel.worldType)
                && StartGame.worldButton("Underworld") != null && GameStage.instance.buildings.stream().anyMatch(b -> b.data.itemId.equals("101"))
                && GameStage.instance.buildings.stream().anyMatch(b -> b.data.itemId.equals("201")), 1800);
        game.server.stop();
    }
}
