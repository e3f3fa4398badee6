/*
 * An item that hosts a row of breeding slots: one BreedProgressGroup for each frame set passed in,
 * with only as many visible as the creature limit allows. addItem puts a creature into the first
 * slot whose menu is on frame 0 and starts a frame loop chosen by the creature's age; removeItem
 * empties the matching slot. sortedItems tracks the placed creatures in slot-index order. act()
 * swaps the progress bar for the exp icon once the base stage is reached, and touches go to
 * ItemGroupTouchListener.
 */
package garteto.items;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.util.GameState;
import aurelienribon.tweenengine.Tween;
import garteto.config.GameItem;
import garteto.creature.Creature;
import garteto.ship.BreedProgressGroup;
import garteto.ship.BreedStageMenu;
import garteto.game.UserDataManager;

public class ItemGroup extends ItemActor2 {
    /**
     * The creatures currently placed, sorted by slot index after each add; its size is the
     * occupied count that getSortedItems callers see.
     */
    private ArrayList sortedItems = new ArrayList();
    private ArrayList itemData = null;
    public ArrayList getItems() {
        return itemViews;
    }
    /**
     * One BreedProgressGroup for each entry of itemData, in the same order; getItems returns this
     * list itself.
     */
    private ArrayList itemViews = new ArrayList();

    public ItemGroup(GameStage gs, GameItem item, ArrayList items, ArrayList _itemData, ArrayList positions) {
        super(gs, item, items, positions);
        this.itemData = _itemData;
        resetColor();
    }
    
    /**
     * Builds a slot for each frame set, showing the bed frame with touches disabled. Slots past
     * the creature limit start hidden; for example, a limit of 2 hides the third and later slots.
     */
    public void resetColor() {
        for(int i = 0; i < itemData.size(); i++)
        {
            BreedStageMenu menu = new BreedStageMenu((Array)itemData.get(i));
            BreedProgressGroup slotHolder = new BreedProgressGroup(gameScreen, menu);
            slotHolder.setTouchable(Touchable.disabled);
            menu.moveBy(16F, 0.0F);
            menu.setTouchable(Touchable.disabled);
            menu.showFrame(menu.getBedStage().eventId);
            addActor(slotHolder);
            if(i + 1 > data.stateCreatureLimit){
            	slotHolder.setVisible(false);
            }
            itemViews.add(slotHolder);
            if(GameState.debugMode)
            {
                slotHolder.getMenu().setScale(2F);
            }
        }


    }
    
    /**
     * Playback restarts a random 1 to 30 frames past the ready-end stage.
     */
    public void startRandomCycle(BreedProgressGroup slotHolder) {
        int rand = MathUtils.random(1, 30);
        slotHolder.getMenu().playFrame(rand + slotHolder.getMenu().getReadyBabyEndStage().eventId);
    	// When the late ready-end frame fires, BabyCryCallback jumps back to the ready-end frame,
    	// so the loop continues until the slot is reset.
    	slotHolder.getMenu().getReadyBabyEndLateStage().listener = new BabyCryCallback(this);
    }
    
    /**
     * Plays from the baby start frame; when the baby end frame fires, ItemResetCallback jumps back
     * to the start, so older creatures loop.
     */
    public void startFixedCycle(BreedProgressGroup slotHolder) {
    	slotHolder.getMenu().playFrame(slotHolder.getMenu().getBabyStartStage().eventId);
    	slotHolder.getMenu().getBabyEndStage().listener = new ItemResetCallback(this);
    }

