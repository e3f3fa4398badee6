/*
 * Moves a grid-walking character along a TilePath over the stage camera's cell grid, deriving the
 * current cell from elapsed time and nudging its pixel position every frame. A behavior code
 * decides what happens when the path runs out: 1 walks to a randomly chosen building and removes
 * the character once no path is left or the target is selected or invalid, 2 walks to an exit tile
 * beside a building and then sets sprite state 5, and 3 freezes it. Targets come from placeAt with
 * startRoute, from startRandomRoute or from startEscape, and routing then goes through startPath.
 * Subclasses that override act call advance to skip the path logic entirely.
 */
package garteto.creature;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import garteto.pathing.GridContext;
import garteto.pathing.SpriteDirections;
import garteto.pathing.TilePath;
import garteto.stage.GameStage;
import garteto.util.AppUtils;
import garteto.util.GameState;
import garteto.config.ActorSlot;
import garteto.config.Bird;
import garteto.config.Creature;
import garteto.config.GameItem;
import garteto.items.ItemActor2;
import garteto.items.PrayPanel;
import garteto.map.CharacterActor;
import garteto.map.FarmerActor;
import garteto.game.UserDataManager;

public class Animal extends Group implements GridContext {
	/**
	 * Per-second pixel speeds for each class of direction, filled by initSpeeds; Wanderer
	 * overwrites verticalSpeed after construction.
	 */
	protected float horizontalSpeed;
	protected float verticalSpeed;
	protected float diagonalSpeedX;
	protected float diagonalSpeedY;
	private float unitSpeed;
	private float speed;
	private float angle;
	private int targetX;
	private int targetY;
	private float stepX;
	private float stepY;
	/**
	 * Cell at the current path index; it is only assigned inside act, so startEscape,
	 * startRandomRoute and faceTowards read the cell reached by the last walked path.
	 */
	private ActorSlot currentCell;
	private TilePath path = null;
	private int pathIndex = 0;
	/**
	 * Index seen on the previous frame; when the index changes, stepTimer restarts so each cell
	 * gets its own turn delay.
	 */
	private int lastPathIndex = 0;
	/**
	 * Cells advanced per second of pathTime; initSpeeds reads it during construction, so a later
	 * change alters only the cell rate, not the pixel speeds.
	 */
	protected float speedMultiplier = 2;
	private float pathTime = 0;
	/**
	 * Seconds spent in the current cell; turns and end-of-path actions wait until it reaches 1/(2
	 * × speedMultiplier), which is 0.25 s at the default 2.
	 */
	private float stepTimer = 0;
	protected Bird info = null;
	/**
	 * Sprite mode code: 3 and 4 move at horizontalSpeed, 1 and 2 at verticalSpeed, and every other
	 * value at the diagonal speeds.
	 */
	protected int direction = 8;
	private int moveDirX = 0;
	private int moveDirY = 0;

	private ItemActor2 startEntity = null;
	private ItemActor2 targetEntity = null;
	/**
	 * 0 does nothing special, 1 routes to a building, 2 walks to an exit tile, 3 stays frozen; act
	 * branches on these values.
	 */
	private int behavior = 0;
	/**
	 * Side chosen by planExitX or planExitY: 1 is row positionY − 2, 2 is row positionY +
	 * heightInTiles + 1, 3 is column positionX + widthInTiles + 1, 4 is column positionX − 2.
	 */
	private int exitSide = 0;

	/** The game world reference */
	protected GameStage world;
	/** Folder the sprite assets are loaded from. */
	protected String assetDir;
	/** The sprite. */
	protected CharacterActor sprite;


	/**
	 * Builds from a raw config entry by wrapping it in a new Bird; assetDir points at the external
	 * cache folder for the package label and colors.
	 */
	public Animal(GameStage world, Creature ci) {
		this.world = world;
		info = new Bird(ci);
		setOrigin(0, 0);
		initSpeeds();
		assetDir = "/Android/data/com.calnoria.egyptgame/.cache/" + GameState.packageLabel+ "/" + info.colors+"/";
		
		if (sprite != null)
			addActor(sprite);
	}
	
	public Animal(GameStage world, Bird _info){
		this(world,_info,1);
	}
	
