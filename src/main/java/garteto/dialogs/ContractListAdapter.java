/*
 * Binds FoodProduct contracts to FarmContractItem rows in ContractDialog and turns a row tap into
 * a contract choice. getView reuses or inflates a row, stores the product on it and fills the
 * name, food, price and claim-period texts from it. It then registers the adapter as the row's
 * click listener. onClick highlights the row, closes the dialog and queues ContractSelectTask,
 * which passes the row's product to the food panel.
 */
package garteto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.view.flingview.FarmContractItem;

import java.util.ArrayList;

import garteto.config.FoodProduct;
import garteto.util.AppUtils;
import garteto.util.FontLoader;

public class ContractListAdapter extends ArrayAdapter implements View.OnClickListener {
    /**
     * Owning dialog, which ContractSelectTask reads to reach the food panel.
     */
    final ContractDialog dialog;
    private Context context;

    public ContractListAdapter(ContractDialog dialog, Context context, int textViewResourceId, ArrayList objects) {

        super(context, textViewResourceId, objects);
        this.dialog = dialog;
        this.context = context;
    }
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        FarmContractItem view;

        FoodProduct data = (FoodProduct) getItem(pos);

        if (convertView == null)
        {
            // The cast needs an Activity context, and the contract_item root must be a
            // FarmContractItem.
            view = (FarmContractItem) ((Activity) context).getLayoutInflater().inflate(R.layout.contract_item, null);
        }
        else
        {
            view = (FarmContractItem) convertView;
        }
        // Only the first view bound at position 0 is recorded. ListView can later recycle that
        // view for another row.
        if(pos==0)
        {
        	if(dialog.firstItemView==null)
        	{
        		dialog.firstItemView = view;
        	}
        }
        // The texts below are read back from the row's stored data, so this call must come first.
        view.setFarmContractData(data);
        
        TextView item = (TextView) view.findViewById(R.id.contract_name);
        TextView food = (TextView) view.findViewById(R.id.contract_food);
        TextView price = (TextView) view.findViewById(R.id.contract_price);
        TextView time = (TextView) view.findViewById(R.id.contract_time);
        
        
        item.setText(view.getFarmContractData().name + "");
        food.setText(AppUtils.formatInt(view.getFarmContractData().foodAmount) + " Food");
        price.setText(AppUtils.formatInt(view.getFarmContractData().price));
        time.setText(AppUtils.formatTimeClock(view.getFarmContractData().claimPeriod)+"");
        
        
        ((TextView) view.findViewById(R.id.contract_food)).setTypeface(FontLoader.getPrimaryFont(context));
        ((TextView) view.findViewById(R.id.contract_time)).setTypeface(FontLoader.getPrimaryFont(context));
        ((TextView) view.findViewById(R.id.contract_price)).setTypeface(FontLoader.getPrimaryFont(context));
        
        item.setTypeface(FontLoader.getSecondaryFont(dialog.context), Typeface.BOLD);
        
        view.loadContract();
        // Every bind resets the default background, which undoes the highlight onClick put on a
        // recycled row.
        view.findViewById(R.id.contract_view).setBackgroundResource(R.drawable.cross_default_states_background);
        view.findViewById(R.id.contract_view).setPadding(0, 0, 0, 0);
        
		view.setOnClickListener(this);
		
        return view;
    }

    @Override
    public void onClick(View v) 
    {
    	// Clicks on any other view type are ignored.
    	if(v instanceof FarmContractItem)
    	{
    		FarmContractItem view = (FarmContractItem) v;
    		// The row is highlighted and the dialog closed before the selection is queued, so
    		// promptFeed runs after the dismiss.
    		view.findViewById(R.id.contract_view).setBackgroundResource(R.drawable.ingame_panel_background);
            view.findViewById(R.id.contract_view).setPadding(0, 0, 0, 0);
            this.dialog.dismissSafely();
            BirdGame.getInstance().queueRunnable(new ContractSelectTask(this, view));
    	}
    }
}
