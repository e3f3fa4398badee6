/*
 * Immutable value holding one expansion file's kind, version and expected size; the fields are
 * package-visible and set only here.
 */
package com.calnoria.android.game.egyptgame.activity;

/**
 * One APK expansion file the game needs: main or patch, its version and its exact size in bytes.
 */
class ExpansionFileInfo {
	final boolean isMain;
	final int version;
	final long fileSize;

	ExpansionFileInfo(boolean isMain, int version, long fileSize) {
		this.isMain = isMain;
		this.version = version;
		this.fileSize = fileSize;
	}
}
