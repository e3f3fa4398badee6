/*
 * A full-screen shop dialog that lists items by category in a paged FlingerController and opens
 * sub-dialogs for item info, creature purchase and currency packs. The constructor and onCreate
 * choose the starting tab from the loaded shop and user data. setItems builds the flinger, wires
 * the tab, close and currency listeners, and registers the dialog for user-data updates. Switching
 * tabs saves each category's page in categoryPositions, reloads items from ShopManager and
 * restores the saved page; onDismiss saves the page again and unregisters. showDialog creates each
 * sub-dialog once per id and refills it from the flinger's selected item on every call.
 */
package com.calnoria.android.game.egyptgame.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.view.PositionedView;
import com.calnoria.android.view.flingview.FlingerController;
import com.calnoria.android.view.flingview.FlingerItem;
import com.calnoria.android.view.flingview.FlingerView;
import com.socialin.android.Logger;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

import garteto.items.ItemActor2;
import garteto.config.Cage;
import garteto.config.Creature;
import garteto.config.ShopItem;
import garteto.config.UserProfile;
import garteto.dialogs.BaseDialog;
import garteto.dialogs.CoinPackDialog;
import garteto.dialogs.CoinPurchaseDialog;
import garteto.dialogs.CoinShopDialog;
import garteto.dialogs.CreatureInfoDialog;
import garteto.dialogs.PurchaseDialog;
import garteto.dialogs.SelectionDialog;
import garteto.game.Refreshable;
import garteto.game.ShopManager;
import garteto.game.UserDataManager;
import garteto.report.CreatureApi;
import garteto.stage.GameStage;
import garteto.util.AppUtils;
import garteto.util.FontLoader;
import garteto.util.GameState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own dismiss, click, tab-change and Refreshable listener, so each callback reads
 * and writes the same currentCategory, flinger and categoryPositions state.
 */
public class ShopDialog extends BaseDialog  implements DialogInterface.OnDismissListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, Refreshable {

    /**
     * Static, so every instance shares it; it is passed unchanged to the FlingerController built
     * in setItems.
     */
    static int layoutMode = 1;
    /**
     * Static and -1 until updateColumnCount matches one of its resolution cases; a resolution it
     * does not match leaves the earlier value in place.
     */
    static int columnCount = -1;
    public FlingerController flinger;
    
    
    UserProfile userData;
    
	private Activity activity2;
	
    /**
     * Holds the "dialog_message" string that createDialog and fillDialog both read for
     * DIALOG_MESSAGE, so it must be set before showDialog(DIALOG_MESSAGE).
     */
    Bundle arguments = new Bundle();
    private static final int DIALOG_INFO = 1;
    private static final int DIALOG_BIRD = 2;
    private static final int DIALOG_SHOP_TUTORIAL = 3;
    private static final int DIALOG_CAGE_TUTORIAL = 4;
    private static final int DIALOG_MESSAGE = 5;
    private static final int DIALOG_CONFIRM_PURCHASE = 7;
    private static final int DIALOG_PURCHASE_COIN = 8;
    private static final int DIALOG_COIN_PURCHASE = 9;
    private static final int DIALOG_COIN_PACKS_PURCHASE = 10;
    private static final int DIALOG_PURCHASE_BIG_COIN = 11;
    /**
     * Compared with a strict greater-than in onCreate, so a level-5 user opens on Creatures and a
     * level-6 user opens on New.
     */
    private static final int LEVEL_THRESHOLD = 5;
	/**
	 * Holds one of the category keys used across this class ("category.new", "category.creatures",
	 * "habitat", "food", "decorative", "temple", "category.inentory"); it is passed to
	 * ShopManager.getItemsByCategory and used as the categoryPositions key.
	 */
	String currentCategory = "category.new";
    
    /**
     * Cache of sub-dialogs keyed by the DIALOG_* ids, filled lazily by showDialog and read by
     * dismissDialog.
     */
    private SparseArray dialogs = new SparseArray();
    /**
     * Maps each category key to the flinger page last shown for it; setItems and onCheckedChanged
     * unbox the value, so every key that currentCategory can hold needs an entry.
     */
    private HashMap categoryPositions = new HashMap();
	/**
	 * Set by prepareBuy and exposed through getBuyDialog.
	 */
	private SelectionDialog buyDialog;
    