	/**
	 * Uses embedded assets under the language code when fromEmbed is set, otherwise the external
	 * cache folder; input is disabled so the character never receives touches.
	 */
	public Animal(GameStage world, Bird _info, int botNumber) {
		this.world = world;
		info = _info;
		setOrigin(0, 0);
		initSpeeds();
		this.setTouchable(Touchable.disabled);
		
		if (info.fromEmbed){
			assetDir =  GameState.languageCode + "birds/" + "high" + "/" + info.colors+"/";
		}else{
			assetDir = "/Android/data/com.calnoria.egyptgame/.cache/" + GameState.packageLabel+ "/" + info.colors+"/";
		}
		
		// The sprite prefix becomes "h" when the active world type is "hades"; scaleMode 1 reads
		// the world type from the current item, other modes from the current cage.
		String prefix = "";
		
		if (GameState.scaleMode == 1){
			if (UserDataManager.getInstance().findCurrentItem().worldType.equals("hades")){
				prefix = "h";
			}
			
		}else{
			if (UserDataManager.getInstance().userInfo.getCurrentCage().worldType.equals("hades")){
				prefix = "h";
			}
		}

		// Only the subcategories "bot" and "food_bot" get a FarmerActor: a bot uses the prefix
		// plus botNumber and starts in state 1, a food_bot uses the prefix plus "5"; any other
		// first subcategory leaves sprite null.
		if (0 < info.subcategories.size()) {
			if (info.subcategories.get(0).equals("bot")){
				sprite = new FarmerActor(assetDir, info.fromEmbed, prefix+botNumber);
				sprite.setState(1);
			}else if (info.subcategories.get(0).equals("food_bot")){
				sprite = new FarmerActor(assetDir, info.fromEmbed, prefix+"5");
			}
		}

		if (sprite != null)
			addActor(sprite);
	}
	
	public Bird getInfo() {
		return info;
	}

	public CharacterActor getSprite() {
		return sprite;
	}

	/**
	 * Runs only Group.act, so actions and children update while the path stepping in act is
	 * skipped; Creature and Wanderer call this from their own act.
	 */
	public void advance(float delta) {
		super.act(delta);
	}

	public void setBehavior(int value) {
		behavior = value;
	}

	public int getBehavior() {
		return behavior;
	}


