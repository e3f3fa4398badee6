/*
 * Quit confirmation dialog: cancel dismisses it and yes finishes the game's current activity. The
 * constructor makes the window full screen and sets the secondary font on both buttons and on the
 * message. onStart wires both buttons to onClick on every start. When a bonus offer is enabled,
 * onStart also formats the pause message with the offer value.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.FontLoader;
import garteto.game.UserDataManager;

public class QuitDialog extends BaseDialog implements View.OnClickListener
{
        public String message = null;
        
    	private Typeface font;
        
        public QuitDialog(Context context, int theme) 
        { 
           super(context, theme);
           getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
           // Clearing FORCE_NOT_FULLSCREEN keeps that flag from overriding the FULLSCREEN flag set
           // just above.
           getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
           setContentView(R.layout.quit_dialog);	           
    	   font = FontLoader.getSecondaryFont(context);

    	   ((Button)findViewById(R.id.cancel)).setTypeface(font, Typeface.BOLD);
    	   ((Button)findViewById(R.id.yes)).setTypeface(font, Typeface.BOLD);
    	   
    	   ((TextView)findViewById(R.id.message)).setTypeface(font);    	   
        }
    	                               
        @Override
        protected void onStart() {
                super.onStart();
                
                // The first branch covers a missing manager or user info, a disabled offer, or a
                // toolPackVersion resource equal to "5". The checks short-circuit, so userInfo is
                // never dereferenced while it is null.
                if(UserDataManager.getInstance() == null || UserDataManager.getInstance().userInfo == null || 
                		!UserDataManager.getInstance().userInfo.bonusOffer.enabled ||
                		getContext().getResources().getString(R.string.toolPackVersion).equals("5")) {
                	findViewById(R.id.yes).setOnClickListener(this);
                	findViewById(R.id.cancel).setOnClickListener(this);
                } else {
                	// The offer value is substituted into the pause_dialog format; for example, a
                	// value of 50 inserts "50".
                	String message = String.format(getContext().getResources().getString(R.string.pause_dialog), 
                			String.valueOf(UserDataManager.getInstance().userInfo.bonusOffer.value));
                	// the formatted text is built but not shown
                	Html.fromHtml(message);
                	
                	findViewById(R.id.yes).setOnClickListener(this);
                	findViewById(R.id.cancel).setOnClickListener(this);
                }                	
        }

		@Override
		public void onClick(View v)
		{
			String creatureId = null;
			
			if(UserDataManager.getInstance() != null) {
				creatureId = UserDataManager.getInstance().petUrl;
			}
			
			switch (v.getId()) {
				case R.id.cancel: {
					dismiss();
					break;
				}
					
				case R.id.yes: {
					// Finishes BirdGame's current activity, not the context this dialog was
					// created with.
					BirdGame.getInstance().currentActivity.finish();
					break;
				}
			}
		}
	  

}
