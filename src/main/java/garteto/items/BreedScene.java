/*
 * Runs a breeding building that takes two creatures, tracks their breed as a Breeding record and
 * hands out the result. addCreature hides each chosen creature and puts its icon into a popup.
 * When the second creature arrives, it reveals the popup and, if a record was given, calls
 * sortChildren. In scaleMode 1, sortChildren either enables touches on the popup or schedules a
 * notification and a repeating one-second timer. While pendingRecord is set, act redraws the popup
 * each frame as a countdown or a ready state. finishBreed removes the record, pays the reward and
 * returns both creatures.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.screen.GameScreen;
import garteto.util.AppUtils;
import garteto.util.GameState;
import garteto.util.NotificationScheduler;
import garteto.util.Timer;
import aurelienribon.tweenengine.Tween;
import garteto.config.Breeding;
import garteto.config.GameItem;
import garteto.creature.Creature;
import garteto.ship.BreedPopup;
import garteto.ship.BreedProgressGroup;
import garteto.ship.FrameAnimation;
import garteto.ship.FrameEvent;
import garteto.game.UserDataManager;

public class BreedScene extends ItemActor2 {

	/**
	 * Breed in progress, set by addCreature or applyTileState and read by act each frame to choose
	 * the popup state.
	 */
	Breeding pendingRecord;
	/**
	 * Frames for the creature figure; an empty array leaves selectedCreature null.
	 */
	Array creatures = null;
	
	FrameAnimation selectedCreature = null;
	private ArrayList iconImages = null;
	private BreedPopup iconGroup;
	FrameEvent slotView;

	private Timer pendingAction = null;
	
	/**
	 * Creatures chosen for breeding, in the order added; applyTileState stores index 0 as mother
	 * and index 1 as father.
	 */
	private ArrayList selected2;

	public BreedScene(GameStage owner, GameItem data, ArrayList<Array> cn,
			Array selectedCreatures, ArrayList diffCreatures) {
		super(owner, data, cn, diffCreatures);

		creatures = selectedCreatures;
		
		selected2 = new ArrayList<Creature>();
		iconImages = new ArrayList();
		// The figure is built only when there are frames; otherwise selectedCreature stays null.
		if(this.creatures.size>0){
			selectedCreature = new FrameAnimation(creatures);
			addActor(selectedCreature);
			selectedCreature.moveBy(16, 0);
			selectedCreature.showFrame(1);
			
			
			selectedCreature.addListener(touchListener);

			
			if(GameState.debugMode){
				selectedCreature.setScale(2);
			}
		}
		
		iconGroup = new BreedPopup(owner);
		// Centres the popup over the item group, then shifts it 19 units right; e.g. group width
		// 200 and popup width 100 give x = 100 - 50 + 19 = 69.
		iconGroup.setX(itemGroup.getWidth()/2-iconGroup.getWidth()/2 + 19);
		iconGroup.setY(itemGroup.getHeight()*0.7f);
		addActor(iconGroup);

		// Stays hidden until addCreature receives the second creature.
		iconGroup.setVisible(false);
	}

	@Override
	protected boolean isSelfOrItem(Actor child) {
		// Treats the creature figure as part of this item, along with the item group.
		return child.equals(this) || child.equals(itemGroup) ||child.equals(selectedCreature);
	}

	/**
	 * Reads pendingRecord and the names of both entries in selected2, so the record and two
	 * creatures must already be set.
	 */
	public void sortChildren() {
		if (GameState.scaleMode == 1) {
			if(pendingRecord.completed){
				enableTouch();
			}else{
				
				NotificationScheduler.scheduleBreed(BirdGame.getInstance().activity,pendingRecord.remainBreedSeconds,((Creature)selected2.get(0)).getInfo().name,((Creature)selected2.get(1)).getInfo().name);
				// Repeating one-second timer, registered under the class name plus the user item
				// id, so each building gets its own key.
				pendingAction = new Timer(1, true, true,new TimerFinishedListener(this));
				
				BirdGame.getInstance().putUpdateable(getClass().getName()+data.userItemId, pendingAction);
			}
		}
	}
	
	private InputListener touchListener2 = new AddSlotListener(this);

	@Override
	public void addTouchListener() {
		touchListener = new FoodTouchListener(this);
		itemGroup.addListener(touchListener);
	}

	@Override
	public void toggleSelected() {
		if (this.equals(gameScreen.hudController.getFocus())) {
			gameScreen.hudController.setAnimate(false);
			gameScreen.hudController.showBuildingMenu(this);
			gameScreen.hudController.setAnimate(true);
		}
	}

	/**
	 * Starts a new breed from the two selected creatures. Remaining and total time both take the
	 * given period, and the record is added to the current item's breedings. With fewer than two
	 * selections, the get calls throw IndexOutOfBoundsException.
	 */
	public void applyTileState(int stateChangePeriod) {
		pendingRecord = new Breeding();
		pendingRecord.upIdMother=Integer.valueOf(((Creature)selected2.get(0)).getInfo().userParrotId);
		pendingRecord.upIdFather=Integer.valueOf(((Creature)selected2.get(1)).getInfo().userParrotId);
		pendingRecord.remainBreedSeconds = stateChangePeriod;
		pendingRecord.breedPeriod=stateChangePeriod;
		pendingRecord.completed = false;
		pendingRecord.userItemId=Integer.valueOf(data.userItemId);
		UserDataManager.getInstance().findCurrentItem().breedings.add(pendingRecord);
	}
	public Breeding resetColor(){
		return pendingRecord;
	}
	
	/**
	 * Returns the live list, not a copy; finishBreed swaps in a new list, so holders of the old
	 * one keep the previous creatures.
	 */
	public ArrayList getSelected() {
		return selected2;
	}

	
	/**
	 * br may be null; the stored record is then null and sortChildren is skipped once the pair is
	 * complete.
	 */
	public void addCreature(Creature c,Breeding br) {
		pendingRecord = br;
		c.getSprite().setVisible(false);
		
		Image icon = new Image(GameScreen.instance.getTexture2("/Android/data/com.calnoria.egyptgame/.cache/.creature_icons/adult/" + c.getInfo().colors + ".png"));
		iconGroup.addToSlot(icon);
		iconImages.add(icon);
		
		selected2.add(c);
		iconGroup.setTouchable(Touchable.disabled);
		// Only the addition that makes the size exactly 2 triggers the reveal; a third addition
		// does nothing more here.
		if (selected2.size() == 2) {
			iconGroup.setVisible(true);
			iconGroup.setTouchable(Touchable.disabled);
			
			animateIn();
			if(br!=null)sortChildren();
			GameStage.instance.hudController.refresh();
		}
	}
	public void animateIn(){
		// Fires AnimationCompleteListener once, 0.4 seconds after the tween starts.
		Tween tween = Tween.call(new AnimationCompleteListener(this)).delay(0.4f);
		tween.start(BirdGame.getInstance().stage);
	}
	/**
	 * In scaleMode 1, the popup reacts to touches through AddSlotListener, and event 27 is sent to
	 * the stage's listeners.
	 */
	public void enableTouch() {
		if (GameState.scaleMode == 1) {
			iconGroup.setTouchable(Touchable.enabled);
				iconGroup.addListener(touchListener2);
				GameStage.instance.notifyListeners(
						27, null, null);		
			
		}

	}

	/**
	 * Ends a breed: drops the record, pays the reward, returns both creatures to their spawn areas
	 * grown-up (stage 3) and active, and clears the lists.
	 */
	public void finishBreed() {
		
		UserDataManager.getInstance().findCurrentItem().breedings.remove(pendingRecord);
		selectedCreature.showFrame(1);
		// 1-based index of the first entry in state 0, or 0 if there is none
		int clawCount = 0;
		// Scans the entries of the stage's listener scene, each cast to BreedProgressGroup; e.g.
		// if the first state-0 entry is at index 2, clawCount becomes 3.
		for (int i = 0; i < GameStage.instance.getListener().getItems().size(); i++) {
			BreedProgressGroup o = (BreedProgressGroup) GameStage.instance.getListener().getItems().get(i);
			if (((BreedProgressGroup) o).getMenu().getFrameIndex() == 0) {
				clawCount = i + 1;
				break;
			}
		}
		
		
		// The reward call gets both creatures, the slot number found above and this building's id.
		UserDataManager.getInstance().collectRandomReward(selected2, null, clawCount, Integer.valueOf(data.userItemId));
	
		// Icons are taken off the popup before the list is replaced below, since the new list no
		// longer holds them.
		for (int i = 0; i < iconImages.size(); i++) {
			((Image)iconImages.get(i)).remove();
		}
		for (int i = 0; i < selected2.size(); i++) {
			((Creature)selected2.get(i)).getInfo().stage=3;
			((Creature)selected2.get(i)).getInfo().selected=true;
			((Creature)selected2.get(i)).getSpawnArea().addActor((Actor)selected2.get(i));
			((Creature)selected2.get(i)).getSprite().setVisible(true);
		}
		
		
		// Fresh lists, so the next addCreature counts from zero and the check for two works again.
		selected2 = new ArrayList();
		iconImages = new ArrayList();

		iconGroup.hide();
		GameStage.instance.notifyListeners(28,
				null, null);
	}

	@Override
	public void act(float delta) {
		// A remaining time of zero or a completed flag both give state 1; e.g. 90 seconds left and
		// not completed gives state 0 with the 90 seconds formatted as hint text.
		if(pendingRecord!=null){
			if(pendingRecord.remainBreedSeconds!=0&&!pendingRecord.completed){
				iconGroup.setState(0);
				iconGroup.setHintText(AppUtils.formatDuration(pendingRecord.remainBreedSeconds,true));
			}else{
				iconGroup.setState(1);
			}
			
		}
		
		
		// isBaseStage and hasProgressBar drive a small cycle: show the bar when the item leaves
		// its base stage, refresh it, and swap it for the exp icon when the item returns.
		if (!isBaseStage() && !hasProgressBar) {
			showProgressBar();
			
			
		}
		if (!isBaseStage() && hasProgressBar) {
			timer += delta;
			// Updates once per accumulated second rather than every frame; e.g. period 60 and
			// stateChangeTime 45 set the bar to 15 of 60.
			if (timer >= 1f) {
				progressBar.setValueInRange(data.stateChangePeriod
						- data.stateChangeTime, 0, data.stateChangePeriod);
				timer = 0;
			}
		}

		if (isBaseStage() && hasProgressBar) {
			hideProgressBar();
			
			showExpIcon(expListener);
			
			
			// Refreshes the building menu only if this item has HUD focus.
			toggleSelected();
		}
		super.act(delta);
	}

	
	@Override
	protected void animateScale(float scale, float dur) {
		// Both the item group and the creature figure get an endless tween (repeat -1), and each
		// is then registered with the stage as a touched view.
		Tween.to(itemGroup, 5, dur).target(scale, scale, scale)
				.repeat(-1, 0).start(BirdGame.getInstance().stage);
		GameStage.instance.addTouchedActorView(itemGroup);
		Tween.to(selectedCreature, 5, dur)
				.target(scale, scale, scale).repeat(-1, 0).start(BirdGame.getInstance().stage);
		GameStage.instance.addTouchedActorView(selectedCreature);
	}


	
}
