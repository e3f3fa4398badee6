/*
 * Orders animals by ascending slot index, so ItemGroup's sorted list follows slot order.
 */
package garteto.items;

import java.util.Comparator;

import garteto.creature.Animal;

class ItemPriorityComparator implements Comparator {
    
	final ItemGroup parent;
	
	ItemPriorityComparator(ItemGroup parent) {
		this.parent = parent;
	}
	
    public int compare(Object ob1, Object ob2)
    {
        return comparePriority((Animal)ob1, (Animal)ob2);
    }

    public int comparePriority(Animal item1, Animal item2)
    {
        // For example, indices 1 and 3 give -1, so index 1 sorts first.
        return item1.getInfo().slotIndex <= item2.getInfo().slotIndex ? -1 : 1;
    }
}
