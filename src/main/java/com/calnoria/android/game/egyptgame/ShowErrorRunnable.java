/*
 * Holds a dialog type and message so that BirdGame.showMessageDialog can be called later, when
 * runOnUi runs it on the Android UI thread.
 */
package com.calnoria.android.game.egyptgame;

class ShowErrorRunnable implements Runnable {

    private final int statusCode;
    private final String message;
    final BirdGame game;

    ShowErrorRunnable(BirdGame game, int paramInt, String message){
        this.game = game;
        statusCode = paramInt;
        this.message = message;
    }

    @Override
    public void run() {
        game.showMessageDialog(statusCode, message);
    }
}