	/**
	 * Fills the first idle slot, meaning one whose menu is on frame 0. If no slot is idle, the
	 * creature is not placed and sortedItems is unchanged.
	 */
	public void addItem(Creature item) 
    {
		boolean added = false;
		
    	for (int i = 0; i < itemViews.size(); i++)
    	{
    		if (((BreedProgressGroup) itemViews.get(i)).getMenu().getFrameIndex() != 0) continue;
    		((BreedProgressGroup) itemViews.get(i)).setData(item.getInfo());
    		((BreedProgressGroup) itemViews.get(i)).startProgress();
    		((BreedProgressGroup) itemViews.get(i)).getMenu().setProgressSlot(((BreedProgressGroup) itemViews.get(i)));
    		
    		// Creatures with an age above 0 get the fixed start-to-end loop; an age of 0 or less
    		// gets the loop with a random offset.
    		if(item.getInfo().age > 0){
    			startFixedCycle((BreedProgressGroup) itemViews.get(i));
            } else {
            	startRandomCycle((BreedProgressGroup) itemViews.get(i));
            }
    		
    		added = true;
    		break;
    	}
    	if(added){
            sortedItems.add(item);
            Collections.sort(sortedItems, new ItemPriorityComparator(this));
        }
    }
    
    
    public ArrayList getSortedItems(){
    	return sortedItems;
    }
    

		
	/**
	 * Puts the slot whose creature has the same userParrotId back on its bed frame and clears it.
	 * The creature is removed from sortedItems and from the stage even when no slot matches.
	 * finallyDelete also drops its info from the current item's parrots list.
	 */
	public void removeItem(Creature item, boolean finallyDelete) {
    	for (int i = 0; i < itemViews.size(); i++)
    	{
    		if (((BreedProgressGroup)itemViews.get(i)).getData() != null && ((BreedProgressGroup)itemViews.get(i)).getData().userParrotId.equals(item.getInfo().userParrotId)) {
    			((BreedProgressGroup)itemViews.get(i)).getMenu().showFrame(((BreedProgressGroup)itemViews.get(i)).getMenu().getBedStage().eventId);
    			((BreedProgressGroup)itemViews.get(i)).setData(null);
    			((BreedProgressGroup)itemViews.get(i)).stopProgress();
    			break;
    		}
    	}
    	
    	sortedItems.remove(item);
		
		if (finallyDelete) {
    		UserDataManager.getInstance().findCurrentItem().parrots.remove(item.getInfo());
		}
		
    	GameStage.instance.removeAnimal(item);
    }

	
	/**
	 * The listener goes on itemGroup and handles both drag placement and taps.
	 */
	@Override
	public void addTouchListener() {
		ItemGroupTouchListener itemTouch = new ItemGroupTouchListener(this);
		itemGroup.addListener(itemTouch);
	}
	
	/**
	 * Outside the base stage, the progress bar is synced once per second with the time spent; for
	 * example, period 600 with 150 left gives 450 of 600. At the base stage the bar is replaced by
	 * the exp icon.
	 */
	@Override
	public void act(float delta) {
		
		if (!isBaseStage() && !hasProgressBar) {
			showProgressBar();
		}
		
		if (!isBaseStage() && hasProgressBar) {
			timer += delta;
			if (timer >= 1.0f) {
				progressBar.setValueInRange(data.stateChangePeriod - data.stateChangeTime, 0, data.stateChangePeriod);
				timer = 0;
			}
		}
		
		if (isBaseStage() && hasProgressBar) {
			hideProgressBar();
			showExpIcon(expListener);
		}
		
		super.act(delta);
		
	}
	
	/**
	 * Reveals the slots up to the creature limit and keeps them untouchable, so touches reach the
	 * group; slots past the limit keep their current visibility.
	 */
	@Override
    public void onAdvance() {
        for(int i = 0; i < itemViews.size(); i++)
        {        
        	if(i + 1 > data.stateCreatureLimit){
            	continue;
            }
        	((BreedProgressGroup)itemViews.get(i)).setVisible(true);
        	((BreedProgressGroup)itemViews.get(i)).setTouchable(Touchable.disabled);
        }
    }
	
	/**
	 * Pulses the group and every slot's menu together with endless scale tweens, registering each
	 * one with the stage's touched views.
	 */
	@Override
	protected void animateScale(float min, float duration) {
	       // repeating scale pulse
        ((Tween)Tween.to(itemGroup, 5, duration).target(min,min,min).repeat(-1, 0)).start(BirdGame.getInstance().stage);
        GameStage.instance.addTouchedActorView(itemGroup);
        for(int i = 0; i < itemViews.size(); i++){
            ((Tween)Tween.to(((BreedProgressGroup)itemViews.get(i)).getMenu(), 5, duration).target(min,min,min).repeat(-1, 0)).start(BirdGame.getInstance().stage);
        	GameStage.instance.addTouchedActorView(((BreedProgressGroup)itemViews.get(i)).getMenu());	
        }	
		
	}
}
