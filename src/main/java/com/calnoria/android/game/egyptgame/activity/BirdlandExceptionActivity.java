/*
 * Subclass of the library exception activity. Its five overrides return false and null, and add no
 * values of their own.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.firegnom.rat.ExceptionActivity;

public class BirdlandExceptionActivity extends ExceptionActivity {

	@Override
	public boolean a() {
		return false;
	}

	@Override
	public String b() {
		return null;
	}

	@Override
	public String c() {
		return null;
	}

	@Override
	public String d() {
		return null;
	}

	@Override
	public String e() {
		return null;
	}

}
