// Stand-in for com.google.android.gms.common.SignInButton (Google Play services): a plain button
// view for layouts; it shows its label and the size and colour scheme it was given.
package com.google.android.gms.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class SignInButton extends FrameLayout {
	public static final int SIZE_STANDARD = 0;
	public static final int SIZE_WIDE = 1;
	public static final int SIZE_ICON_ONLY = 2;
	public static final int COLOR_DARK = 0;
	public static final int COLOR_LIGHT = 1;

	private final TextView label;

	public SignInButton(Context context) {
		this(context, null);
	}

	public SignInButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SignInButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setDuplicateParentStateEnabled(true);
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setClickable(true);
		setStyle(SIZE_STANDARD, COLOR_DARK);
	}

	/**
	 * This stub only sets a text label, text colour and flat background, whereas the library's
	 * button draws its own branded artwork.
	 */
	public void setStyle(int buttonSize, int colorScheme) {
		label.setText(buttonSize == SIZE_ICON_ONLY ? "g+" : buttonSize == SIZE_WIDE ? "Sign in with Google" : "Sign in");
		label.setTextColor(colorScheme == COLOR_LIGHT ? Color.DKGRAY : Color.WHITE);
		setBackgroundColor(colorScheme == COLOR_LIGHT ? Color.WHITE : Color.rgb(0xDD, 0x4B, 0x39));
	}
}
