/*
 * Shows the dialog_info layout full screen with no title bar, and sets the secondary font on its
 * message text.
 */
package garteto.dialogs;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.R;
import garteto.util.FontLoader;

public class InfoDialog extends BaseDialog {

	public InfoDialog(Context activity) {
		super(activity, R.style.Dialog);
		
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(
	            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.dialog_info);
		
		((TextView)findViewById(R.id.message_text)).setTypeface( FontLoader.getSecondaryFont(activity));

	}

}
