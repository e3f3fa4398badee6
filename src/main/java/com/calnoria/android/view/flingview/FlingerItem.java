/*
 * Renders one scrolling list cell from a single item record. setData branches on the record's
 * runtime type: shop item, creature or owned bird. Each branch loads gene icons from files on
 * external storage, then sets the name, the badges, the price panel and the level-lock state. A
 * creature also gets a growth-time text. Choices are made against the user profile held by
 * UserDataManager, mainly its level and current theme. The main image is kept through a
 * SoftReference, so restoreBitmap can put it back until the garbage collector reclaims it.
 */
package com.calnoria.android.view.flingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import garteto.util.AppUtils;
import garteto.util.FontLoader;
import garteto.util.GameConstants;
import garteto.util.GameState;
import garteto.config.BuildingConfig;
import garteto.config.Bird;
import garteto.config.Creature;
import garteto.config.GameItem;
import garteto.config.Cage;
import garteto.config.ShopItem;
import garteto.config.UserProfile;
import garteto.report.CreatureApi;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;

public class FlingerItem extends RelativeLayout implements GameConstants {

	/**
	 * Record last passed to setData; getData and getFlingerItemData both return it unchanged.
	 */
	private ItemData 			data;

	/**
	 * Profile fetched from UserDataManager on every setData call; its level and currentTheme
	 * decide the lock, limit and theme captions.
	 */
	private UserProfile 		fontConfig = null;

	/**
	 * Soft reference, so the bitmap can be reclaimed under memory pressure; isBitmapMissing treats
	 * a cleared reference the same as none.
	 */
	SoftReference 				bitmapRef;

	/**
	 * Set true by showBitmap and reset to false by restoreBitmap when the bitmap has been
	 * reclaimed.
	 */
	public boolean 				bitmapLoaded = false;

	/**
	 * showBitmap clears this; nothing in this class sets it true.
	 */
	public boolean 				bitmapPending = false;

	private ShopImageLoader 	bitmapTask;
	/**
	 * Defaults to true and is only read or written through setTempaleFlag and getTempaleFlag.
	 */
	private boolean				templateFlag = true;
	/**
	 * Reused by every gene method; each call looks the row up again and empties it before adding
	 * icons.
	 */
	private LinearLayout geneLayout;
	private ImageView geneImage;
	private Context context;

	/**
	 * Applies bold fonts to six caption views. Each lookup is null-checked because the views exist
	 * only if children with these ids are already attached.
	 */
	public FlingerItem(Context context) {
		super(context);
		this.context = context;

		TextView xpcaption=(TextView)findViewById(R.id.flu_buycaption);
		TextView sellval=(TextView)findViewById(R.id.flu_sellval);
		TextView sellcaption=(TextView)findViewById(R.id.flu_sellcaption);
		TextView yieldval=(TextView)findViewById(R.id.flu_yieldval);
		TextView rarecaption=(TextView)findViewById(R.id.flu_buy_caption);
		TextView namecaption=(TextView)findViewById(R.id.inv_item_text2);

		if (xpcaption != null) xpcaption.setTypeface(FontLoader.getSecondaryFont(context),Typeface.BOLD);
		if (sellval != null) sellval.setTypeface(FontLoader.getPrimaryFont(context),Typeface.BOLD);
		if (sellcaption != null) sellcaption.setTypeface(FontLoader.getSecondaryFont(context),Typeface.BOLD);
		if (yieldval != null) yieldval.setTypeface(FontLoader.getPrimaryFont(context),Typeface.BOLD);
		if (rarecaption != null) rarecaption.setTypeface(FontLoader.getPrimaryFont(context),Typeface.BOLD);
		if (namecaption != null) namecaption.setTypeface(FontLoader.getSecondaryFont(context),Typeface.BOLD);
	}

	/**
	 * Only stores the context; the fonts are applied later, in setData.
	 */
	public FlingerItem(Context arg0, AttributeSet arg1) {
		super(arg0, arg1);
		this.context = arg0;
	}

	public void setTempaleFlag(boolean input){
		this.templateFlag = input;
	}

	public boolean getTempaleFlag() {
		return this.templateFlag;

	}

