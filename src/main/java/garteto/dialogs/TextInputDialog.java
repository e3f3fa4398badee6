/*
 * Full-screen dialog built from the mini_game_name_dialog layout, with a message and an OK button
 * that both use the secondary font. A TextInputDismissListener on the OK button closes the dialog
 * when clicked, and this class adds no other behaviour.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.R;
import garteto.util.FontLoader;

public class TextInputDialog extends Dialog
{

		private TextView messageView;
		private Button okButton;
		
		
		
		public TextInputDialog(final Context context) {
	        super(context, R.style.Dialog);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));  
			// Keeps the soft keyboard hidden when the window first gains focus.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	        setContentView(R.layout.mini_game_name_dialog);
	        
	        messageView = (TextView)findViewById(R.id.message_view);
	        okButton = (Button)findViewById(R.id.button_ok);
	        
	        okButton.setTypeface(FontLoader.getSecondaryFont(context));
	        messageView.setTypeface(FontLoader.getSecondaryFont(context));

	        // The listener holds this dialog and only dismisses it.
	        okButton.setOnClickListener(new TextInputDismissListener(this));
	        
	    }
		
	
}
