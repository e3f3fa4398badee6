/*
 * Full-screen dialog that shows a game item's name, price and claim amount, with hint, sell and
 * close buttons all handled by onClick. fillDetails must run before the sell button is used,
 * because selling looks up the stage item by the serial that fillDetails stores. Selling dismisses
 * the dialog, shows a progress message and sends the sale request with a RemoveItemCallback, which
 * carries the result onward.
 */
package garteto.dialogs;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.stage.GameStage;
import garteto.util.FontLoader;
import garteto.config.GameItem;
import garteto.items.ItemActor2;
import garteto.report.CreatureApi;

public class ItemDetailDialog extends BaseDialog implements View.OnClickListener
{
    /**
     * Package-private so that RemoveItemTask can read it through the callback's owner once the
     * sale succeeds.
     */
    String itemId = null;
    private GameItem item = null;
	Activity activity = null;
	private Typeface bodyFont, titleFont;
	
	public ItemDetailDialog(Activity activity)
	{
		super(activity, R.style.Dialog);		    	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		 setContentView(R.layout.dialog_item_details);
		 this.activity = activity;
		 
		 bodyFont = FontLoader.getSecondaryFont(this.activity);
		 titleFont = FontLoader.getPrimaryFont(this.activity);
		 
		 
		 ((TextView)findViewById(R.id.title_text_view)).setTypeface(titleFont);
		 ((TextView)findViewById(R.id.gem_amount)).setTypeface(bodyFont);
		 ((TextView)findViewById(R.id.earn_amount)).setTypeface(bodyFont);
		 // The hint, sell and close buttons all go to this dialog's onClick, which tells them
		 // apart by view id.
		 findViewById(R.id.hint_button).setOnClickListener(this);
		 findViewById(R.id.sell_button).setOnClickListener(this);	
		 findViewById(R.id.close_button).setOnClickListener(this);
		
	}

	
	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.close_button)
		{
			dismiss();
		}
		else if (v.getId() == R.id.sell_button)
		{
			// The dialog is dismissed before the lookup, so it closes even when no matching item
			// is found.
			dismiss();
			ItemActor2 it = GameStage.instance.findBuilding(itemId);
			// If no stage item matches the serial, no progress message is shown and no request is
			// sent.
			if(it != null) {
				BirdGame.getInstance().activity.showProgress("Please wait...");
				CreatureApi.sellItem(this.itemId, new RemoveItemCallback(this, it));
			}
		}
		else if(v.getId() == R.id.hint_button)
		{
			dismiss();
			ItemActor2 it = GameStage.instance.findBuilding(itemId);
			if(it != null) {
			}
		}
	}
	
	/**
	 * Stores the item and serial that the sell button later uses, and fills the title, price and
	 * claim texts.
	 */
	public void fillDetails(GameItem newItem, String itemSerial) {
		this.item = newItem;
		this.itemId = itemSerial;
		((TextView)findViewById(R.id.title_text_view)).setText(item.name);
		((TextView)findViewById(R.id.gem_amount)).setText(""+item.price);
		((TextView)findViewById(R.id.earn_amount)).setText(""+item.claimAmount);
		((RelativeLayout)findViewById(R.id.details_bg)).setVisibility(View.VISIBLE);
	}

}
