/*
 * Tells BirdGame that the network state changed, passing true.
 */
package garteto.util;

import com.calnoria.android.game.egyptgame.BirdGame;

class ShowLoginRunnable implements Runnable
{
    @Override
    public void run() {
        BirdGame.getInstance().onNetworkChanged(true);
    }
}
