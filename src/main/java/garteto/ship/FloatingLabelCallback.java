/*
 * Ends a FloatingLabel's show timeline. It removes the label's particle effect from GameScreen,
 * calls the listener if one is set, and then removes the label. Because the listener runs before
 * removal, it still sees the label attached.
 */
package garteto.ship;

import garteto.screen.GameScreen;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FloatingLabelCallback implements TweenCallback
{
	final FloatingLabel owner;
	
	FloatingLabelCallback(FloatingLabel owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onEvent(int type, BaseTween tweenEvent) {
		
		GameScreen.instance.removeEffect(owner.particles);
		
		if (owner.listener != null) 
		{
			
			owner.listener.onFinished(owner);
		}
		
		owner.remove();
		
	}
	
}
