/*
 * Serves as a scene2d Window base for in-game dialogs and holds shared layout sizes scaled by the
 * HUD scale. close() clears the open flag, asks the DialogManager singleton to hide this window
 * and notifies the game stage's listeners with code 43. The static sizes are computed once, when
 * the class is initialised, from GameStage.instance.hudScale, so that instance must exist with its
 * scale set before this class is first touched.
 */
package garteto.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import garteto.stage.GameStage;
import garteto.game.DialogManager;

public class BaseDialogWindow extends Window {

	/**
	 * Not assigned in this class, yet close() calls through it, so it must be set before close()
	 * runs.
	 */
	protected GameStage game;
	public boolean open;

	public void close() {
		open = false;
		DialogManager.getInstance().hide(this);
		game.notifyListeners(43, null, null);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	public static float width = 960 * GameStage.instance.hudScale;
	public static float height = 730 * GameStage.instance.hudScale;

	public static float contentWidth = width - 250 * GameStage.instance.hudScale;
	public static float contentHeight = height - 160 * GameStage.instance.hudScale;

	public static float headerHeight = 125 * GameStage.instance.hudScale;
	public static float closeButtonSize = 60 * GameStage.instance.hudScale;

	/**
	 * Both thumb sizes derive from contentWidth: with hudScale 1, contentWidth is 960 - 250 = 710,
	 * so thumbWidth is about 473.3 and thumbHeight about 546.2.
	 */
	public static float thumbWidth = contentWidth / 1.5f;
	public static float thumbHeight = contentWidth / 1.3f;
	public static float margin = (float) 40 * GameStage.instance.hudScale;
	public static float panelHeight = 904 * GameStage.instance.hudScale;
	public static float listTop = 642 - margin * GameStage.instance.hudScale;
	public static float gap = 20 * GameStage.instance.hudScale;
	public static float listHeight = panelHeight - 30 * GameStage.instance.hudScale - gap * 2;
	public static float borderWidth = 4 * GameStage.instance.hudScale;
	public static float listWidth = panelHeight - 90 * GameStage.instance.hudScale;
	public static float buttonWidth = 100 * GameStage.instance.hudScale;
	public static float tallButtonHeight = 110 * GameStage.instance.hudScale;
	public static float buttonHeight = 60 * GameStage.instance.hudScale;

	public static float smallGap = 5 * GameStage.instance.hudScale;

	public static float labelWidth = 300 * GameStage.instance.hudScale;
	public static float labelHeight = 150 * GameStage.instance.hudScale;
	public static float iconSize = 80 * GameStage.instance.hudScale;
	public static float iconSizeLarge = 80 * GameStage.instance.hudScale;
	public static float bannerWidth = 400 * GameStage.instance.hudScale;
	public static float bannerHeight = 250 * GameStage.instance.hudScale;

	protected BaseDialogWindow() {
		// The casts select the Window(String, Skin) constructor; both title and skin are passed as
		// null.
		super((String) null, (Skin) null);
	}
}
