/*
 * Shows a full-screen list of farm contracts for a food panel's world level and returns the
 * panel's ready and selection state when it closes. The constructor marks the panel ready, builds
 * the window and fills the list through ContractListAdapter. show posts notification 30 to the
 * game stage and dismiss posts 31. dismiss also clears the static instance and queues
 * DialogDismissTask. The adapter stores its first row view in firstItemView, which showAt reads
 * when placing the overlay.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.view.PositionedView;

import java.util.ArrayList;

import garteto.items.FoodPanel;
import garteto.items.ItemActor2;
import garteto.game.UserDataManager;
import garteto.config.FoodProduct;
import garteto.stage.GameStage;
import garteto.util.FontLoader;

public class ContractDialog extends BaseDialog implements android.view.View.OnClickListener
{	
    /**
     * Points at the most recently constructed dialog; dismiss sets it back to null.
     */
    public static ContractDialog instance = null;
	Context context;
	ItemActor2 gameScreen;
	/**
	 * Set by ContractListAdapter the first time row 0 is drawn, and null until then.
	 */
	RelativeLayout firstItemView;
	private boolean visible;

	
	/**
	 * The ItemActor2 passed in must be a FoodPanel, because it is cast to one here and again in
	 * dismiss and ContractSelectTask.
	 */
	public ContractDialog(Context context, int theme, ItemActor2 gameScreen) {
        super(context, theme);

        ContractDialog.instance = this;
        setVisible(true);
        this.context = context;
        this.gameScreen = gameScreen;
        
        ((FoodPanel) this.gameScreen).ready = true;
        
        // Android requires window features to be requested before setContentView, so the title is
        // removed before the layout is set.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Semi-transparent black backdrop behind the dialog content.
        super.getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        super.setContentView(R.layout.contract_dialog_layout);
        
        ListView list = (ListView) this.findViewById(R.id.contract_list);
        TextView populationNumView = (TextView) this.findViewById(R.id.dialog_title);
        populationNumView.setTypeface(FontLoader.getSecondaryFont(context), Typeface.BOLD);
        
        ((TextView) this.findViewById(R.id.btn_dismiss)).setOnClickListener(this);
        final ListView lsvList = (ListView) this.findViewById(R.id.contract_list);

        lsvList.setVerticalFadingEdgeEnabled(true);

        // The panel's upgradeLevel selects which world's contracts are listed.
        ArrayList<FoodProduct> farmContracts = UserDataManager.getInstance().userInfo.getFarmContractsByWorld(this.gameScreen.data.upgradeLevel);
        
        ContractListAdapter adapter = new ContractListAdapter(this, context, R.layout.contract_item, farmContracts);
        list.setAdapter(adapter);
        
        
    
    }
	
	public void setVisible(boolean value)
    {
        visible = value;
    }
	
	@Override
	public void show()
    {
        super.show();
        // Posted after the window is shown, carrying the panel's data.
        GameStage.instance.postNotification(30, gameScreen.data, null);
    }

    @Override
    public void dismiss()
    {
        // After the window closes, the panel loses its ready flag. The selection toggle is queued
        // as DialogDismissTask on the game's runnable queue rather than run in this call.
        super.dismiss();
        ContractDialog.instance = null;
        ((FoodPanel) gameScreen).ready = false;
        GameStage.instance.postNotification(31, null, null);
        BirdGame.getInstance().queueRunnable(new DialogDismissTask(this));
    }
    
    /**
     * Clears the overlay container and attaches the contract overlay to the layout with
     * containerId. The overlay then plays the pop animation and the container is made visible.
     */
    public void showAt(int containerId, int anchorId)
	{
    	((RelativeLayout) this.findViewById(R.id.overlay_container)).removeAllViews();
    	
    	
    	PositionedView positionedView = BirdGame.getInstance().attachOverlayTo((RelativeLayout) findViewById(containerId), R.drawable.contract_overlay);
    	
    	// Adds getTop of firstItemView and of each ancestor View until a parent is not a View. For
    	// example, a row top of 40 inside a list at 120 gives 160. If firstItemView is still null,
    	// the sum stays 0.
    	float actualPosY = 0;
    	View nextView = firstItemView;
    	while(nextView!=null)
    	{
        	actualPosY+=nextView.getTop();
        	nextView.getLeft();
        	ViewParent parent = nextView.getParent();
        	if(parent instanceof View)
        	{
        		nextView = (View) parent;
        	}
        	else
        	{
        		nextView = null;
        	}
    	}
    	
    	// measure(0, 0) passes UNSPECIFIED for both dimensions, so the overlay reports its natural
    	// height.
    	positionedView.view.measure(0, 0);
    	
    	actualPosY-=positionedView.view.getMeasuredHeight();
    	// The overlay is placed at the container's origin.
    	positionedView.setX(0);
    	positionedView.setY(0);
    	
    	Animation animation = AnimationUtils.loadAnimation(context, R.anim.game_pop_apear);
    	positionedView.view.startAnimation(animation);
    	
    	((RelativeLayout) this.findViewById(R.id.overlay_container)).setVisibility(View.VISIBLE);
    	
	}
	
	public void hideOverlay()
	{
		BirdGame.getInstance().detachOverlay((RelativeLayout) this.findViewById(R.id.overlay_container));
		((RelativeLayout) this.findViewById(R.id.overlay_container)).setVisibility(View.INVISIBLE);
	}
    
    /**
     * Any exception thrown by dismiss is only printed, so both this dialog and the adapter's row
     * clicks can close it without crashing.
     */
    final void dismissSafely() 
    {
        try 
        {
            dismiss();
        } catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

	@Override
	public void onClick(View view) 
	{
		// In this dialog, only the dismiss button is registered with this listener.
		if(view.getId()==R.id.btn_dismiss)
		{
			this.dismissSafely();
		}
		
	}

	
    
}
