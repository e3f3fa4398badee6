/*
 * Action run after a Creature's walk; picks movement mode 1, 2 or 3 at random and applies it.
 */
package garteto.creature;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

class RandomStateAction extends RunnableAction{
	final Creature owner;

	RandomStateAction(Creature owner){
			this.owner = owner;
	}

	@Override
	public void run() {
		owner.movementMode = MathUtils.random(1,3);
		owner.applyMovementMode(owner.movementMode);
	}

}
