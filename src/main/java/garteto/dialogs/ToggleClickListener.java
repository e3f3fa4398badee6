/*
 * Click listener for the settings dialog's music toggle. Each click has the preferences sync the
 * main game screen's music object, so GameScreen.instance must be set by then.
 */
package garteto.dialogs;

import android.view.View;
import garteto.screen.GameScreen;
import garteto.game.GamePreferences;

class ToggleClickListener
      implements View.OnClickListener
{

      final SettingsDialog owner;

      ToggleClickListener(SettingsDialog dialog)
      {
            owner = dialog;
      }

      public void onClick(View view)
      {
            GamePreferences.getInstance().syncMusic(GameScreen.instance.musicMain);
      }
}
