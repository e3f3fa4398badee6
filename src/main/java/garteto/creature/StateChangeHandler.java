/*
 * Listener for the end of a Creature's random animation; picks walk (1) or fly (2) at random and
 * applies it.
 */
package garteto.creature;

import com.badlogic.gdx.math.MathUtils;

import garteto.map.AnimationEndListener;
import garteto.map.CharacterActor;

class StateChangeHandler implements AnimationEndListener{
	final Creature owner;
	
	StateChangeHandler(Creature owner){
		this.owner = owner;
	}

	@Override
	public void onComplete(CharacterActor actor) {
		owner.movementMode = MathUtils.random(1,2);	
		owner.applyMovementMode(owner.movementMode);
	}

}
