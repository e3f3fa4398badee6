/*
 * Tween callback that, when fired, sends event code 38 and the shipData of the bubble owner's
 * destination to GameStage.instance.notifyListeners. The owner and its destination must be set.
 */
package garteto.ship;

import garteto.stage.GameStage;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ShipBubbleCallback implements TweenCallback
{
	final ShipBubble bubble;
	
	ShipBubbleCallback(ShipBubble bubble)
	{
		this.bubble = bubble;
	}
	
	@Override
	public void onEvent(int type, BaseTween tweenEvent)
	{		 
		GameStage.instance.notifyListeners(38, bubble.owner.destination.shipData,null);
	}
}
