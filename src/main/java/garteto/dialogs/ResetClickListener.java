/*
 * Click listener for the settings dialog's sound toggle. Each click flips the stored sound
 * preference without reading the button's checked state.
 */
package garteto.dialogs;

import android.view.View;
import garteto.game.GamePreferences;

class ResetClickListener
      implements View.OnClickListener
{

      final SettingsDialog owner;

      ResetClickListener(SettingsDialog dialog)
      {
            owner = dialog;
      }

      public void onClick(View view)
      {
            GamePreferences.getInstance().toggleSound();
      }
}
