/*
 * Orders Animals by info.level with higher levels first, for BreedDialog.filterCreatures.
 */
package garteto.dialogs;

import java.util.Comparator;

import garteto.creature.Animal;

class CreatureRankComparator
    implements Comparator
{

    final BreedDialog dialog;

    CreatureRankComparator(BreedDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public int compare(Object first, Object second)
    {
        return compareByRank((Animal)first, (Animal)second);
    }

    // Sorts by rank, highest first
    public int compareByRank(Animal first, Animal second)
    {
        // For levels 5 and 3 this returns 3 - 5 = -2, so the level-5 creature comes first; equal
        // levels return 0.
        return second.getInfo().level - first.getInfo().level;
    }
}
