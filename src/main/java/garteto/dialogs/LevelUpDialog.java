/*
 * Level-up dialog that shows the current level in its title and lists the stat bonuses gained
 * between the previous level and the current one. Each bonus becomes an inflated row with a
 * thumbnail, a "+value" and a name. The constructor reads the level from UserDataManager and
 * builds the reward list at once. Confirming saves the account state and dismisses the dialog, and
 * at level 7 it also calls the milestone routine.
 */
package garteto.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.view.flingview.LevelUpUnlockedItem;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import garteto.util.AppUtils;
import garteto.util.FontLoader;
import garteto.game.GamePreferences;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;

public class LevelUpDialog extends Dialog implements  View.OnClickListener
{	
	private TextView titleView;
	private Button confirmButton;
	private Context context;
	private int previousLevel;
	private int level;
	
	public LevelUpDialog(Context context) 
    {
        super(context, R.style.Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        setContentView(R.layout.dialog_level_up);
        this.context = context;
        
        titleView = (TextView)findViewById(R.id.title_view);
        titleView.setTypeface(FontLoader.getSecondaryFont(context));
        titleView.setText( "" + context.getResources().getString(R.string.level_up_text, 
    		   UserDataManager.getInstance().userInfo.level));
        confirmButton = (Button)findViewById(R.id.textView_confirm);
        confirmButton.setTypeface(FontLoader.getSecondaryFont(context));
        confirmButton.setOnClickListener(this);
        
        // The bonus range runs from level minus one to level; for example, at level 5 the bonuses
        // for 4 to 5 are requested.
        previousLevel = UserDataManager.getInstance().userInfo.level-1;
        level = UserDataManager.getInstance().userInfo.level;
        
		// A FileNotFoundException from populateRewards is only printed, and the dialog still shows
		// whatever rows were added before it.
		try {
			populateRewards();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    }
	
	 @Override
	 public void onClick(View v)
	 {
		 switch (v.getId()) 
		 {	
		 	case R.id.textView_confirm:
		 		onConfirm();
		 		break;
	            
		 }
	 }
	 
	 public void onConfirm()
	 {
		GamePreferences.getInstance().saveAccountState(
				true, true, true, true, true, true);
		
		dismiss();
		
		// The level is read again after dismissal, and the milestone runs only when it is exactly
		// 7.
		if(UserDataManager.getInstance().userInfo.level == 7)
		{
			AppUtils.onMilestoneLevel(context);
		}
	 }
	 
	 /**
	  * Removes any earlier rows first, so a repeated call does not duplicate entries.
	  */
	 public void populateRewards() throws FileNotFoundException
	 {
		 ((LinearLayout)findViewById(R.id.level_up_rewards_view)).removeAllViewsInLayout();
		 
		 LevelUpUnlockedItem rewardItem;
		 HashMap<String, Integer> rewards = ShopManager.getInstance().getStatBonuses( previousLevel, level);
		 
		 // When there are no bonuses, the level text moves to the no_items_unlocked view and the
		 // title is hidden; the loop below then adds no rows.
		 if(rewards.size() == 0)
		 {
			 ((TextView)findViewById(R.id.no_items_unlocked)).setVisibility(View.VISIBLE);
			 ((TextView)findViewById(R.id.no_items_unlocked)).setText(context.getResources().getString( 
					 R.string.level_up_text, UserDataManager.getInstance().userInfo.level));
			 ((TextView)findViewById(R.id.title_view)).setVisibility(View.GONE);
			 ((TextView)findViewById(R.id.no_items_unlocked)).setTypeface(FontLoader.getSecondaryFont(context));
		 }
		 
		 for (Map.Entry<String, Integer> entry : rewards.entrySet())
		 {
    		String key = entry.getKey();
    		int value = entry.getValue();
    		
    		// These casts throw unless the context is an Activity and the inflated root is a
    		// LevelUpUnlockedItem.
    		rewardItem = (LevelUpUnlockedItem)((Activity)context).getLayoutInflater().inflate(R.layout.view_level_up_unlocked_item, null);
    		// The thumbnail is chosen by the bonus name, which is the same key shown as the row's
    		// label.
    		rewardItem.loadThumbnail(context, key);
    		
    		((TextView)rewardItem.findViewById(R.id.bonus_value)).setTypeface(FontLoader.getSecondaryFont(context), Typeface.BOLD);
    		
    		((TextView)rewardItem.findViewById(R.id.bonus_value)).setText("+" + value);
    		
    		((TextView)rewardItem.findViewById(R.id.bonus_name)).setTypeface(FontLoader.getSecondaryFont(context));
    		((TextView)rewardItem.findViewById(R.id.bonus_name)).setText(key);
    		
    		((LinearLayout)findViewById(R.id.level_up_rewards_view)).addView(rewardItem);
    	 }
	 }
}
