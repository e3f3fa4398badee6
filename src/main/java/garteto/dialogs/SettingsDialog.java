/*
 * Settings dialog whose toggles mirror and change the stored game preferences. Music and sound
 * clicks go to separate small listeners, while the notifications toggle, the close button and
 * language selection are handled here. Each chosen language is compared with the one saved when
 * the dialog was built, and a different one resets stored versions and opens another activity
 * dialog. The opened flag follows show and dismiss, and the static current field holds the latest
 * instance.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.util.FontLoader;
import garteto.util.GameConstants;
import garteto.game.GamePreferences;
import garteto.game.LocaleMapper;

public class SettingsDialog extends BaseDialog
      implements View.OnClickListener, android.widget.AdapterView.OnItemSelectedListener,
      GameConstants
{

      private Context context;
      /**
       * Kept in step by the show and dismiss overrides; calling setOpen alone does not change
       * visibility.
       */
      private boolean opened;
      public static SettingsDialog current;
      private String language;
      private Typeface typeface;
      /**
       * Captured once in the constructor and never refreshed, so every later selection is compared
       * with the language in effect when this dialog was created.
       */
      private String initialLanguage;
      BaseDialog2 listener;

      public SettingsDialog(Context context, int i)
      {
            super(context, i);
            opened = false;
            listener = null;
            requestWindowFeature(1);
            getWindow().setFlags(1024, 1024);
            getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
            setContentView(2130903165);
            this.context = context;
            current = this;
            boolean flag = false;
            ToggleButton musicToggle = (ToggleButton)findViewById(2131624675);
            // Only the on state is set here, so when music is off the toggle keeps whatever
            // checked state the layout gives it. The sound toggle below works the same way.
            if(GamePreferences.getInstance().musicOn)
                  musicToggle.setChecked(true);
            musicToggle.setOnClickListener(new ToggleClickListener(this));
            ToggleButton soundToggle = (ToggleButton)findViewById(2131624678);
            if(GamePreferences.getInstance().soundOn)
                  soundToggle.setChecked(true);
            soundToggle.setOnClickListener(new ResetClickListener(this));
            ToggleButton notificationsToggle = (ToggleButton)findViewById(2131624680);
            // Unlike the two toggles above, the notifications toggle is set explicitly in both
            // states through this flag.
            if(GamePreferences.getInstance().isNotificationsOn())
                  flag = true;
            notificationsToggle.setChecked(flag);
            ((ToggleButton)findViewById(2131624680)).setOnClickListener(this);
            typeface = FontLoader.getSecondaryFont(this.context);
            ((TextView)findViewById(2131624674)).setTypeface(typeface);
            ((TextView)findViewById(2131624677)).setTypeface(typeface);
            ((TextView)findViewById(2131624672)).setTypeface(FontLoader.getPrimaryFont(context));
            ((TextView)findViewById(2131624679)).setTypeface(typeface);
            ((ToggleButton)findViewById(2131624675)).setTypeface(typeface);
            ((ToggleButton)findViewById(2131624678)).setTypeface(typeface);
            ((ToggleButton)findViewById(2131624680)).setTypeface(typeface);
            ((Button)findViewById(2131624010)).setOnClickListener(this);
            language = GamePreferences.getInstance().getNewLanguageVersion();
            initialLanguage = GamePreferences.getInstance().getNewLanguageVersion();
            Log.e("language", (new StringBuilder()).append("toppanelmanager: preference lang BEFORE: ").append(language).toString());
      }

      public boolean isOpen()
      {
            return opened;
      }

      public void setOpen(boolean flag)
      {
            opened = flag;
      }

      /**
       * Overridden so the opened flag clears on every dismissal, including the one from the close
       * button.
       */
      public void dismiss()
      {
            super.dismiss();
            setOpen(false);
      }

      public void show()
      {
            super.show();
            setOpen(true);
      }

      public void setVisibleState(boolean flag)
      {
            // A false value dismisses the dialog and a true value shows it.
            if(!flag)
                  dismiss();
            else
            if(flag)
                  show();
      }

      public void onReady()
      {
      }

      public void onClick(View view)
      {
            switch(view.getId())
            {
            default:
                  return;

            case 2131624680: 
                  // By the time this listener runs, the toggle has already flipped, so isChecked
                  // gives the new value to store.
                  ToggleButton togglebutton = (ToggleButton)view;
                  GamePreferences.getInstance().setNotificationsOn(togglebutton.isChecked());
                  return;

            case 2131624010: 
                  dismiss();
                  return;
            }
      }

      public void onItemSelected(AdapterView adapterview, View view, int i, long l)
      {
            // The position indexes LANGUAGE_NAMES directly, so a position past the end of that
            // array throws. The picked name is then mapped before the comparison.
            language = LocaleMapper.LANGUAGE_NAMES[i];
            language = LocaleMapper.toLocalizedName(language);
            // The comparison ignores case, so a mapped name that differs from initialLanguage only
            // in letter case counts as no change.
            applyLanguage(language, !language.equalsIgnoreCase(initialLanguage));
      }

      public void applyLanguage(String newLanguage, boolean flag)
      {
            // The choice is saved whether or not it differs from the starting language.
            GamePreferences.getInstance().setNewLanguageVersion(newLanguage);
            if(flag)
            {
                  // Only a real change resets versions, turns off the language toast and asks the
                  // activity to show dialog 9.
                  GamePreferences.getInstance().resetVersions();
                  GamePreferences.getInstance().setLanguageToast(false);
                  BirdGame.getInstance().activity.showDialog(9);
            }
      }

      public void onNothingSelected(AdapterView adapterview)
      {
      }



}
