/*
 * Keeps the list of roaming bird bots on a GameStage and decides when and where new ones appear.
 * The constructor preloads bird assets and registers a repeating spawn timer. That timer's
 * SpawnTimerListener reads bots and spawnCounter and then calls spawnBot. spawnBot picks a source
 * building with pickRandomReadyIndex, which is only safe after hasTwoReadyBots has returned true.
 * Stopping a pray timer hands the panel's animals back to the bot list, and clearBots and
 * removeBot take bots off both the list and the stage.
 */
package garteto.game;

import java.util.ArrayList;

import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.creature.Animal;
import garteto.map.FarmerActor;
import garteto.items.ItemActor2;
import garteto.items.PrayPanel;
import garteto.config.Bird;
import garteto.config.GameItem;
import garteto.screen.GameScreen;
import garteto.stage.GameStage;
import garteto.util.AppUtils;
import garteto.util.GameState;
import garteto.util.Timer;

public class BotManager {
	
	/**
	 * Animals currently roaming as bots; SpawnTimerListener reads its size directly to decide how
	 * many more to spawn.
	 */
	ArrayList bots = new ArrayList();
	/**
	 * Refilled by SpawnTimerListener when it reaches zero, and lowered by one on each spawnBot
	 * call that gets past its early returns.
	 */
	int spawnCounter = 0;
	
	GameStage board;
	
	public Timer spawnTimer;

	public BotManager(GameStage board) {
		this.board = board;
		
		preloadBirds();
		
		// Registered with BirdGame's updateable list so it is advanced; each expiry runs
		// SpawnTimerListener.onTimerEnd.
		spawnTimer = new Timer(3f, true, new SpawnTimerListener(this));
		BirdGame.getInstance().addUpdateable(spawnTimer);
	}

	private void preloadBirds() {
		FarmerActor.preload(GameState.languageCode+"birds/high"+"/1/", true);
	}

	public ArrayList getBots() {
		return bots;
	}
	
	/**
	 * A building counts as ready when it is valid, in its base stage and not decorative; the
	 * result is true when at least two are ready. Example: five buildings with one invalid and one
	 * decorative gives 5 - 2 = 3, so true.
	 */
	public boolean hasTwoReadyBots() {
		int n = 0;
		for(int i = 0; i < board.buildings.size(); i++) {
			if(!((ItemActor2)board.buildings.get(i)).valid || !((ItemActor2)board.buildings.get(i)).isBaseStage() || ((ItemActor2)board.buildings.get(i)).data.type.equals(GameItem.CATEGORY_DECORATIVE)) {
				n++;
			}
		}
		
		return board.buildings.size() - n >= 2;
		
	}
	
	/**
	 * Draws random indices until one hits a ready building, so it never returns when none is
	 * ready; callers check hasTwoReadyBots first.
	 */
	public int pickRandomReadyIndex() {
		int index = 0;
		while(true) {
			index = AppUtils.randomInt(0, board.buildings.size());
			if(((ItemActor2)board.buildings.get(index)).valid && ((ItemActor2)board.buildings.get(index)).isBaseStage() && !((ItemActor2)board.buildings.get(index)).data.type.equals(GameItem.CATEGORY_DECORATIVE)) {
				break;
			}
		}
		
		return index;
	}

	public void spawnBot() {
		if(!hasTwoReadyBots()) return;
		
		// no bots are spawned on water levels
		if (GameStage.instance != null && GameStage.instance.currentLevel != null) {
			if (GameStage.instance.currentLevel.worldType.equals("water")) {
				return;
			}
		}
		
		ItemActor2 source = (ItemActor2)board.buildings.get(pickRandomReadyIndex());
		
		int col =  source.getGridColumn();
		int row =  source.getGridRow();
		
		// A bot starts only from an unselected source whose grid cell lies in 0..99 on both axes;
		// otherwise nothing spawns but spawnCounter still drops.
		if(!source.isSelected() && col >= 0 && col < 100 && row >= 0 && row < 100) {
			Bird cret = new Bird("bot");
			Animal animal = GameScreen.instance.createDetachedCreature(cret);
			// createDetachedCreature may return null, in which case no bot is placed or added.
			if(animal != null) {
				animal.placeAt(source);
				board.moveActorTo(animal, col, row);
				
				animal.startRoute();
				bots.add(animal);
			}
		}
		
		spawnCounter--;
	}
	
	/**
	 * Gives the PrayPanel a new 5f timer with a SlotFillCallback and registers the panel's
	 * sortChildren() result with the update loop; stopPrayTimer pauses and unregisters that same
	 * object.
	 */
	public void startPrayTimer(ItemActor2 actor) {
		((PrayPanel)actor).setTimer(new Timer(5f, true, new SlotFillCallback(this, actor)));
		BirdGame.getInstance().addUpdateable(((PrayPanel)actor).sortChildren());
	}
	
	public void stopPrayTimer(ItemActor2 actor) {
		if(((PrayPanel)actor).sortChildren().isRunning()) {
			((PrayPanel)actor).sortChildren().pause();
			BirdGame.getInstance().removeUpdateable(((PrayPanel)actor).sortChildren());
		}
		
		// Animals held by the panel go back to roaming only when two ready buildings exist; the
		// resetColor() list is drained from the front, and each animal gets a random route.
		if(!hasTwoReadyBots()) return;		
		for(; !((PrayPanel)actor).resetColor().isEmpty();) {
			Animal animal = (Animal)((PrayPanel)actor).resetColor().remove(0);
			animal.startRandomRoute();
			bots.add(animal);
		}
	}
	
	public void updateBots() {
		if(!hasTwoReadyBots()) return;
		
		for(int i = 0; i < bots.size(); i++) {
			// Animals whose behavior code is 3 get a new random route.
			if(((Animal)bots.get(i)).getBehavior() == 3) ((Animal)bots.get(i)).startRandomRoute();
		}
	}

	public void clearBots() {
		// removeBot takes the element at index 0 out of bots on each pass, so the loop ends with
		// the list empty.
		while(bots.size() != 0) {
			removeBot((Animal)bots.get(0));
		}
	}
	
	public void removeBot(Animal animal) {
		bots.remove(animal);
		animal.remove();
	}
}
