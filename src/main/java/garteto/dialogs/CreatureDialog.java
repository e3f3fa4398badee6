/*
 * Shows a full-screen Android dialog listing every species from SpecieManager in a grid. The
 * header shows the unlocked count over the total. The constructor builds the views and calls
 * populateGrid. populateGrid inflates one ItemInfoSelector per species, fills its name and cached
 * gene icons through loadGeneImages, and hands the list to an ItemAdapter, which opens purchase
 * dialogs on tap. The busy field is shared with ItemAdapter and ItemBuyListener so that only one
 * purchase dialog opens at a time. Dismissing the dialog always notifies GameStage listeners.
 */
package garteto.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnoria.android.view.flingview.ItemInfoSelector;
import com.calnoria.egyptgame.R;

import garteto.config.Parrot;
import garteto.game.SpecieManager;
import garteto.stage.GameStage;
import garteto.util.FontLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class CreatureDialog extends Dialog implements View.OnClickListener {
	Context context;
	/**
	 * Set by ItemAdapter when it opens a purchase dialog and cleared by ItemBuyListener; while
	 * true, further item taps are ignored.
	 */
	boolean busy = false;
	
	private ArrayList items;
	private ItemAdapter adapter;

	
	public CreatureDialog(final Context context, final GameStage gameStage) {
		super(context, 2131165200);
		setContentView(R.layout.dialog_creatures);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
		
		this.context = context;

		TextView location = (TextView)this.findViewById(R.id.dialog_creatures_location);
		TextView seenUnseen = (TextView)this.findViewById(R.id.dialog_creatures_seen_unseen);
		Button close = (Button)this.findViewById(R.id.dialog_close);
		// This local GridView shadows the items field, so in this constructor "items" means the
		// grid and not the list.
		GridView items = (GridView) findViewById(R.id.dialog_creatures_grid);
		
		items = (GridView) this.findViewById(R.id.dialog_creatures_grid);
		items.setVerticalFadingEdgeEnabled(true);
		
		location.setTypeface(FontLoader.getSecondaryFont(context));
		seenUnseen.setTypeface(FontLoader.getSecondaryFont(context));
		
		// With a null species list the counter keeps its layout text; otherwise, e.g. 3 unlocked
		// of 10, it shows "3/10".
		if(SpecieManager.getInstance().species != null)
		seenUnseen.setText(new StringBuilder().append(countUnseen())
                .append("/")
				.append(SpecieManager.getInstance().species.size()).toString() );
		
		close.setOnClickListener(this);
		
		populateGrid(items);
	}
	
	private void populateGrid(GridView grid) {
		
		// Replaces the list on every call; the adapter built below wraps this list.
		items = new ArrayList<ItemInfoSelector>();
		if (SpecieManager.getInstance().species != null) {	    
		    for (int i = 0; i < SpecieManager.getInstance().species.size(); i++) {
		    	Parrot specieInfoData = (Parrot) SpecieManager.getInstance().species.get(i);
		    	// Casts the dialog's context to Activity to get an inflater, so the dialog must be
		    	// created with an Activity context.
		    	ItemInfoSelector itemSelector = (ItemInfoSelector) ((Activity)this.context).getLayoutInflater().inflate(R.layout.dialog_creature_item,null);
		    	itemSelector.setSpecieInfoData(specieInfoData);
				itemSelector.loadInfo(String.valueOf(specieInfoData.getParrotId()), "http://assets.example/game/resources/creature/adult/");
				
				TextView name = ((TextView)itemSelector.findViewById(R.id.dialog_creature_item_name));
				name.setText(specieInfoData.getName());
				name.setTypeface(FontLoader.getSecondaryFont(context));			
				// A missing cached gene file stops this item's remaining gene icons, but the item
				// is still added to the grid.
				try {
					loadGeneImages(itemSelector);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}	
				
				items.add(itemSelector);
			}
		}
		adapter = new ItemAdapter(this,this.context,R.layout.dialog_creature_item,items);
		adapter.notifyDataSetChanged();
		grid.setAdapter(adapter);
		
	}
	
	/**
	 * Counts species whose isLocked() is false, so a species counts here once unlocked; a null
	 * list gives 0.
	 */
	public int countUnseen (){
		int unseen = 0;
		if(SpecieManager.getInstance().species != null){
			for (int i = 0; i < SpecieManager.getInstance().species.size(); i++) {			
				if(!((Parrot) SpecieManager.getInstance().species.get(i)).isLocked()) {
					unseen++;
				}
			}
		}else
			return 0;
		return unseen;
	}
	
	/**
	 * Clears the gene row, then decodes one PNG per gene from the external-storage cache; the
	 * first missing file throws and leaves the icons already added in place.
	 */
	public void loadGeneImages(ItemInfoSelector itemSelector) throws FileNotFoundException {

		LinearLayout linearLayout = ((LinearLayout)itemSelector.findViewById(R.id.linearLayout2222));
		linearLayout.removeAllViewsInLayout();

		for (int i = 0; i < itemSelector.getSpecieInfoData().getCreatureGenes().size(); i++) {
			ImageView image = new ImageView(context);
			image.setAdjustViewBounds(true);
			String imageFolder = "/Android/data/com.calnoria.egyptgame/.cache/gene/gene_" + itemSelector.getSpecieInfoData().getCreatureGenes().get(i) + ".png";
			File cacheFile = new File(Environment.getExternalStorageDirectory() + imageFolder);
			FileInputStream fis = new FileInputStream(cacheFile);
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			image.setImageBitmap(bitmap);
		    // locked creatures show their genes dimmed
		    if (itemSelector.getSpecieInfoData().isLocked() && image.getDrawable() != null) {
		    	image.getDrawable().setAlpha(100);
		    }
			linearLayout.addView(image);
		}
	}


	
	
	@Override
	public void show()
	{
		super.show();
	}

	@Override
	public void onClick(View v) {
		// Only the close button is wired to this listener.
		switch (v.getId()) {
		case R.id.dialog_close:
			dismiss();
			break;
		}		
	}
	
	@Override
	public void dismiss() {
		super.dismiss();			
		// Every dismissal, whether from the close button or a direct call, sends event code 41 to
		// the game stage listeners.
		GameStage.instance.notifyListeners(41, null, null);
	}
			
}
