/*
 * Orders the owner's children for sortChildren. Two Creatures sort by descending y, so the higher
 * one comes first and draws behind; any other pair compares equal.
 */
package garteto.items;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

import garteto.creature.Creature;

class ItemYComparator implements Comparator {
	
	private final ItemActor2 owner;

	ItemYComparator(ItemActor2 owner) {
		this.owner = owner;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareByY((Actor)o1, (Actor)o2);
	}

	public int compareByY(Actor actor1, Actor actor2)
	{
		int result = 0; 
		
		if (actor1 instanceof Creature && actor2 instanceof Creature) {
			result = Float.compare(actor2.getY(), actor1.getY());
		}
		
		return result;
	}  
}
