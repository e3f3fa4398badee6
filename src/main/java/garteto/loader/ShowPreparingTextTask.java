/*
 * Sets the loading text to the same string resource ShowCheckingTextTask uses; needs the UI thread
 * and the root view.
 */
package garteto.loader;

import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

class ShowPreparingTextTask implements Runnable {
    public void run() {
        ((TextView)BirdGame.getInstance().activity.rootView.findViewById(R.id.loading_text)).setText(2131100463);
    }
}
