/*
 * Full-screen dialog that lists the player's current goals through an InventoryAdapter; the
 * adapter uses this dialog's fonts and sends row button clicks back here. Using a goal sets its
 * status to 3, queues an ItemActionTask on the game side, saves the goal and refreshes the list.
 * On dismissal the dialog clears GoalManager's dialogShowing flag, and it may post another dialog
 * to the UI thread for the last tutorial step.
 */
package garteto.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.stage.GameStage;
import garteto.util.FontLoader;
import garteto.config.Goal;
import garteto.database.GameDatabase;
import garteto.game.GamePreferences;
import garteto.game.GoalManager;

public class InventoryDialog extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener
{
    private InventoryAdapter adapter = null;
    /**
     * Cleared by the back key and by the wait close button; while it is true, back only clears it
     * and does not dismiss the dialog.
     */
    public boolean busy = false;
	
    /**
     * Package-private so that InventoryAdapter can apply the same fonts to its rows.
     */
    Typeface titleFont, bodyFont;
    
    public InventoryDialog(final Context activity, final int r) {
    	super(activity, r);
    	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
    	setContentView(R.layout.dialog_inventory);
    	
    	titleFont = FontLoader.getPrimaryFont(activity);
    	bodyFont = FontLoader.getSecondaryFont(activity);
    	
    	this.findViewById(R.id.close_button).setOnClickListener(this);
    	// The adapter keeps the list object it receives here, and notifyDataSetChanged later
    	// redraws from that same list.
    	this.adapter = new InventoryAdapter(this, activity, GoalManager.getInstance().getCurrentGoals(true));
    	((ListView)this.findViewById(R.id.items_list_view)).setAdapter(this.adapter);
        ((TextView)this.findViewById(R.id.emptyElement)).setTypeface(FontLoader.getSecondaryFont(activity));
    	this.setOnDismissListener(this);
    }
    
    @Override
    public void show() {
		super.show();
        GameStage.instance.postNotification(32, null, null);
        
    }
    
    /**
     * The goals are refreshed before the adapter is notified, so the rows rebind against the
     * updated state.
     */
    public void refreshItems() {
		GoalManager.getInstance().refreshGoals();
    	this.adapter.notifyDataSetChanged();
    }
	
    @Override
    public boolean onKeyDown(final int key, final KeyEvent event) {
    	switch (key) {
    		case KeyEvent.KEYCODE_BACK: {
    			if (this.busy) {
    				this.busy = false;
    				break;
    			}
    			dismiss();
    			break;
    		}
    	}
    	// Returns true for every key, so no key event falls through to the default dialog
    	// handling.
    	return true;
    }
    
    @Override
    public void onClick(final View v) {
    	switch (v.getId()) {
	        case R.id.right_button: {
	            final Goal it = (Goal)v.getTag();
	            // The status is changed before the task is queued and the goal saved, so both see
	            // the new value. After the refresh, the row no longer matches status 1 and loses
	            // its use button.
	            it.status = 3;
	            BirdGame.getInstance().queueRunnable(new ItemActionTask(this, it));
	            GameDatabase.getInstance().insertGoal(it);
	            
	            this.refreshItems();
	            break;
	        }
	        case R.id.close_button: {
	        	dismiss();
	            break;
	        }
	        case R.id.wait_close_button: {
	        	busy = false;
	        	break;
	        }
    	}
    }
    
    @Override
    public void onDismiss(final DialogInterface dialog) {
    	GoalManager.getInstance().dialogShowing = false;
    	// The follow-up dialog is posted only when the tutorial last-step flag is set, play
    	// services are enabled and the API client is not connected. The flag is cleared first, so
    	// this happens at most once.
    	if (GamePreferences.getInstance().isShowTutorialLastStep() && BirdGame.getInstance().activity.playServicesEnabled && 
    			!BirdGame.getInstance().activity.gameHelper.getApiClient().isConnected()) {
    		GamePreferences.getInstance().setShowTutorialLastStep(false);
    		BirdGame.getInstance().runOnUi(new ShowDialogTask(this));
            
    	}
    }
}
