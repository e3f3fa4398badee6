/*
 * GameHelper listener that calls GoalManager.onGoalsSynced after a successful sign-in.
 */
package com.calnoria.android.game.egyptgame.activity;

import com.google.example.games.basegameutils.GameHelper.GameHelperListener;

import garteto.game.GoalManager;

class SignInListener implements GameHelperListener {
	final MainActivity activity;

	SignInListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public void onSignInFailed() {
	}

	public void onSignInSucceeded() {
		GoalManager.onGoalsSynced();
	}
}
