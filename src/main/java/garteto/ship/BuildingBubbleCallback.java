/*
 * Tween callback that, when fired, passes event code 38 and the bubble owner's shipData to
 * GameStage.instance.notifyListeners.
 */
package garteto.ship;

import garteto.stage.GameStage;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class BuildingBubbleCallback implements TweenCallback {
	final BuildingBubble bubble;

	BuildingBubbleCallback(BuildingBubble bubble) {
		this.bubble = bubble;
	}

	@Override
	public void onEvent(int type, BaseTween tweenEvent) {
		GameStage.instance.notifyListeners(38, bubble.owner.shipData, null);
	}
}
