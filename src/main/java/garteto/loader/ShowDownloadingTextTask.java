/*
 * Sets the loading text view to a fixed string resource; needs the UI thread and an existing root
 * view.
 */
package garteto.loader;

import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;

class ShowDownloadingTextTask implements Runnable {
    public void run() {
        ((TextView)BirdGame.getInstance().activity.rootView.findViewById(R.id.loading_text)).setText(2131100464);
    }
}