	@Override
	public void act(float delta) {
		// Path stepping runs while cells remain and the character is not frozen; a null path from
		// findPath falls to the else branch.
		if (path != null && pathIndex < path.size() && behavior != 3) {
			pathTime += delta;
			stepTimer += delta;
			// The cell index is time-based rather than distance-based: with speedMultiplier 2 and
			// pathTime 1.3 s, floor(2.6) gives index 2.
			pathIndex = (int) (Math.floor(pathTime * speedMultiplier));

			if (pathIndex < path.size()) {
				currentCell = world.gameCamera.cells[path.getColumn(pathIndex)][path.getRow(pathIndex)];

				if (pathIndex != path.size() - 1) {
					// If the next cell is occupied, a new path is planned from the current cell to
					// the stored target instead of walking into it.
					if (world.gameCamera.cells[path.getColumn(pathIndex + 1)][path.getRow(pathIndex + 1)].actor != null){
						startPath(currentCell.gridX, currentCell.gridY, targetX, targetY);
					} else {
						// Direction changes only after the turn delay, so the sprite keeps its
						// heading for the first part of each cell.
						if (stepTimer >= 1f / (speedMultiplier * 2)) {
							direction = path.getDirection(pathIndex);
							moveDirX = SpriteDirections.getMoveDirX();
							moveDirY = SpriteDirections.getMoveDirY();
						}
					}
	
				} else {
					// Final cell reached; the end action also waits for the turn delay.
					if (stepTimer >= 1f / (speedMultiplier * 2)) {
						if (behavior == 1) {
							// A selected or invalid target ends the route; otherwise setOffset
							// derives an approach cell from the current cell, and if that cell is
							// free the character either paths from it to the building or, when the
							// building has left world.buildings, is removed.
							if (!targetEntity.isSelected() && targetEntity.valid) {
								
								targetEntity.setOffset(currentCell.gridX, currentCell.gridY);
								if (world.gameCamera.cells[targetEntity.getOffsetX()][targetEntity.getOffsetY()].actor == null){

									if (world.buildings.contains(targetEntity)) {
										startPath(targetEntity.getOffsetX(), targetEntity.getOffsetY(), targetEntity.getGridColumn(), targetEntity.getGridRow());
									} else {
										removeFromWorld();
									}
		
								}
								// Faces from the current cell toward the approach cell, whether or
								// not a new path was started.
								direction = SpriteDirections.fromDelta(targetEntity.getOffsetX() - currentCell.gridX, targetEntity.getOffsetY() - currentCell.gridY);
								moveDirX = SpriteDirections.getMoveDirX();
								moveDirY = SpriteDirections.getMoveDirY();
							} else {
								removeFromWorld();
							}
						} else if (behavior == 2) {
							// Exit reached: face the direction chosen for exitSide.
							updateDirectionFromExit();
							moveDirX = SpriteDirections.getMoveDirX();
							moveDirY = SpriteDirections.getMoveDirY();
						}
					} 
				}
				stepX = 1;
				stepY = 1;
				
				// Per-frame step from the direction class; for example direction 4 at
				// horizontalSpeed 64 and delta 0.016 gives a step of 1.024 pixels.
				if (direction == 3 || direction == 4) {
					stepX = horizontalSpeed * delta;
					stepY = horizontalSpeed * delta;
				} else if (direction == 2 || direction == 1) {
					stepX = verticalSpeed * delta;
					stepY = verticalSpeed * delta;
				} else {
					stepX = diagonalSpeedX * delta;
					stepY = diagonalSpeedY * delta;
				}
				// On a new heading after the turn delay, the position snaps to the cell's pixel
				// origin plus 16 and 9, the half-step values used in initSpeeds, and the sprite
				// mode changes instead of moving this frame; direction 0 never triggers a snap.
				if (direction != sprite.getMode() && direction != 0 && stepTimer >= 1f / (speedMultiplier * 2)) {
					setX(currentCell.scaleX + 16f);
					setY(currentCell.scaleY + 9f);
					sprite.setMode(direction);
				} else {				
					// moveDirX and moveDirY scale the step, so a zero component holds that axis
					// still.
					moveBy(moveDirX * stepX, moveDirY * stepY);
				}
			}
			// Restart the turn delay whenever the index moves to a new cell.
			if (lastPathIndex != pathIndex)
				stepTimer = 0;
			lastPathIndex = pathIndex;
		} else {
			// No path left: a routing character is removed, an exiting one settles into sprite
			// state 5 once.
			if (behavior == 1) {
				removeFromWorld();
			} else if (behavior == 2 && sprite.getState() != 5) {
				sprite.setState(5);
			}

		}
		
		// Checked every frame: an exiting character heading to a PrayPanel stops its pray timer
		// once the panel is selected or no longer among the buildings.
		if (behavior == 2 && targetEntity instanceof PrayPanel && (targetEntity.isSelected() || !world.buildings.contains(targetEntity))){
			world.tutorialController.stopPrayTimer(targetEntity);
		}
		
		// Frozen characters keep their last direction as sprite mode and stay in state 5.
		if (behavior == 3) {
			sprite.setMode(direction);
			if (sprite.getState() != 5) {
				sprite.setState(5);
			}

		}
		super.act(delta);
	}

	/**
	 * Replaces the path and restarts the clock; pathIndex 1 makes a one-cell path count as
	 * finished at the next act check, since 1 is not below a size of 1.
	 */
	public void startPath(int startX, int startY, int targetX, int targetY) {
		this.targetX = targetX;
		this.targetY = targetY;
		pathTime = 0;
		pathIndex = 1;
		path = world.cameraPicker.findPath(this, startX, startY, targetX, targetY);
	}

	/**
	 * Stores the starting building's grid column and row directly as X and Y, then draws a random
	 * target; startRoute later paths between the two buildings.
	 */
	public void placeAt(ItemActor2 entity) {
		startEntity = entity;
		setX(startEntity.getGridColumn());
		setY(startEntity.getGridRow());
		targetEntity = world.buildings.get(pickRandomTarget());
	}

	/**
	 * Sets behavior 2 and rewrites the item's grid column and row to an exit tile through
	 * planExitY or planExitX, then paths there from the current cell; exitSide records the chosen
	 * side for updateDirectionFromExit.
	 */
	public void startEscape(ItemActor2 ia) {
		behavior = 2;
		targetEntity = ia;
		// Pick a random side of the target to leave through
		if (AppUtils.randomInt(0, 9) % 2 == 0) {
			planExitY();
		} else {
			planExitX();
		}
		startPath(currentCell.gridX,currentCell.gridY,targetEntity.getGridColumn(),targetEntity.getGridRow());
	}
	