	/**
	 * Sets up a title-less full-screen window with a translucent black background, inflates the
	 * layout and picks the initially checked tab before onCreate runs.
	 */
	public ShopDialog( Activity activity) {
		super(activity,R.style.Theme_Dialog_Transparent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
    	this.activity2 = activity;
		
    	setContentView(R.layout.shop_fragment);
    	
    	categoryGroup = (RadioGroup)findViewById(R.id.rb_categories);
    	
    	this.setOnDismissListener(this);
    	
    	
    	// Whatever this block selects, the if/else below sets the checked tab and currentCategory
    	// again in both of its branches.
    	if(UserDataManager.loaded){
    		
    		RadioButton radioButton0 = ((RadioButton)findViewById(R.id.TabNew));
	         radioButton0.setChecked(true);
    		    
				((RadioButton)findViewById(R.id.TabNew)).setTextColor(Color.argb(255,254,228,54));
				currentCategory = "category.new";
    	}
    	// With new items the New tab is preselected; otherwise Creatures is highlighted, every
    	// other tab is set to white and New is removed from the layout.
    	if(ShopManager.getInstance().newItems.size()>0){
	       
    		RadioButton radioButton = ((RadioButton)findViewById(R.id.TabNew));
	         radioButton.setChecked(true);
    		currentCategory = "category.new";
    		
			((RadioButton)findViewById(R.id.TabNew)).setTextColor(Color.argb(255,254,228,54));
			// the "new" tab is hidden while no building is selected
			if(UserDataManager.getInstance().getCurrentBuilding()==null){
				((RadioButton)findViewById(R.id.TabNew)).setVisibility(View.GONE);
			}
    	}
         else{
        	 RadioButton radioButton0 = ((RadioButton)findViewById(R.id.TabCreatures));
	         radioButton0.setChecked(true);
	         ((RadioButton)findViewById(R.id.TabCreatures)).setTextColor(Color.argb(255,254,228,54));
	         ((RadioButton)findViewById(R.id.TabNew)).setTextColor(Color.WHITE);
             ((RadioButton)findViewById(R.id.TabHabitats)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabFood)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabDecorations)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabTemples)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabInventory)).setTextColor(Color.WHITE);
				     
	         currentCategory = "category.creatures";
	         ((RadioButton)findViewById(R.id.TabNew)).setVisibility(View.GONE);
        }

    }
	
	/**
	 * Places the tutorial tooltip overlay centred above the view with the given id, inside the
	 * given container, and plays the push-down animation on it.
	 */
	public void showTooltip(int container, int id){
		PositionedView tooltip =BirdGame.getInstance().attachOverlay((ViewGroup)findViewById(container),R.drawable.cage_tutorial_tooltip);
		
		View view = findViewById(id);
		float totalTop = 0;
		float totalLeft = 0;
		// sum up the offsets of the view and all its parents
		while (view != null) {
			totalTop += view.getTop();
			totalLeft += view.getLeft();
			
			ViewParent parent = view.getParent();
			if (parent instanceof View) {
				view = (View) parent;
			} else {
				view = null;
				break;
			}
		}
	
		// Measuring with unspecified specs gives the tooltip's natural size, which the next lines
		// need before it has been laid out.
		tooltip.view.measure(0, 0);
		// Integer halves are taken before adding. For example, totalLeft 100, a view 80 wide and a
		// tooltip 60 wide give X = 100 + (40 - 30) = 110; with totalTop 300 and a tooltip 50 high,
		// Y = 250.
		float tooltipLeft=totalLeft+(((findViewById(id).getWidth()/2)-(tooltip.view.getMeasuredWidth()/2)));
		float tooltipTop=totalTop-(tooltip.view.getMeasuredHeight());
		tooltip.setX(tooltipLeft);
		tooltip.setY(tooltipTop);
		
		Animation pushDownAnim = AnimationUtils.loadAnimation(activity2, R.anim.pushdown);
		tooltip.view.startAnimation(pushDownAnim);
		 
	}
	
	/**
	 * containerType 1 looks the flinger item up by item id and 2 by bird id; any other value, or
	 * no match, shows nothing.
	 */
	public void showItemTooltip(int layoutId, int id, int containerType){
		FlingerItem item = null;
		if(containerType==1){
			 item = flinger.findItemById(id);
		}else if(containerType==2){
			 item = flinger.findItemByBirdId(id);
		}
		
		if(item != null){
		PositionedView tooltip =BirdGame.getInstance().attachOverlay((ViewGroup)findViewById(R.id.gridLayout),R.drawable.cage_tutorial_tooltip);
		
		View view = item.findViewById(layoutId);
		float totalTop = 0;
		float totalLeft = 0;
		// Here totalTop collects each view's left offset and totalLeft collects its top offset. X
		// is therefore the summed left edge and Y is the summed top edge minus the tooltip height,
		// with no horizontal centring.
		while (view != null) {
			totalTop += view.getLeft();
			totalLeft += view.getTop();
			
			ViewParent parent = view.getParent();
			if (parent instanceof View) {
				view = (View) parent;
			} else {
				view = null;
				break;
			}
		}
	
		tooltip.view.measure(0, 0);
		float tooltipTop=totalLeft-(tooltip.view.getMeasuredHeight());
		float tooltipLeft=totalTop;
		tooltip.setX(tooltipLeft);
		tooltip.setY(tooltipTop);
		
		Animation pushDownAnim = AnimationUtils.loadAnimation(activity2, R.anim.pushdown);
		tooltip.view.startAnimation(pushDownAnim);
		 
		}
	}
	
	/**
	 * Detaches the overlay from gridLayout, the container that showItemTooltip attaches to.
	 */
	public void hideTooltip(){
		BirdGame.getInstance().detachOverlay((ViewGroup) findViewById(R.id.gridLayout));
	}
    
    public Activity getActivity(){
        return activity2;
    }
    
    /**
     * Guards the one-time tab choice and categoryPositions setup in onCreate.
     */
    boolean initialized = false;
	private RadioGroup categoryGroup;
    
	/**
	 * Loads the user profile and, on the first pass with shop data loaded, chooses the tab and
	 * seeds categoryPositions. It also gives the flinger container a measure listener. On a later
	 * pass, when shown is set, it rebuilds the items for the current category.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		 userData = UserDataManager.getInstance().userInfo;
		// While inCreate is true, refresh2 skips its reload, so an update arriving mid-creation
		// does not touch a flinger that may not exist yet.
		inCreate = true;
		if (ShopManager.loaded && !initialized) {
			// The New tab is shown only if the shop has new items and the user config enables it;
			// otherwise the tab state from the constructor stands.
			if (ShopManager.getInstance().newItems.size() > 0 && userData.config.enableNewTab) {
				
				this.findViewById(R.id.TabNew).setVisibility(View.VISIBLE);
				if (UserDataManager.getInstance().userInfo.level>LEVEL_THRESHOLD) {
					

					 ((RadioGroup)findViewById(R.id.rb_categories)).check(R.id.TabNew);
					
					((RadioButton) findViewById(R.id.TabNew)).setTextColor(Color.argb(255, 254, 228, 54));
					 ((RadioButton) findViewById(R.id.TabCreatures)).setTextColor(Color.WHITE);
					 ((RadioButton) findViewById(R.id.TabHabitats)).setTextColor(Color.WHITE);
					 ((RadioButton) findViewById(R.id.TabFood)).setTextColor(Color.WHITE);
                                        ((RadioButton) findViewById(R.id.TabDecorations)).setTextColor(Color.WHITE);
																		  ((RadioButton) findViewById(R.id.TabTemples)).setTextColor(Color.WHITE);
					 ((RadioButton) findViewById(R.id.TabInventory)).setTextColor(Color.WHITE);
					 currentCategory = "category.new";
				}else{
					((RadioButton) findViewById(R.id.TabCreatures)).setChecked(true);
					((RadioButton) findViewById(R.id.TabCreatures)).setTextColor(Color.argb(255, 254, 228, 54));
					((RadioButton) findViewById(R.id.TabNew)).setTextColor(Color.WHITE);
					 ((RadioButton) findViewById(R.id.TabHabitats)).setTextColor(Color.WHITE);
					 ((RadioButton) findViewById(R.id.TabFood)).setTextColor(Color.WHITE);
                                        ((RadioButton) findViewById(R.id.TabDecorations)).setTextColor(Color.WHITE);
					 										  ((RadioButton) findViewById(R.id.TabTemples)).setTextColor(Color.WHITE);
					 ((RadioButton) findViewById(R.id.TabInventory)).setTextColor(Color.WHITE);
					currentCategory = "category.creatures";
				}
			}
			// every category starts on its first page
			categoryPositions.put("category.new",0);
			categoryPositions.put("category.creatures",0);
			categoryPositions.put("decorative",0);
			categoryPositions.put("food",0);
			categoryPositions.put("habitat",0);
                        categoryPositions.put("temple",0);
			// These key strings, including "category.inentory", must match the ones
			// onCheckedChanged assigns exactly, or the unboxing in setItems and onCheckedChanged
			// meets null.
			categoryPositions.put("category.inentory",0);
			((FlingerView) findViewById(R.id.frFlingerContainer)).setMeasureListener(new ShopMeasureListener(this));
		} else if (shown && inCreate) {
			// selectOnly asks ShopManager for the restricted creature list whenever a building is
			// currently selected.
			boolean selectOnly = currentCategory.equals("category.creatures") && UserDataManager.getInstance().getCurrentBuilding()!=null;
			setItems(ShopManager.getInstance().getItemsByCategory(currentCategory,selectOnly),
                    layoutMode,
                    columnCount);
		}
		initialized = true;
		inCreate = false;
	}
	
	/**
	 * Read together with inCreate in onCreate and refresh2 to decide whether the item list is
	 * rebuilt.
	 */
	boolean shown = false;
	
	/**
	 * Posts notification 1 with the current category after the window is shown.
	 */
	@Override
	public void show() {
		super.show();
		GameStage.instance.postNotification(1,null,currentCategory);
	}

	/**
	 * True only for the duration of onCreate.
	 */
	boolean inCreate=false;
	/**
	 * Remembers the page for the category being closed, recycles flinger items and stops listening
	 * for user-data updates. Any exception is swallowed. For example, if setItems never ran,
	 * flinger is null and the listener removal is skipped.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		Logger.log("shopFragment onDismiss");
		try {
			categoryPositions.put(currentCategory,flinger.getSelectedPage());
			flinger.recycleItems();
			if(UserDataManager.getInstance()!=null)
				UserDataManager.getInstance().removeUpdateListener(this);
		} catch (Exception e) {
			

		}

	}
	
    
    /**
     * The column count is chosen from the first entry of AppUtils.findResolutionByDiagonal and
     * from GameState.musicVolume, tested in order. For example, 600 with a volume of 9.0 fails the
     * "< 8.9" test, then matches the later "> 8.9" case and gives 8 columns. A volume of exactly
     * 6.8 or 8.9 matches no case, so columnCount is left as it was.
     */
    public void updateColumnCount(int width, int height) {
        int [] phoneResolution = AppUtils.findResolutionByDiagonal(BirdGame.getInstance().currentActivity);
        if (phoneResolution[0]==320) {
            columnCount = 3;
        }
        else if (phoneResolution[0]==480 && GameState.musicVolume<6.8f) {
            columnCount = 3;
        }
        else if ((phoneResolution[0]==600 && GameState.musicVolume<8.9f) || phoneResolution[0]==1080) {
            columnCount = 4;
        }
        else if (phoneResolution[0]==752) {
            columnCount = 8;
        }
        else if (phoneResolution[0]==1080) {
            columnCount = 8;
        }
        
        else if (phoneResolution[0]==600 && GameState.musicVolume>8.9f) {
            columnCount = 8;
        }
        else if (phoneResolution[0]==480 && GameState.musicVolume>6.8f) {
            columnCount = 4;
        }
    }
    
    
   
    
    /**
     * Any exception from the activity lookup, such as a null activity, is reported as finishing.
     */
    public boolean isActivityFinishing(){
        try{
            return this.getActivity().isFinishing();
        } catch(Exception e) {
            return true;
        }
    }
    
    /**
     * Replaces the flinger with a new FlingerController over the items, sets up the top bar and
     * listeners, and registers for user updates. currentCategory must already have an entry in
     * categoryPositions.
     */
    public void setItems(ArrayList items, int layoutMode, int columnCount) {
    	Logger.log("shopfragment init");
    	 flinger = new FlingerController(this.getActivity(),
                 items,
                 layoutMode,
                 columnCount,(ViewGroup) findViewById(R.id.frFlingerContainer));
    	
    	// With in-app shopping enabled in mode "2", the background absorbs clicks; otherwise it is
    	// hidden.
    	if(UserDataManager.getInstance().userInfo.config.showInappshopping && MainActivity.gameMode.equals("2")){
    		findViewById(R.id.btnEgyptShop).setVisibility(View.INVISIBLE);
    		findViewById(R.id.ivBG).setOnClickListener(new NoOpClickListener(this));
    	}else{
    		findViewById(R.id.ivBG).setVisibility(View.INVISIBLE);
    	}

         // The shop button ends invisible on both paths.
         findViewById(R.id.btnEgyptShop).setVisibility(View.INVISIBLE);      

        flinger.setItemListener(new ItemFlingListener(this));
       
        // Checks the tab matching currentCategory. On the first call the change listener is
        // attached only afterwards, so this sync does not re-enter onCheckedChanged.
        if(currentCategory.equals("category.new")){
        	((RadioGroup)findViewById(R.id.rb_categories)).check(R.id.TabNew);
        }else if(currentCategory.equals("category.creatures")){
        	 ((RadioGroup)findViewById(R.id.rb_categories)).check(R.id.TabCreatures);
        }else if(currentCategory.equals("habitat")){
        	((RadioGroup)findViewById(R.id.rb_categories)).check(R.id.TabHabitats);
        }else if(currentCategory.equals("decorative")){
        	((RadioGroup)findViewById(R.id.rb_categories)).check(R.id.TabDecorations);
        }else if(currentCategory.equals("food")){
        	((RadioGroup)findViewById(R.id.rb_categories)).check(R.id.TabFood);
        }else if(currentCategory.equals("temple")){
        	((RadioGroup)findViewById(R.id.rb_categories)).check(R.id.TabTemples);
        }else if(currentCategory.equals("category.inentory")){
        	((RadioGroup)findViewById(R.id.rb_categories)).check(R.id.TabInventory);
        }
        
        ((RadioGroup)findViewById(R.id.rb_categories)).setOnCheckedChangeListener(this);
        ((Button)findViewById( R.id.btnClose)).setOnClickListener(this);
        
        // Restores the page saved for this category without animation; the unboxing fails if the
        // key has no entry.
        flinger.setCurrentPage((Integer)categoryPositions.get(currentCategory),false);
        
		userData = UserDataManager.getInstance().userInfo;

		TextView tvCoins = (TextView) findViewById(R.id.tvMoneyCount);
		tvCoins.setText(AppUtils.formatInt(userData.money));
		tvCoins.setTypeface(FontLoader.getPrimaryFont(activity2));
		TextView tvFeather = (TextView) findViewById(R.id.tvFeatherCount);
		tvFeather.setTypeface(FontLoader.getPrimaryFont(activity2));
		tvFeather.setText(AppUtils.formatInt(userData.feather));
		
		TextView tvStone = (TextView) findViewById(R.id.tvStoneCount);
		tvStone.setTypeface(FontLoader.getPrimaryFont(activity2));
		tvStone.setText(AppUtils.formatInt(userData.stone));

		findViewById(R.id.plus_m_incoin).setOnClickListener(this);
		findViewById(R.id.plus_m_instone).setOnClickListener(this);
		findViewById(R.id.featherBlock).setOnClickListener(this);
		
		((RadioButton)findViewById(R.id.TabNew)).setTypeface( FontLoader.getSecondaryFont(activity2), Typeface.BOLD);
		((RadioButton)findViewById(R.id.TabCreatures)).setTypeface( FontLoader.getSecondaryFont(activity2), Typeface.BOLD);
		((RadioButton)findViewById(R.id.TabHabitats)).setTypeface( FontLoader.getSecondaryFont(activity2), Typeface.BOLD);
		((RadioButton)findViewById(R.id.TabFood)).setTypeface( FontLoader.getSecondaryFont(activity2), Typeface.BOLD);
		((RadioButton)findViewById(R.id.TabDecorations)).setTypeface( FontLoader.getSecondaryFont(activity2), Typeface.BOLD);
                ((RadioButton)findViewById(R.id.TabTemples)).setTypeface( FontLoader.getSecondaryFont(activity2), Typeface.BOLD);
		((RadioButton)findViewById(R.id.TabInventory)).setTypeface( FontLoader.getSecondaryFont(activity2), Typeface.BOLD);
		 // Pairs with the removal in onDismiss; each setItems call registers again.
		 UserDataManager.getInstance().addUpdateListener(this);
    }
    
	/**
	 * On the first request for an id the dialog is created and cached. Every request refills it
	 * through fillDialog before showing, so reused dialogs reflect the flinger's current
	 * selection.
	 */
	public void showDialog(int id) {
		Dialog d = (Dialog) dialogs.get(id);
		if (d == null) {
			d = createDialog(id);
			dialogs.append(id, d);
			fillDialog(id, d);
			d.show();
		} else {
			fillDialog(id, d);
			d.show();
		}
	}
	
	/**
	 * Builds a sub-dialog for an id; the INFO and BIRD cases read the flinger's selected item, so
	 * one must be selected. An id without a case returns null.
	 */
	protected Dialog createDialog(int id) {
		BaseDialog d = null;
		switch (id) {
		case DIALOG_INFO:
			CreatureInfoDialog creatureDialog = new CreatureInfoDialog(getActivity());
			ShopItem item = (ShopItem) flinger.getSelectedItem().getData();
			// An unrelease date of 0 means the item is released, and the countdown is cleared with
			// 0.
			if(item.getUnreleaseDate()!=0){
				creatureDialog.setUnreleasedCountdown(item.getUnreleaseDate());
			}else{
				creatureDialog.setUnreleasedCountdown(0);
			}
			// The button listeners hold this dialog, and because the result is cached, later
			// showings reuse the same listener objects.
			d = creatureDialog.setPositiveButton(R.string.dialog_button_buy_creature, new ItemDetailListener(this))
					.setNegativeButton(R.string.dialog_button_info_cancel, new ModeOneClickListener(this))				
					.setIcon(((ImageView) flinger.getSelectedItem().findViewById(R.id.ivIcon)).getDrawable());
			break;
		case DIALOG_SHOP_TUTORIAL:
			d = new CreatureInfoDialog(getActivity())
					.setTitleText(R.string.dialog_title_info).setMessage(
							R.string.dialog_text_shop_info).setPositiveButton(
							android.R.string.ok, new ModeThreeClickListener(this));
			break;
		case DIALOG_CAGE_TUTORIAL:
			d = new CreatureInfoDialog(getActivity()).setTitleText(R.string.dialog_title_info).setMessage(R.string.dialog_text_cage_info).setPositiveButton(
					android.R.string.ok, new ShopClickListener(this));
			break;
		case DIALOG_BIRD:
			SelectionDialog birdDialog = new SelectionDialog(getActivity());
			Creature bird = (Creature) flinger.getSelectedItem().getData();
			if(bird.getUnreleaseDate()!=0){
				birdDialog.setCountdown(bird.getUnreleaseDate());
			}else{
				birdDialog.setCountdown(0);
			}
			d = birdDialog;	
			break;
		case DIALOG_MESSAGE:
			d = new CreatureInfoDialog(getActivity()).setTitleText(R.string.dialog_title_info).setMessage(arguments.getString("dialog_message"))
					.setPositiveButton(android.R.string.ok, new ModeFiveClickListener(this));
			break;
		
		
		case DIALOG_CONFIRM_PURCHASE:
			d = new CreatureInfoDialog(getActivity()).setPositiveButton(R.string.dialog_button_info_cancel, new ModeSevenPurchaseClickListener(this))
					.setNegativeButton(R.string.dialog_button_cancel, new ModeSevenClickListener(this));
			break;
		case DIALOG_COIN_PURCHASE:
			d = new CoinPurchaseDialog(getActivity());
			break;
		case DIALOG_PURCHASE_BIG_COIN:
			d = new PurchaseDialog(getActivity());
			break;
		case DIALOG_COIN_PACKS_PURCHASE:
			d = new CoinPackDialog(getActivity());
			break;
		case DIALOG_PURCHASE_COIN:
			// The last case has no break, which is harmless because nothing follows it.
			d = new CoinShopDialog(getActivity());

		}
		return d;
	}


	/**
	 * Sends the creature purchase to CreatureApi.buyParrot with the name typed in the dialog, its
	 * selected index and a one-element sales array holding the current building's claim data. A
	 * current building must be selected.
	 */
	public void submitPurchase(Creature bird, SelectionDialog dialog) {
		JSONArray sales = new JSONArray();
		JSONObject saleItem;
		try {
			saleItem = new JSONObject();
			ItemActor2 currentBuilding = UserDataManager.getInstance().getCurrentBuilding();
			// lastClaimTime is set to the server time first, so claim_seconds carries the server
			// time.
			currentBuilding.data.lastClaimTime=UserDataManager.getInstance().userInfo.serverTime;
			saleItem.put("user_item_id", currentBuilding.data.userItemId);
			saleItem.put("claim_seconds", currentBuilding.data.lastClaimTime);
			saleItem.put("collected_amount", currentBuilding.data.collectedAmount);
			sales.put(saleItem);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The refresh runnable is posted before the request is made, so it runs independently of
		// the purchase result delivered to BuyBirdCallback.
		BirdGame.getInstance().runOnUi(new ShopRefreshRunnable(this));
		CreatureApi.buyParrot(
				userData.uid,
				bird.getParrotId(),
				UserDataManager.getInstance().getCurrentBuilding().data.userItemId,
				((EditText) dialog.findViewById(R.id.tvParrotName)).getText().toString(), 
				dialog.getSelectedIndex(),
				2,
				sales,
				GameState.sessionKey,
				GameState.baseUrl,
				0,
				new BuyBirdCallback(this)
				
				);
	}


	public SelectionDialog getBuyDialog() {
		return buyDialog;
	}


	/**
	 * Blocks user interaction, keeps the dialog for getBuyDialog, makes the creature the current
	 * goal group and matches its habitats through UserDataManager.
	 */
	public void prepareBuy(Creature bird, SelectionDialog dialog) {
		UserDataManager.getInstance().setInteractive(false);		

		buyDialog = dialog;
		UserDataManager.getInstance().setCurrentGoalGroup(bird);
		ArrayList habitats = bird.getHabitats();


		UserDataManager.getInstance().matchAndRewardItemsSimple(habitats,true);	
	}
	/**
	 * Writes the current selection into a dialog, whether it was just created or cached. The BIRD
	 * case also needs findCurrentItem to return a non-null cage.
	 */
	protected void fillDialog(int id, Dialog dialog) {
		final Cage currentItem = UserDataManager.getInstance().findCurrentItem();
		
		switch (id) {
		case DIALOG_INFO:
			ShopItem item = (ShopItem) flinger.getSelectedItem().getData();
			
			// Either the item description or a price message is shown. If the currency is none of
			// coin, feather or stone, the message stays empty.
			if(item.getDescription()!=null && !item.getDescription().equals("")){
				((CreatureInfoDialog) dialog).setMessage(item.getDescription());	
			}else{
				// no description: show the price in its currency instead
				Resources res = getActivity().getResources();
				String mesg ="";
			
				if(item.getPriceCurrency().equals("coin")){
					mesg = String.format(res.getString(R.string.price_message), item.getPrice(), BirdGame.getInstance().activity.getString(R.string.coins_name));	
				}else if(item.getPriceCurrency().equals("feather")){
					mesg = String.format(res.getString(R.string.price_message), item.getPrice(), BirdGame.getInstance().activity.getString(R.string.feathers_name2));	
				}else if(item.getPriceCurrency().equals("stone")){
					mesg = String.format(res.getString(R.string.price_message), item.getPrice(), BirdGame.getInstance().activity.getString(R.string.stones_name2));	
				}
				((CreatureInfoDialog) dialog).setMessage(mesg);	
			}
			

			if(item.getUnreleaseDate()!=0){
				((CreatureInfoDialog) dialog).setUnreleasedCountdown(item.getUnreleaseDate());
			}else{
				((CreatureInfoDialog) dialog).setUnreleasedCountdown(0);
			}
			
			((CreatureInfoDialog) dialog).setTitleText(item.getName())
					.setIcon(((ImageView) flinger.getSelectedItem().findViewById(R.id.ivIcon)).getDrawable());
			break;
		case DIALOG_MESSAGE:
			((CreatureInfoDialog) dialog).setMessage(arguments.getString("dialog_message"));
			break;
		case DIALOG_CONFIRM_PURCHASE:
			ShopItem itemConfirm = (ShopItem) flinger.getSelectedItem().getData();
			((CreatureInfoDialog) dialog).setMessage(R.string.dialog_text_shop_confirm);
			((CreatureInfoDialog) dialog).setTitleText(itemConfirm.getName())
					.setIcon(((ImageView) flinger.getSelectedItem().findViewById(R.id.ivIcon)).getDrawable());
			break;
		
		case DIALOG_BIRD:
			final Creature bird = (Creature) flinger.getSelectedItem().getData();
			final SelectionDialog birdDialog = (SelectionDialog) dialog;
		
			String name = birdDialog.getSelectedName();
			((TextView) dialog.findViewById(R.id.tvParrotName)).setText(name);
			((TextView) dialog.findViewById(R.id.tvParrotName)).setTypeface( FontLoader.getSecondaryFont(activity2), Typeface.BOLD );
			((TextView) dialog.findViewById(R.id.tvBirdCostedBox)).setTypeface(FontLoader.getSecondaryFont(activity2), Typeface.BOLD);
			((TextView) dialog.findViewById(R.id.tvFree)).setTypeface( FontLoader.getSecondaryFont(activity2));
			((SelectionDialog) dialog).setPreviewImage(((ImageView) flinger.getSelectedItem().findViewById(R.id.ivIcon)).getDrawable());
		    
			
			// Any positive coin price is shown in coins; otherwise the feather price is used. For
			// example, price 0 with a feather price of 15 shows "feather" 15.
			if(bird.getPrice() > 0){
				
				birdDialog.setPriceLabel("coin", bird.getPrice());
				
			}else{
				birdDialog.setPriceLabel("feather", bird.getBuyPriceFeather());
				
			}
			
			birdDialog.setHeader(bird.getTitle());
			birdDialog.setSubtitle(bird.getDescription());
			// A missing gene image is reported through CreatureApi.startPreload with the stack
			// trace, and the dialog is still filled and shown.
			try {
				birdDialog.showGenes(bird);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				CreatureApi.startPreload("Exception in BirdBuyDialog setGeneImages: " + AppUtils.stackTraceToString(e), BirdGame.getInstance().activity.getApplicationContext());
			}
			if(bird.getUnreleaseDate()!=0){
				birdDialog.setCountdown(bird.getUnreleaseDate());
			}else{
				birdDialog.setCountdown(0);
			}
			birdDialog.setRate(bird);
			birdDialog.showTraits(bird);
			// Preselects the entry that the current cage's compareByType result points to.
			birdDialog.setSelectedIndex(currentItem.compareByType());

			// New listeners are set on every fill so that Buy acts on the creature selected now,
			// not the one from the dialog's first showing.
			birdDialog.findViewById(R.id.ivBuyButton).setOnClickListener(new ShopButtonListener(this, bird,birdDialog));
			birdDialog.findViewById(R.id.btnCloseBirdDialog).setOnClickListener(new CloseShopListener(this));
			break;
		
		}
		
	}
	
	/**
	 * Posts the runnable through BirdGame.runOnUi.
	 */
	void runOnGameThread(Runnable runnable){
    	BirdGame.getInstance().runOnUi(runnable);
    }
	
	/**
	 * Swallows any exception thrown while dismissing, for example when the window is already gone.
	 */
	final void closeSafely(){
		try{	
			dismiss();
		}
		catch(Exception e){
		
		}
	}
	/**
	 * Setting this flag before dismiss skips notification 2 for that one dismissal; dismiss clears
	 * it afterwards.
	 */
	boolean suppressDismissLog = false;
	@Override
	public void dismiss() {
		super.dismiss();
		if(!suppressDismissLog){
			GameStage.instance.postNotification(2,null,null);
		}
		suppressDismissLog = false;
	}

    
	/**
	 * A missing or uncreated id gives null from the cache; the resulting exception is caught and
	 * only logged.
	 */
	public void dismissDialog(int id){
		try{
			Dialog d = (Dialog)dialogs.get(id);
			d.dismiss();
		}catch (Exception ex){
			Logger.logError("dialog does not dismissed id is: " + id);
		}
	}
	

    
    /**
     * Runs when the user switches tabs. The listener is attached at the end of setItems, so
     * flinger already exists here.
     */
    @Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioGroup.LayoutParams rprms= new RadioGroup.LayoutParams(activity2, null);
		rprms.setMargins(4, 65, 0, 0);
		RadioGroup.LayoutParams lprms= new RadioGroup.LayoutParams(activity2, null);
		lprms.setMargins(4, 58, 0, 0);
		
		// The page is saved under the category being left, before currentCategory changes.
		categoryPositions.put(currentCategory,flinger.getSelectedPage());
	     // The checked tab is highlighted yellow and all others set to white. An unknown checkedId
	     // leaves currentCategory unchanged but still reloads its items.
	     if(checkedId == R.id.TabNew ){
	         
	        
	         ((RadioButton)findViewById(R.id.TabNew)).setTextColor(Color.argb(255,254,228,54));
	         ((RadioButton)findViewById(R.id.TabCreatures)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabHabitats)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabFood)).setTextColor(Color.WHITE);
	        
                 ((RadioButton)findViewById(R.id.TabDecorations)).setTextColor(Color.WHITE);
 ((RadioButton)findViewById(R.id.TabTemples)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabInventory)).setTextColor(Color.WHITE);
	         currentCategory = "category.new";
	     }else if(checkedId == R.id.TabCreatures){
	         
	         ((RadioButton)findViewById(R.id.TabCreatures)).setTextColor(Color.argb(255,254,228,54));
	         ((RadioButton)findViewById(R.id.TabNew)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabHabitats)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabFood)).setTextColor(Color.WHITE);
                 ((RadioButton)findViewById(R.id.TabDecorations)).setTextColor(Color.WHITE);
 ((RadioButton)findViewById(R.id.TabTemples)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabInventory)).setTextColor(Color.WHITE);
	         currentCategory = "category.creatures";
	     
	     }else if(checkedId == R.id.TabHabitats){
	         
	        
	         ((RadioButton)findViewById(R.id.TabHabitats)).setTextColor(Color.argb(255,254,228,54));
	         ((RadioButton)findViewById(R.id.TabNew)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabCreatures)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabFood)).setTextColor(Color.WHITE);
                 ((RadioButton)findViewById(R.id.TabDecorations)).setTextColor(Color.WHITE);
 ((RadioButton)findViewById(R.id.TabTemples)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabInventory)).setTextColor(Color.WHITE);
	         currentCategory = "habitat";
	     }else if(checkedId == R.id.TabFood){
	         
	         ((RadioButton)findViewById(R.id.TabFood)).setTextColor(Color.argb(255,254,228,54));
	         ((RadioButton)findViewById(R.id.TabNew)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabCreatures)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabHabitats)).setTextColor(Color.WHITE);
                 ((RadioButton)findViewById(R.id.TabDecorations)).setTextColor(Color.WHITE);
 ((RadioButton)findViewById(R.id.TabTemples)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabInventory)).setTextColor(Color.WHITE);
	         currentCategory = "food";
	     }else if(checkedId == R.id.TabDecorations){
	         
	         ((RadioButton)findViewById(R.id.TabDecorations)).setTextColor(Color.argb(255,254,228,54));
	         ((RadioButton)findViewById(R.id.TabNew)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabCreatures)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabHabitats)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabFood)).setTextColor(Color.WHITE);
		  ((RadioButton)findViewById(R.id.TabTemples)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabInventory)).setTextColor(Color.WHITE);
	         currentCategory = "decorative";
	     } 
                else if(checkedId == R.id.TabTemples){																						  
	         ((RadioButton)findViewById(R.id.TabTemples)).setTextColor(Color.argb(255,254,228,54));
	         ((RadioButton)findViewById(R.id.TabNew)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabCreatures)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabHabitats)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabFood)).setTextColor(Color.WHITE);
                 ((RadioButton)findViewById(R.id.TabDecorations)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabInventory)).setTextColor(Color.WHITE);
	         currentCategory = "temple";
                } 
     
	     else if(checkedId == R.id.TabInventory){
	         
	         ((RadioButton)findViewById(R.id.TabInventory)).setTextColor(Color.argb(255,254,228,54));
	         ((RadioButton)findViewById(R.id.TabNew)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabCreatures)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabHabitats)).setTextColor(Color.WHITE);
	         ((RadioButton)findViewById(R.id.TabFood)).setTextColor(Color.WHITE);
                 ((RadioButton)findViewById(R.id.TabDecorations)).setTextColor(Color.WHITE);
 ((RadioButton)findViewById(R.id.TabTemples)).setTextColor(Color.WHITE);
 							       							        currentCategory = "category.inentory";
	     }
	     boolean selectOnly = false;
	     // With a building selected, the Creatures tab loads the restricted list and the New tab
	     // is removed.
	     if(currentCategory.equals("category.creatures") && UserDataManager.getInstance().getCurrentBuilding()!=null){
	    	 selectOnly = true;
	    	 ((RadioButton) this.findViewById(R.id.TabNew)).setVisibility(View.GONE);
	     }
	
	    	// The item list is replaced, the page last saved for the new category is restored, and
	    	// notification 7 is posted with the category.
	    	flinger.setItems(ShopManager.getInstance().getItemsByCategory(currentCategory,selectOnly));
			flinger.setCurrentPage((Integer)categoryPositions.get(currentCategory),false);
			GameStage.instance.postNotification(7,null,currentCategory);
}

	/**
	 * Close dismisses through closeSafely. The coin "+" opens CoinShopDialog, the stone "+" opens
	 * CoinPurchaseDialog and the feather block opens PurchaseDialog.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnClose) {
			closeSafely();
		} else if (v.getId() == R.id.plus_m_incoin) {
			showDialog(DIALOG_PURCHASE_COIN);

		} else if (v.getId() == R.id.plus_m_instone) {
			showDialog(DIALOG_COIN_PURCHASE);

		} else if (v.getId() == R.id.featherBlock) {
			showDialog(DIALOG_PURCHASE_BIG_COIN);
		}

	}
	
	/**
	 * Refreshable callback: the CoinsLabelUpdater is posted to the UI thread because the caller's
	 * thread is not fixed here.
	 */
	@Override
	public void refresh() {
		BirdGame.getInstance().runOnUi(new CoinsLabelUpdater(this));

	}
	/**
	 * Re-reads the user data and updates tab visibility. When shown and outside onCreate, it also
	 * refreshes the labels and reloads the current category's items. A selected building forces
	 * the Creatures category.
	 */
	public void refresh2() {
		if (UserDataManager.getInstance().getCurrentBuilding() != null) {
			currentCategory = "category.creatures";
		}
		userData = UserDataManager.getInstance().userInfo;
		if (ShopManager.getInstance().newItems.size() > 0 && userData.config.enableNewTab) {
			
			this.findViewById(R.id.TabNew).setVisibility(View.VISIBLE);
		} else {
			this.findViewById(R.id.TabNew).setVisibility(View.GONE);
			// When New is hidden while selected, Creatures is checked; if the change listener is
			// attached, onCheckedChanged runs and saves and reloads as for a user tap.
			if(currentCategory.equals("category.new")){
				((RadioGroup)findViewById(R.id.rb_categories)).check(R.id.TabCreatures);
			}
		}
		

		// The Inventory tab is hidden only while a building is selected on Creatures and is shown
		// again in every other case.
		if (shown && !inCreate) {
			refresh();
			
			boolean selectOnly = false;
			if (currentCategory.equals("category.creatures") && UserDataManager.getInstance().getCurrentBuilding()!=null) {
				selectOnly = true;
				((RadioButton) this.findViewById(R.id.TabNew)).setVisibility(View.GONE);
				((RadioButton) this.findViewById(R.id.TabInventory)).setVisibility(View.GONE);
			}else{
				((RadioButton) this.findViewById(R.id.TabInventory)).setVisibility(View.VISIBLE);
			}
			
			// Unlike onCheckedChanged, this reload does not restore the saved page.
			flinger.setItems(ShopManager.getInstance().getItemsByCategory(currentCategory,selectOnly));
		}
	}

	/**
	 * Returns the RadioGroup found in the constructor, or whatever setCategoryGroup stored later.
	 */
	public RadioGroup getCategoryGroup() {
		return categoryGroup;
	}

	public void setCategoryGroup(RadioGroup categoryGroup) {
		this.categoryGroup = categoryGroup;
	}
    
}
