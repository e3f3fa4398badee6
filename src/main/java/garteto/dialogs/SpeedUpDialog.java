/*
 * Builds a countdown popup from a per-dialog texture atlas, placing a background, title,
 * description, icon and YES/NO buttons at the atlas regions' offsets. While open it disables
 * camera input and sits in the static instance field; removeSelf disposes the atlas, re-enables
 * input, clears active and notifies listeners with 24, matching the 23 sent on construction. act()
 * decrements secondsLeft once per second of accumulated delta, shows the formatted time left in
 * the title, and closes the popup once the count drops below zero.
 */
package garteto.dialogs;

import android.content.Context;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.stage.GameStage;
import garteto.util.ActorPositioner;
import garteto.util.AppUtils;

public class SpeedUpDialog extends PopupGroup {

	private GameStage screen;
	private Group iconGroup;
	private Image backgroundImage, buttonImage, speedUpIcon;
	private Label titleLabel;
	public TextButton yesButton;
	public Label descriptionLabel;
	public TextButton noButton;

	/**
	 * Holds the most recently constructed dialog; removeSelf does not reset it.
	 */
	public static SpeedUpDialog instance = null;

	private boolean active = false;
	private float elapsed = 0;

	private int secondsLeft;
	private TextureAtlas atlas;

	public SpeedUpDialog(GameStage screen, Context context, int secondsLeft, String hintKey) {
		this.screen = screen;
		this.secondsLeft = secondsLeft;

		instance = this;
		setActive(true);
		buildUi();
		screen.notifyListeners(23, null, null);
	}

	public boolean isActive() {
		return this.active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	private void buildUi() {
		// The atlas is loaded per dialog and disposed in removeSelf, so regions must not be used
		// after close.
		atlas = BirdGame.getInstance().loadAtlas("gfx/dialogHints_$/speedUpView/pack.atlas");
		iconGroup = new Group();
		ActorPositioner.applyRegionOffset(iconGroup, atlas.findRegion("imgHint"));
		// Stays off until removeSelf turns camera input back on.
		screen.gameCamera.setInputEnabled(false);

		backgroundImage = new Image(screen.uiSkin.getDrawable("dialog-bg"));
		ActorPositioner.applyRegionOffset(backgroundImage, atlas.findRegion("bgHint"));
		backgroundImage.setSize(atlas.findRegion("bgHint").packedWidth, atlas.findRegion("bgHint").packedHeight);

		content.addActor(backgroundImage);

		titleLabel = new Label("", GameStage.instance.uiSkin, "font-40", "blue");
		// Replaced on the first act() by the formatted countdown.
		titleLabel.setText("Finish Now");
		titleLabel.setAlignment(3);
		titleLabel.setSize(atlas.findRegion("titleHint").packedWidth, atlas.findRegion("titleHint").packedHeight);
		ActorPositioner.applyRegionOffset(titleLabel, atlas.findRegion("titleHint"));

		content.addActor(titleLabel);

		descriptionLabel = new Label("", GameStage.instance.uiSkin, "font-33", "white");
		descriptionLabel.setSize(atlas.findRegion("descriptionHint").packedWidth, atlas.findRegion("descriptionHint").packedHeight);
		ActorPositioner.applyRegionOffset(descriptionLabel, atlas.findRegion("descriptionHint"));
		descriptionLabel.setWrap(true);

		content.addActor(descriptionLabel);

		buttonImage = new Image(screen.uiSkin.getDrawable("menu-button"));
		buttonImage.setSize(atlas.findRegion("imgHint").packedWidth, atlas.findRegion("imgHint").packedHeight);
		iconGroup.addActor(buttonImage);

		speedUpIcon = new Image(screen.uiSkin.getDrawable("uiSpeedup"));
		// Fixed unscaled 65x65 size, centred in buttonImage: with an 80x80 region the icon sits at
		// (7.5, 7.5).
		speedUpIcon.setSize(65, 65);

		speedUpIcon.setPosition(buttonImage.getWidth() / 2 - speedUpIcon.getWidth() / 2, buttonImage.getHeight() / 2 - speedUpIcon.getHeight()
				/ 2);
		iconGroup.addActor(speedUpIcon);

		content.addActor(iconGroup);
		yesButton = new TextButton("YES", screen.uiSkin, "green");
		ActorPositioner.applyRegionOffset(yesButton, atlas.findRegion("okHint"));
		yesButton.setSize(atlas.findRegion("okHint").packedWidth, atlas.findRegion("okHint").packedHeight);
		content.addActor(yesButton);
		noButton = new TextButton("NO", screen.uiSkin, "blue");
		ActorPositioner.applyRegionOffset(noButton, atlas.findRegion("cancelHint"));
		noButton.setSize(atlas.findRegion("cancelHint").packedWidth, atlas.findRegion("cancelHint").packedHeight);
		content.addActor(noButton);

		descriptionLabel.setAlignment(1);
	}

	@Override
	protected void removeSelf() {
		super.removeSelf();
		atlas.dispose();
		screen.gameCamera.setInputEnabled(true);
		setActive(false);
		screen.notifyListeners(24, null, null);
	}

	public Actor getYesButton() {
		return yesButton;
	}

	@Override
	public void act(float delta) {
		elapsed += delta;
		// elapsed resets to zero instead of subtracting one, so any overshoot is dropped: with 0.6
		// s frames elapsed reaches 1.2 before a tick, so each tick takes 1.2 s.
		if (elapsed > 1) {
			elapsed = 0;
			secondsLeft--;
		}

		// At secondsLeft 0 the title still shows zero; the next tick makes it -1 and close() is
		// called.
		if (secondsLeft >= 0) {
			titleLabel.setText(AppUtils.formatDuration(secondsLeft, true));
		} else {
			close();
		}

		super.act(delta);
	}
}