	/**
	 * Compares the current cell to the item's footprint: with positionX 10, positionY 10 and a
	 * cell at (11, 9), dx 1 lies within 0..widthInTiles and dy −1 ≤ 0, giving direction 6. Checks
	 * run in order, so the first match wins and unmatched cells face 7.
	 */
	public void faceTowards(ItemActor2 ia) {
		if ((currentCell.gridX - ia.data.positionX >= 0 && currentCell.gridX - ia.data.positionX <= ia.data.widthInTiles) && (currentCell.gridY - ia.data.positionY <= 0)) {
			direction = 6;
			SpriteDirections.faceUpRight();
		} else if ((currentCell.gridX - ia.data.positionX >= 0 && currentCell.gridX - ia.data.positionX <= ia.data.widthInTiles) && (currentCell.gridY - ia.data.positionY >= ia.data.heightInTiles)) {
			direction = 7;
			SpriteDirections.faceDownLeft();
		} else if ((currentCell.gridX - ia.data.positionX >= ia.data.widthInTiles) && (currentCell.gridY - ia.data.positionY >= 0 && currentCell.gridY - ia.data.positionY <= ia.data.heightInTiles)) {
			direction = 5;
			SpriteDirections.faceUpLeft();
		} else if (currentCell.gridX - ia.data.positionX <= 0 && (currentCell.gridY - ia.data.positionY >= 0 && currentCell.gridY - ia.data.positionY <= ia.data.heightInTiles)) {
			direction = 8;
			SpriteDirections.faceDownRight();
		} else if (currentCell.gridY - ia.data.positionY <= 0){
			direction = 6;
			SpriteDirections.faceUpRight();
		} else if (currentCell.gridY - ia.data.positionY >= ia.data.heightInTiles){
			direction = 7;
			SpriteDirections.faceDownLeft();
		} else {
			direction = 7;
			SpriteDirections.faceDownLeft();
		}
	}

	/**
	 * Draws indices until one names a building that is not the start, is in its base stage, is
	 * valid and is not decorative.
	 */
	public int pickRandomTarget() {
		int randomInt = 0;
		do {
			randomInt = AppUtils.randomInt(0, world.buildings.size());
		} while (world.buildings.get(randomInt).equals(startEntity) || !world.buildings.get(randomInt).isBaseStage() || !world.buildings.get(randomInt).valid || world.buildings.get(randomInt).data.type.equals(GameItem.CATEGORY_DECORATIVE));
		return randomInt;
	}

	public void startRoute() {
		if (startEntity != null && targetEntity != null) {
			int startX = startEntity.getGridColumn();
			int startY = startEntity.getGridRow();
			int tX = targetEntity.getGridColumn();
			int tY = targetEntity.getGridRow();

			// Only coordinates inside the 100 × 100 range start a route; otherwise behavior and
			// path stay unchanged.
			if (startX >= 0 && startX < 100 &&
					startY >= 0 && startY < 100 &&
					tX >= 0 && tX < 100 &&
					tY >= 0 && tY < 100){
				behavior = 1;
				startPath(startX, startY, tX, tY);
			}
		}
	}

	/**
	 * Uses currentCell from an earlier path; switches to routing with sprite state 1 and a freshly
	 * drawn building.
	 */
	public void startRandomRoute() {
		behavior = 1;
		sprite.setState(1);
		targetEntity = world.buildings.get(pickRandomTarget());
		startPath(currentCell.gridX,currentCell.gridY,targetEntity.getGridColumn(),targetEntity.getGridRow());
	}

