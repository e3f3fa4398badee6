/*
 * Thin holder that forwards x and y to its view; view must be set before either setter or the
 * accessor is used.
 */
package com.calnoria.android.game.egyptgame.view;

import android.view.View;

/**
 * An Android view placed by its x and y inside its parent; PositionedViewAccessor lets a tween
 * move it.
 */
public class PositionedView {

	public View view;

	public void setX(float x) {
		view.setX(x);
	}

	public void setY(float y) {
		view.setY(y);
	}
}
