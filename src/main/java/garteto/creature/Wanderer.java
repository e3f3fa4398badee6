/*
 * Roams a Wanderer inside a FoodPanel region with tweens, alternating moving (state 1) and resting
 * (state 2). moveToRandomPoint tweens to a random point and ArriveCallback then switches to
 * resting, which restarts wanderTimer; WanderCallback calls applyState(1) when it ends, repeating
 * the cycle. State 3 fades the sprite out and LeaveCallback unregisters the timer and removes the
 * Wanderer. Without a spawn zone, moving falls straight to resting.
 */
package garteto.creature;

import com.badlogic.gdx.math.MathUtils;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.stage.GameStage;
import garteto.util.Timer;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;
import garteto.config.Bird;
import garteto.items.FoodPanel;

public class Wanderer extends Animal{
	protected int state;
	
	private FoodPanel spawnZone = null;
	Timer wanderTimer = null;
	
	/**
	 * Registers wanderTimer with the game's updateables and fades the sprite in from alpha 0 after
	 * 1 s; speedMultiplier is lowered after initSpeeds already ran, so only verticalSpeed changes,
	 * to 18.
	 */
	public Wanderer(GameStage world, Bird _info) {
		super(world, _info);
		wanderTimer = new Timer(10f, false, false, new WanderCallback(this));
		BirdGame.getInstance().addUpdateable(wanderTimer);
		
		speedMultiplier = 1f;
		verticalSpeed = 18f / speedMultiplier;
		
		sprite.getColor().a = 0;
		Tween.to(sprite, 4, 0.3f)
		.target(1f)
		.delay(1f)
		.start(BirdGame.getInstance().stage);
		
	}
	
	public void setSpawnZone(FoodPanel spawnZone) {
		this.spawnZone = spawnZone;
	}
	
	public void applyState(int newState){
			
		switch (newState){
		case 1: moveToRandomPoint();
				break;
		case 2: startResting();
				break;
		case 3: startFadeOut();
				break;
		}
		
		
	}
	
	
	public void startResting(){
		state = 2;
		sprite.setState(7);
		wanderTimer.pause();
		wanderTimer.reset();
		wanderTimer.resume();
	}
	
	
	public void moveToRandomPoint(){
		state = 1;
		if (spawnZone != null){
			sprite.setState(1);
			int randX = randomX();
			int randY = randomY();
			int deltaX = (int)(randX - getX());
			int deltaY = (int)(randY - getY());
		
			faceDirection(deltaX,deltaY);
			
			double distance = Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));	
			// Travel time is distance over verticalSpeed truncated to whole seconds: 100 pixels
			// gives 5 s.
			int time = (int)(distance/verticalSpeed);
			
			Tween.to(this, 1, time)
			.target(randX, randY)
			.ease(Quad.INOUT)
			.setCallback(new ArriveCallback(this))
			.start(BirdGame.getInstance().stage);

		} else {
			state = 2;
			applyState(state);
		}
	}
	
	public void startFadeOut(){
		state = 3;
		fadeOutAndRemove();
	}
	
	public void moveToSpawnPoint(){
		setX(randomX());
		setY(randomY());
	}
	
	/**
	 * Stays 50 pixels inside each edge of the spawn zone's region.
	 */
	public int randomX(){
		return (int)MathUtils.random(spawnZone.resetColor().getRegionX()+50, spawnZone.resetColor().getRegionX() + spawnZone.resetColor().getWidth()-50);
	}
	
	public int randomY(){
		return (int)MathUtils.random(spawnZone.resetColor().getRegionY()+50, spawnZone.resetColor().getRegionY() + spawnZone.resetColor().getHeight()-50);
	}
	
	public void faceDirection(int xx, int yy){
		if (xx > 0){
			if (yy > 0){
				sprite.setMode(6);
			} else {
				sprite.setMode(8);
			}
		} else {
			if (yy > 0){
				sprite.setMode(5);
			} else {
				sprite.setMode(7);
			}
		}
	}
	
	public void fadeOutAndRemove(){
		Tween.to(sprite, 4, 0.3f)
		.delay(0f)
		.setCallback(new LeaveCallback(this))
		.start(BirdGame.getInstance().stage);
	}	
	
	@Override
	public void act(float delta) {
		advance(delta);
	}


	
	
	

}