	public void planExitX() {
		// Picks an interior column. Items within one tile of row 0 or the far edge (100) exit on
		// the opposite side only; otherwise the parity of the random offset picks the side.
		int randomX = AppUtils.randomInt(1, targetEntity.data.widthInTiles - 1);
		// With positionY 10 and heightInTiles 3, side 2 uses row 14 and side 1 uses row 8; the
		// column is positionX plus randomX.
		if (targetEntity.data.positionY <= 1) {
			targetEntity.setGridColumn(randomX + targetEntity.data.positionX);
			targetEntity.setGridRow(targetEntity.data.positionY + targetEntity.data.heightInTiles + 1);
			exitSide = 2;
		} else if (targetEntity.data.positionY + targetEntity.data.heightInTiles >= 99) {
			targetEntity.setGridColumn(randomX + targetEntity.data.positionX);
			targetEntity.setGridRow(targetEntity.data.positionY - 2);
			exitSide = 1;
		} else {
			if (randomX % 2 == 0) {

				targetEntity.setGridColumn(randomX + targetEntity.data.positionX);
				targetEntity.setGridRow(targetEntity.data.positionY + targetEntity.data.heightInTiles + 1);
				exitSide = 2;
			} else {
				targetEntity.setGridColumn(randomX + targetEntity.data.positionX);
				targetEntity.setGridRow(targetEntity.data.positionY - 2);
				exitSide = 1;
			}
		}
	}

	/**
	 * Column counterpart of planExitX: an item with positionX ≤ 1 exits at column positionX +
	 * widthInTiles + 1 (side 3), one whose right edge reaches 99 exits at positionX − 2 (side 4),
	 * and others pick by the parity of randomY; the row is positionY + randomY.
	 */
	public void planExitY() {
		int randomY = AppUtils.randomInt(1, targetEntity.data.heightInTiles - 1);

		if (targetEntity.data.positionX <= 1) {
			targetEntity.setGridRow(randomY + targetEntity.data.positionY);
			targetEntity.setGridColumn(targetEntity.data.positionX + targetEntity.data.widthInTiles + 1);
			exitSide = 3;
		} else if (targetEntity.data.positionX + targetEntity.data.widthInTiles >= 99) {
			targetEntity.setGridRow(randomY + targetEntity.data.positionY);
			targetEntity.setGridColumn(targetEntity.data.positionX - 2);
			exitSide = 4;
		} else {
			if (randomY % 2 == 0) {
				targetEntity.setGridRow(randomY + targetEntity.data.positionY);
				targetEntity.setGridColumn(targetEntity.data.positionX + targetEntity.data.widthInTiles + 1);
				exitSide = 3;
			} else {
				targetEntity.setGridRow(randomY + targetEntity.data.positionY);
				targetEntity.setGridColumn(targetEntity.data.positionX - 2);
				exitSide = 4;
			}
		}
	}

	/**
	 * Maps exitSide to a facing and the matching SpriteDirections move vector: 4 to 8, 3 to 5, 1
	 * to 6, 2 to 7; exitSide 0 leaves both unchanged.
	 */
	public void updateDirectionFromExit() {
		if (exitSide == 4) {
			direction = 8;
			SpriteDirections.faceDownRight();
		} else if (exitSide == 3) {
			direction = 5;
			SpriteDirections.faceUpLeft();
		} else if (exitSide == 1) {
			direction = 6;
			SpriteDirections.faceUpRight();
		} else if (exitSide == 2) {
			direction = 7;
			SpriteDirections.faceDownLeft();
		}
	}

	/**
	 * At multiplier 2, horizontalSpeed is 64 and verticalSpeed 36, while speed is sqrt(337) × 2 ≈
	 * 36.7 along the 32:18 slope, so diagonalSpeedX is 32 and diagonalSpeedY 18, half the axis
	 * speeds.
	 */
	private void initSpeeds() {
		horizontalSpeed = speedMultiplier * 32f;
		verticalSpeed = speedMultiplier * 18f;
		unitSpeed = (float) Math.sqrt(Math.pow(16, 2) + Math.pow(9, 2));
		speed = unitSpeed * speedMultiplier;
		angle = MathUtils.atan2(18f, 32f);
		diagonalSpeedX = speed * MathUtils.cos(angle);
		diagonalSpeedY = speed * MathUtils.sin(angle);
	}

	public void onStep() {

	}

	/**
	 * Drops the character from the tutorial controller's bot list when a controller exists, then
	 * detaches it from its parent.
	 */
	public void removeFromWorld() {
		if (world.tutorialController != null)
			world.tutorialController.getBots().remove(this);
		remove();
	}

	public ActorSlot getCell() {
		return currentCell;
	}

	
	/**
	 * Detaches from the parent without touching the tutorial bot list; Creature overrides this.
	 */
	public void despawn(){
		remove();
	}

	

	
}