	/**
	 * Empties the gene row, then adds one icon per entry of creatureGenes, each decoded from
	 * gene_<gene>.png in the external-storage cache folder. An empty gene list leaves the row
	 * empty. A missing file throws FileNotFoundException, and the icons added before it stay in
	 * the row.
	 */
	public void setCreatureGeneImages(Creature creature) throws FileNotFoundException {
		geneLayout=(LinearLayout)findViewById(R.id.al_gene_images);
		geneLayout.removeAllViewsInLayout();

		for (int i = 0; i < creature.creatureGenes.size(); i++) {
			geneImage = new ImageView(context);
			geneImage.setAdjustViewBounds(true);
			// Size caps depend only on screen width: 320 gives at most 35x25, 480 gives at most
			// 50x45. Any other width leaves the icon uncapped, while setAdjustViewBounds keeps its
			// aspect ratio.
			if (GameState.screenSize[0] == 320) {
				geneImage.setMaxWidth(35);
				geneImage.setMaxHeight(25);
			} else if (GameState.screenSize[0] == 480) {
				geneImage.setMaxWidth(50);
				geneImage.setMaxHeight(45);
			}

			String path="/Android/data/com.calnoria.egyptgame/.cache/gene/flinger_item/gene_"
					+ creature.creatureGenes.get(i) + ".png";
			File file = new File(Environment.getExternalStorageDirectory()
					+ path);

			// decodeStream yields null when the file is not a decodable image; the icon is still
			// added, just without a picture.
			Bitmap bitmap = BitmapFactory.decodeStream(new
					FileInputStream(file));
			geneImage.setImageBitmap(bitmap);
			geneLayout.addView(geneImage);
		}
	}

	/**
	 * Same steps as setCreatureGeneImages, but with no loop: exactly one icon is added, from the
	 * item's single creature gene.
	 */
	public void setHabitatGeneImages(ShopItem item) throws FileNotFoundException {
		geneLayout=(LinearLayout)findViewById(R.id.al_gene_images);
		geneLayout.removeAllViewsInLayout();
		
		
			geneImage = new ImageView(context);
			geneImage.setAdjustViewBounds(true);
			if (GameState.screenSize[0] == 320) {
				geneImage.setMaxWidth(35);
				geneImage.setMaxHeight(25);
			} else if (GameState.screenSize[0] == 480) {
				geneImage.setMaxWidth(50);
				geneImage.setMaxHeight(45);
			}

			String path="/Android/data/com.calnoria.egyptgame/.cache/gene/flinger_item/gene_"
					+ item.getCreatureGene() + ".png";
			File file = new File(Environment.getExternalStorageDirectory()
					+ path);

			Bitmap bitmap = BitmapFactory.decodeStream(new
					FileInputStream(file));
			geneImage.setImageBitmap(bitmap);
			Log.d("asata",""+item.getType());
			geneLayout.addView(geneImage);
		
	}


	/**
	 * Same per-gene loop as setCreatureGeneImages, reading the gene list of an owned Bird instead
	 * of a Creature.
	 */
	public void setInventoryCreatureGeneImages(Bird creature) throws FileNotFoundException {
		geneLayout=(LinearLayout)findViewById(R.id.al_gene_images);
		geneLayout.removeAllViewsInLayout();

		for (int i = 0; i < creature.creatureGenes.size(); i++) {
			geneImage = new ImageView(context);
			geneImage.setAdjustViewBounds(true);
			if (GameState.screenSize[0] == 320) {
				geneImage.setMaxWidth(35);
				geneImage.setMaxHeight(25);
			} else if (GameState.screenSize[0] == 480) {
				geneImage.setMaxWidth(50);
				geneImage.setMaxHeight(45);
			}

			String path="/Android/data/com.calnoria.egyptgame/.cache/gene/flinger_item/gene_"
					+ creature.creatureGenes.get(i) + ".png";
			File file = new File(Environment.getExternalStorageDirectory()
					+ path);

			Bitmap bitmap = BitmapFactory.decodeStream(new
					FileInputStream(file));
			geneImage.setImageBitmap(bitmap);
			geneLayout.addView(geneImage);
		}
	}

