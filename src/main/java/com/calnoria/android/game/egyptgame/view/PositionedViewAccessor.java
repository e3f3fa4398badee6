/*
 * Lets the tween engine read and write a PositionedView's coordinates. getValues fills the array
 * and returns how many slots it wrote, and setValues writes the same number back through the
 * view's setters.
 */
package com.calnoria.android.game.egyptgame.view;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween types as in ActorAccessor: 1 position, 6 x, 7 y.
 */
public class PositionedViewAccessor implements TweenAccessor<PositionedView> {

	@Override
	public int getValues(PositionedView target, int tweenType, float[] returnValues) {
		switch (tweenType) {
			case 1:
				returnValues[0] = target.view.getX();
				returnValues[1] = target.view.getY();
				// Returning 2 makes the engine tween both slots.
				return 2;
			case 6:
				returnValues[0] = target.view.getX();
				return 1;
			case 7:
				returnValues[0] = target.view.getY();
				return 1;
			default:
				// Any other type throws at once instead of leaving the array unfilled.
				throw new IllegalArgumentException("tween type " + tweenType);
		}
	}

	@Override
	public void setValues(PositionedView target, int tweenType, float[] newValues) {
		switch (tweenType) {
			case 1:
				target.setX(newValues[0]);
				target.setY(newValues[1]);
				break;
			case 6:
				target.setX(newValues[0]);
				break;
			case 7:
				target.setY(newValues[0]);
				break;
			default:
				throw new IllegalArgumentException("tween type " + tweenType);
		}
	}
}
