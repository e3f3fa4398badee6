/*
 * Pairs a non-interactive Slider with a centred label that shows the time left until the slider's
 * maximum. setValueInRange updates the range, position and text together. setWidth re-centres the
 * label whenever the width changes.
 */
package garteto.ship;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.utils.Align;
import garteto.stage.GameStage;
import garteto.util.AppUtils;

public class SliderLabel extends Group {
	private Slider slider;
	private Label label;
	private float value = 0;
	private boolean labelVisible = true;

	public SliderLabel(GameStage gameStage, String npkAtlas, boolean labelVisible) {
		this.labelVisible = labelVisible;

		// The 0..100 range is only the starting range; setValueInRange replaces it.
		slider = new Slider(0, 100, 1, false, gameStage.uiSkin, npkAtlas);
		// The slider is for display only: it ignores touches, so the user cannot drag it.
		slider.setTouchable(Touchable.disabled);
		label = new Label("", gameStage.uiSkin, "font-26", "white");
		label.setAlignment(Align.center);

		label.setPosition(slider.getWidth() / 2f, slider.getHeight() / 2f);

		addActor(slider);
		addActor(label);

		label.setVisible(this.labelVisible);
		setWidth(slider.getWidth());
	}

	public SliderLabel(GameStage gameStage, String npkAtlas) {
		this(gameStage, npkAtlas, true);
	}

	/**
	 * Resizes the slider and re-centres the label on it before storing the group width.
	 */
	@Override
	public void setWidth(float almostFillWidth) {
		slider.setWidth(almostFillWidth);
		label.setPosition(slider.getWidth() / 2f, slider.getHeight() / 2f);
		super.setWidth(almostFillWidth);
	}

	/**
	 * Values outside min..max are ignored and nothing changes. The label shows max - value
	 * truncated to an int. For example, value 30 with max 90.5 formats 60 through
	 * AppUtils.formatDuration.
	 */
	public void setValueInRange(float value, int min, float max) {
		if (value >= min && value <= max) {
			this.value = value;
			label.setText(AppUtils.formatDuration((int) (max - value), true));
			slider.setRange(min, max);
			slider.setValue(value);
		}
	}

	public float getValue() {
		return value;
	}

}