	/**
	 * The first matching instanceof branch wins, tested in the order ShopItem, Creature, Bird. Any
	 * other type only stores the record and the profile. Every branch finds its child views by id,
	 * so the cell's layout must already be attached, or the casts and calls fail with a
	 * NullPointerException.
	 */
	public void setData(ItemData data) {
		this.data = data;
		this.fontConfig = UserDataManager.getInstance().userInfo;
		if (this.data instanceof ShopItem) {
			ShopItem si = (ShopItem) data;
			// Only habitat items get a gene icon. A missing icon file is reported to
			// CreatureApi.startPreload with the stack trace instead of being thrown, and the rest
			// of the cell is still filled.
			if(si.getType().equalsIgnoreCase("habitat")){
				try {
					this.setHabitatGeneImages(si);
				} catch (final FileNotFoundException e) {
					e.printStackTrace();
					CreatureApi.startPreload("Exception in FlingerItem setHabitatGeneImages: " + AppUtils.stackTraceToString(e), BirdGame.getInstance().activity.getApplicationContext());
				}
			}
			TextView name2 = (TextView) findViewById(R.id.inv_item_text2);
			name2.setText(si.getName());
			name2.setTypeface(FontLoader.getSecondaryFont(context), Typeface.BOLD);

			// The special marker uses INVISIBLE, so its space is kept; the new-item badge below
			// uses GONE and frees its space.
			if (si.isSpecial()) {
				findViewById(R.id.new_specie_indicator).setVisibility(View.VISIBLE);
			}
			else{
				findViewById(R.id.new_specie_indicator).setVisibility(View.INVISIBLE);
			}

			// The new badge needs both the item's isNew flag and the user's settings.enabledFlag.
			if (si.isNew() && UserDataManager.getInstance().userInfo.settings.enabledFlag)
			{
				findViewById(R.id.flu_newitem_indiator).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(R.id.flu_newitem_indiator).setVisibility(View.GONE);
			}

			// The currency strings are matched case-sensitively. Coin, feather and stone each pick
			// a panel background, clear the caption and show the price formatted by
			// AppUtils.formatInt. An unknown currency with a nonzero price matches no branch and
			// leaves these views as they were.
			if (si.getPriceCurrency().equals("coin")) {
				findViewById(R.id.flu_purchasePanel).setBackgroundResource(
						R.drawable.gem_star_yellow);
				findViewById(R.id.flu_purchasePanel).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.flu_buy_caption)).setText("");
				((TextView)findViewById(R.id.flu_buy_caption)).setTypeface(FontLoader.getPrimaryFont(context));
				
				TextView ItemPrice =  ((TextView) findViewById(R.id.flu_fVal));
				((TextView) findViewById(R.id.flu_fVal)).setTypeface(FontLoader.getPrimaryFont(context));
				ItemPrice.setVisibility(View.VISIBLE);
				ItemPrice.setText(AppUtils.formatInt(si.getPrice()));
			} else if (si.getPriceCurrency().equals("feather")) {
				findViewById(R.id.flu_purchasePanel).setBackgroundResource(R.drawable.gem_feather);
				findViewById(R.id.flu_purchasePanel).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.flu_buy_caption)).setText("");
				((TextView)findViewById(R.id.flu_buy_caption)).setTypeface(FontLoader.getPrimaryFont(context));
				findViewById(R.id.flu_purchasePanel).setVisibility(View.VISIBLE);
				TextView ItemPrice =  ((TextView) findViewById(R.id.flu_fVal));
				((TextView) findViewById(R.id.flu_fVal)).setTypeface(FontLoader.getPrimaryFont(context));
				ItemPrice.setVisibility(View.VISIBLE);
				ItemPrice.setText(AppUtils.formatInt(si.getPrice()));
			} else if (si.getPriceCurrency().equals("stone")) {
				findViewById(R.id.flu_purchasePanel).setBackgroundResource(R.drawable.gem_stone);
				findViewById(R.id.flu_purchasePanel).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.flu_buy_caption)).setText("");
				((TextView)findViewById(R.id.flu_buy_caption)).setTypeface(FontLoader.getPrimaryFont(context));
				TextView ItemPrice =  ((TextView) findViewById(R.id.flu_fVal));
				((TextView) findViewById(R.id.flu_fVal)).setTypeface(FontLoader.getPrimaryFont(context));
				ItemPrice.setVisibility(View.VISIBLE);
				ItemPrice.setText(AppUtils.formatInt(si.getPrice()));
			} else if (si.getPrice()==0){
				findViewById(R.id.flu_purchasePanel).setVisibility(View.GONE);
				TextView Itemtitle =   ((TextView) findViewById(R.id.flu_buy_caption));
				((TextView)findViewById(R.id.flu_buy_caption)).setTypeface(FontLoader.getPrimaryFont(context));
				((TextView) findViewById(R.id.flu_fVal)).setText("");
				((TextView) findViewById(R.id.flu_fVal)).setTypeface(FontLoader.getPrimaryFont(context));
				if (fontConfig.currentTheme.equalsIgnoreCase(si.getItemId()))
				{
					Itemtitle.setText(context.getText(R.string.inshop_locked_2));
				}
				else
				{
					Itemtitle.setText(context.getText(R.string.inshop_locked));
				}
			}

			// Unlocked when the item level is at most the user's level. Example: an item at level
			// 5 with a user at level 3 shows the rarity frame and "Level 5". At user level 5 the
			// same item is unlocked.
			if (si.getLevel() <= UserDataManager.getInstance().userInfo.level) {
				findViewById(R.id.flu_rare_key).setVisibility(View.GONE);
				findViewById(R.id.flu_rare_frame).setVisibility(View.GONE);
				findViewById(R.id.flu_rare_caption).setVisibility(View.GONE);

				findViewById(R.id.flu_instantpanel).setVisibility(View.VISIBLE);
				findViewById(R.id.inv_item_text2).setVisibility(View.VISIBLE);
				findViewById(R.id.flu_buyPanel).setVisibility(View.VISIBLE);
			} else {
				// This locked state runs after the currency chain, so it overwrites the price
				// caption set there with the rare text and hides the price panel.
				findViewById(R.id.flu_rare_frame).setBackgroundResource(R.drawable.gem_frame_rarity);
				findViewById(R.id.flu_rare_key).setVisibility(View.VISIBLE);
				findViewById(R.id.flu_rare_caption).setVisibility(View.VISIBLE);

				findViewById(R.id.flu_instantpanel).setVisibility(View.GONE);
				findViewById(R.id.flu_buyPanel).setVisibility(View.GONE);

				TextView levelText = ((TextView)findViewById(R.id.flu_rare_text));
				levelText.setTypeface(FontLoader.getSecondaryFont(context));
				levelText.setText(context.getString(R.string.generic_level) + " " + si.getLevel());
				TextView rareText = (TextView) findViewById(R.id.flu_buy_caption);
				((TextView)findViewById(R.id.flu_buy_caption)).setTypeface(FontLoader.getPrimaryFont(context));
				rareText.setText(context.getString(R.string.generic_rare));
				rareText.setTypeface(FontLoader.getPrimaryFont(context));
				((TextView) findViewById(R.id.flu_fVal)).setVisibility(View.INVISIBLE);
				((TextView) findViewById(R.id.flu_fVal)).setTypeface(FontLoader.getPrimaryFont(context));
				findViewById(R.id.flu_purchasePanel).setVisibility(View.GONE);
			}

			// Backgrounds never show the buy panel, even when unlocked. An owned background shows
			// the owned caption, or inshop_locked_2 when it is the current theme; both overwrite
			// the caption chosen above.
			if (si.getCategory().equalsIgnoreCase("background")) {
				findViewById(R.id.flu_buyPanel).setVisibility(View.GONE);
				if (si.hasItem()) {
					findViewById(R.id.flu_purchasePanel).setVisibility(View.GONE);
					((TextView) findViewById(R.id.flu_fVal)).setText("");
					((TextView) findViewById(R.id.flu_fVal)).setTypeface(FontLoader.getPrimaryFont(context));
					TextView Carried =   ((TextView) findViewById(R.id.flu_buy_caption));
					((TextView) findViewById(R.id.flu_buy_caption)).setTypeface(FontLoader.getPrimaryFont(context));
					Carried.setTypeface(FontLoader.getPrimaryFont(context));
					Carried.setText(context.getText(R.string.shp_owned));
					if (fontConfig.currentTheme.equalsIgnoreCase(si.getItemId()))
					{
						Carried =   ((TextView) findViewById(R.id.flu_buy_caption));
						((TextView) findViewById(R.id.flu_buy_caption)).setTypeface(FontLoader.getPrimaryFont(context));
						Carried.setTypeface(FontLoader.getPrimaryFont(context));
						Carried.setText(context.getText(R.string.inshop_locked_2));
					}
				}
			} else {// if category not background
				// Fills the buy, sell and yield texts. flu_buycaption and flu_sellval are then
				// hidden further down anyway.
				TextView xpCaption = (TextView) findViewById(R.id.flu_buycaption);
				xpCaption.setTypeface(null, Typeface.BOLD);
				xpCaption.setTypeface(FontLoader.getSecondaryFont(context));
				xpCaption.setText(R.string.generic_buy);
				TextView buycaption = (TextView) findViewById(R.id.flu_sellcaption);
				buycaption.setTypeface(null, Typeface.BOLD);
				buycaption.setTypeface(FontLoader.getSecondaryFont(context));
				buycaption.setText(R.string.generic_sell);
				TextView sellval = (TextView) findViewById(R.id.flu_sellval);
				sellval.setTypeface(null, Typeface.BOLD);
				sellval.setTypeface(FontLoader.getPrimaryFont(context));
				sellval.setText(AppUtils.formatInt(si.getSellPrice()));

				TextView yieldval = (TextView) findViewById(R.id.flu_yieldval);
				yieldval.setTypeface(null, Typeface.BOLD);
				yieldval.setTypeface(FontLoader.getPrimaryFont(context));
				// The size()==0 test stops get(0) below from running on an empty state list,
				// because || short-circuits. Decorative items also hide the yield and its caption.
				if (si.getType().equals(GameItem.CATEGORY_DECORATIVE)|| si.getItemStates().size() == 0) {
					findViewById(R.id.flu_yieldval).setVisibility(View.GONE);
					findViewById(R.id.flu_sellcaption).setVisibility(View.GONE);
				} else {

					// The yield shown is the stateChangeExp of the first state, which must be a
					// BuildingConfig or the cast throws ClassCastException.
					yieldval.setText(AppUtils.formatInt(((BuildingConfig) si.getItemStates().get(0)).stateChangeExp));
				}

				findViewById(R.id.flu_buycaption).setVisibility(View.GONE);
				findViewById(R.id.flu_sellval).setVisibility(View.GONE);

				// An item-specific limit for the user's level takes precedence; otherwise the
				// category limit from ShopManager applies. The count comes from the current cage,
				// by item id or by category. maxCost stays 0 when neither limit exists.
				Cage currentItem = UserDataManager.getInstance().findCurrentItem();
				int expPoint = 0;
				int maxCost = 0;
				if (si.getItemLimits().size() != 0 && si.getItemLimit(fontConfig.level) != null) {
					maxCost = si.getItemLimit(fontConfig.level).maxCount;
					// The item id must parse as an int, or Integer.parseInt throws
					// NumberFormatException.
					expPoint = currentItem.countItemsOfId(Integer.parseInt(si.getItemId()));
				} else {
					if (ShopManager.getInstance().findTypeLimit(si.getCategory(),
							fontConfig.level) != null) {
						maxCost = ShopManager.getInstance().findTypeLimit(si.getCategory(),
								fontConfig.level).maxCount;
						expPoint = currentItem.countItemsOfKind(si.getCategory());
					}
				}

				// The progress shows as placed/limit, for example two placed with a limit of 3
				// gives "2/3". It appears only when the item is unlocked and a limit was found.
				if (fontConfig.level >= si.getLevel() && maxCost != 0) {
					String progressText = expPoint + "/" + maxCost;
					((TextView) findViewById(R.id.inv_item_text2)).setText(si.getName());
					((TextView) findViewById(R.id.flu_buy_text)).setText(progressText);
					((TextView) findViewById(R.id.flu_buy_text)).setTypeface(FontLoader.getPrimaryFont(context));
					((RelativeLayout) findViewById(R.id.flu_progressPanel)).setVisibility(View.VISIBLE);
				}
			}
		} else if (this.data instanceof Creature) {
			// Fills the same name, badge and gene parts as the shop branch, using the creature's
			// title.
			Creature creature = (Creature) data;
			try {
				this.setCreatureGeneImages(creature);
			} catch (final FileNotFoundException e) {
				e.printStackTrace();
				CreatureApi.startPreload("Exception in FlingerItem setCreatureGeneImages: " + AppUtils.stackTraceToString(e), BirdGame.getInstance().activity.getApplicationContext());
			}
			TextView name2 = (TextView) findViewById(R.id.inv_item_text2);
			name2.setTypeface(FontLoader.getSecondaryFont(context), Typeface.BOLD);
			name2.setText(creature.getTitle());

			if (creature.isSpecial()) {
				findViewById(R.id.new_specie_indicator).setVisibility(View.VISIBLE);
			}
			else{
				findViewById(R.id.new_specie_indicator).setVisibility(View.INVISIBLE);
			}

			if (creature.isNew() && UserDataManager.getInstance().userInfo.settings.enabledFlag)
			{
				findViewById(R.id.flu_newitem_indiator).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(R.id.flu_newitem_indiator).setVisibility(View.GONE);
			}

			// Only a coin price gives the star background and only a feather price gives the
			// feather background. When both are zero or both are nonzero, neither branch runs and
			// the price panel keeps its previous state. The sell value is always in coins.
			if(creature.getBuyPriceFeather() == 0 && creature.getPrice() != 0){
				findViewById(R.id.flu_purchasePanel).setBackgroundResource(R.drawable.gem_star_yellow);
				findViewById(R.id.flu_purchasePanel).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.flu_buy_caption)).setText("");
				((TextView)findViewById(R.id.flu_buy_caption)).setTypeface(FontLoader.getPrimaryFont(context));

				TextView priceText = ((TextView) findViewById(R.id.flu_fVal));
				((TextView) findViewById(R.id.flu_fVal)).setTypeface(FontLoader.getPrimaryFont(context));
				priceText.setVisibility(View.VISIBLE);
				priceText.setTypeface(FontLoader.getPrimaryFont(context));
				priceText.setText(AppUtils.formatInt(creature.getPrice()));

				TextView price = ((TextView) findViewById(R.id.flu_buycaption));
				price.setTypeface(null, Typeface.BOLD);
				price.setTypeface(FontLoader.getSecondaryFont(context));
				price.setText(R.string.generic_buy);

				TextView expText = ((TextView) findViewById(R.id.flu_sellval));
				expText.setTypeface(FontLoader.getPrimaryFont(context));
				expText.setText(AppUtils.formatInt(creature.getSellPriceCoins()));

			}else if(creature.getBuyPriceFeather() != 0 && creature.getPrice() == 0){
				findViewById(R.id.flu_purchasePanel).setBackgroundResource(R.drawable.gem_feather);
				findViewById(R.id.flu_purchasePanel).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.flu_buy_caption)).setText("");
				((TextView)findViewById(R.id.flu_buy_caption)).setTypeface(FontLoader.getPrimaryFont(context));

				TextView priceText = ((TextView) findViewById(R.id.flu_fVal));
				((TextView) findViewById(R.id.flu_fVal)).setTypeface(FontLoader.getPrimaryFont(context));
				priceText.setVisibility(View.VISIBLE);
				priceText.setTypeface(FontLoader.getPrimaryFont(context));
				priceText.setText(AppUtils.formatInt(creature.getBuyPriceFeather()));

				TextView price = ((TextView) findViewById(R.id.flu_buycaption));
				price.setTypeface(null, Typeface.BOLD);
				price.setTypeface(FontLoader.getSecondaryFont(context));
				price.setText(R.string.generic_buy);

				TextView expText = ((TextView) findViewById(R.id.flu_sellval));
				expText.setTypeface(FontLoader.getPrimaryFont(context));
				expText.setText(AppUtils.formatInt(creature.getSellPriceCoins()));
			}

			// receives the teen period text below: the yield value when unlocked, the rare caption when locked
			TextView time;
			// time points at flu_yieldval here, so the buy-exp text set below is overwritten by
			// the teen period text. In the locked branch, time is the caption, and the rare text
			// is replaced by the period too.
			if (creature.getLevel() <= UserDataManager.getInstance().userInfo.level) {
				findViewById(R.id.flu_rare_key).setVisibility(View.GONE);
				findViewById(R.id.flu_rare_frame).setVisibility(View.GONE);
				findViewById(R.id.flu_rare_caption).setVisibility(View.GONE);
				findViewById(R.id.flu_instantpanel).setVisibility(View.VISIBLE);
				findViewById(R.id.inv_item_text2).setVisibility(View.VISIBLE);
				findViewById(R.id.flu_buyPanel).setVisibility(View.VISIBLE);
				TextView buycaption = (TextView) findViewById(R.id.flu_sellcaption);
				buycaption.setTypeface(FontLoader.getSecondaryFont(context));
				buycaption.setText(R.string.generic_sell);

				time = (TextView) findViewById(R.id.flu_yieldval);
				time.setTypeface(FontLoader.getPrimaryFont(context));
				time.setText(AppUtils.formatInt(creature.getBuyExp()));

				findViewById(R.id.flu_yieldval).setVisibility(View.GONE);
				findViewById(R.id.flu_sellcaption).setVisibility(View.GONE);
			} else {
				findViewById(R.id.flu_rare_frame).setBackgroundResource(R.drawable.gem_frame_rarity);
				findViewById(R.id.flu_rare_key).setVisibility(View.VISIBLE);
				findViewById(R.id.flu_rare_caption).setVisibility(View.VISIBLE);
				findViewById(R.id.flu_instantpanel).setVisibility(View.GONE);
				findViewById(R.id.flu_buyPanel).setVisibility(View.GONE);
				TextView levelText = ((TextView)findViewById(R.id.flu_rare_text));
				levelText.setTypeface(FontLoader.getSecondaryFont(context));
				levelText.setText(context.getString(R.string.generic_level) + " " + creature.getLevel());
				time = (TextView) findViewById(R.id.flu_buy_caption);
				((TextView)findViewById(R.id.flu_buy_caption)).setTypeface(FontLoader.getPrimaryFont(context));
				time.setText(context.getString(R.string.generic_rare));
				time.setTypeface(FontLoader.getPrimaryFont(context));
				TextView priceText = ((TextView) findViewById(R.id.flu_fVal));
				priceText.setVisibility(View.INVISIBLE);
				((TextView) findViewById(R.id.flu_fVal)).setTypeface(FontLoader.getPrimaryFont(context));
				findViewById(R.id.flu_purchasePanel).setVisibility(View.GONE);
			}

			// The value is treated as minutes, with thresholds at 60 and 1440. Examples: 45 gives
			// "45" plus min; 120 gives "2" plus hour; 90 gives 1 hour 30 min; 1440 gives 1 day;
			// 1530 gives 1 day 1 hour, dropping the leftover 30 minutes; 1470 gives 1 day 0 hour.
			int hour = creature.getTeenPeriod();
			if (hour < 60) {
				time.setText(hour + String.format(BirdGame.getInstance().activity.getResources().getString(R.string.shared_pref_min)));
			} else if(hour >= 60 && hour < 1440){
				int partOfHour = hour / 60;
				int partOfMinute = hour % 60;
				if(partOfMinute == 0){
					time.setText(partOfHour + String.format(BirdGame.getInstance().activity.getResources().getString(R.string.hour)));
				}else{
					time.setText(partOfHour + String.format(BirdGame.getInstance().activity.getResources().getString(R.string.hour)) + " " + partOfMinute + String.format(BirdGame.getInstance().activity.getResources().getString(R.string.shared_pref_min)) + " ");
				}
			}else{
				int day = hour / 1440;
				int dayWithoutFullDay = hour % 1440;
				int partOfHour = dayWithoutFullDay / 60;
				if(dayWithoutFullDay == 0){
					time.setText(day + String.format(BirdGame.getInstance().activity.getResources().getString(R.string.day)) + " ");
				}else{
					time.setText(day + String.format(BirdGame.getInstance().activity.getResources().getString(R.string.day)) + " " + partOfHour + String.format(BirdGame.getInstance().activity.getResources().getString(R.string.hour)) + " ");
				}
			}

		}
		 else if (this.data instanceof Bird) {
			// An owned inventory bird has no level lock and no price. Every price and value text
			// is hidden, and the purchase panel shows only the owned caption.
			Bird creature = (Bird) data;
			try {
				this.setInventoryCreatureGeneImages(creature);
			} catch (final FileNotFoundException e) {
				e.printStackTrace();
				CreatureApi.startPreload("Exception in FlingerItem setCreatureGeneImages: " + AppUtils.stackTraceToString(e), BirdGame.getInstance().activity.getApplicationContext());
			}
			TextView name2 = (TextView) findViewById(R.id.inv_item_text2);
			name2.setTypeface(FontLoader.getSecondaryFont(context), Typeface.BOLD);
			name2.setText(creature.name);

			findViewById(R.id.flu_newitem_indiator).setVisibility(View.GONE);
			findViewById(R.id.flu_sellcaption).setVisibility(View.GONE);
			findViewById(R.id.flu_yieldval).setVisibility(View.GONE);
			findViewById(R.id.flu_buycaption).setVisibility(View.GONE);
			findViewById(R.id.flu_sellval).setVisibility(View.GONE);
			findViewById(R.id.flu_fVal).setVisibility(View.GONE);
			findViewById(R.id.flu_purchasePanel).setVisibility(View.VISIBLE);
			TextView priceText = ((TextView) findViewById(R.id.flu_buy_caption));
			((TextView) findViewById(R.id.flu_buy_caption)).setTypeface(FontLoader.getPrimaryFont(context));
			priceText.setVisibility(View.VISIBLE);
			priceText.setText(R.string.shp_owned);
		}

	}

	/**
	 * Stores and shows the bitmap like showBitmap does, but leaves bitmapLoaded and bitmapPending
	 * unchanged.
	 */
	public void setBitmap(Bitmap bmp) {
		this.bitmapRef = new SoftReference<Bitmap>(bmp);
		((ImageView) this.findViewById(R.id.inv_item_image)).setImageBitmap(bmp);
	}

	/**
	 * True when no bitmap was ever stored, or when the garbage collector has cleared the soft
	 * reference.
	 */
	boolean isBitmapMissing() {
		if (this.bitmapRef == null || this.bitmapRef.get() == null) {
			return true;
		}
		return false;
	}

	public ItemData getData() {
		return data;
	}

	/**
	 * Detaches the drawable but keeps bitmapRef and bitmapLoaded, so restoreBitmap can reattach
	 * the bitmap while it is still reachable.
	 */
	public void clearBitmap() {
		((ImageView) this.findViewById(R.id.inv_item_image)).setImageDrawable(null);
		this.bitmapTask = null;
	}

	/**
	 * Returns true after reattaching a still-reachable bitmap. Otherwise it sets bitmapLoaded to
	 * false and returns false, meaning the image has to be loaded again.
	 */
	public boolean restoreBitmap() {
		boolean result = false;
		if (this.isBitmapMissing()) {
			this.bitmapLoaded = false;
		} else {
			((ImageView) this.findViewById(R.id.inv_item_image)).setImageBitmap(((Bitmap) this.bitmapRef.get()));
			result = true;
		}
		return result;
	}

	/**
	 * Marks the load as finished: shows the image, sets bitmapLoaded, stores the soft reference
	 * and clears bitmapPending.
	 */
	public void showBitmap(Bitmap bmp) {
		((ImageView) this.findViewById(R.id.inv_item_image)).setImageBitmap(bmp);
		this.bitmapLoaded = true;
		this.bitmapRef = new SoftReference<Bitmap>(bmp);
		this.bitmapPending = false;
	}


	public ItemData getFlingerItemData() {
		return data;
	}

}
