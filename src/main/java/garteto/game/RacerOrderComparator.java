/*
 * Orders runners so that the one with more wait ticks comes first; startRace uses this order to
 * assign lanes.
 */
package garteto.game;

import java.util.Comparator;

import garteto.creature.Runner;

class RacerOrderComparator implements Comparator {
    final RaceManager owner;

    RacerOrderComparator(final RaceManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(final Object first, final Object second) {
        return this.compareByRank((Runner)first, (Runner)second);
    }

    public int compareByRank(final Runner runner1, final Runner runner2) {
        // Returns -1 when the first runner has more wait ticks and 1 otherwise: 5 against 3 gives
        // -1, 3 against 5 gives 1, and equal counts also give 1.
        return (runner1.getWaitTicks() > runner2.getWaitTicks()) ? -1 : ((runner1.getWaitTicks() <= runner2.getWaitTicks()) ? 1 : 0);
    }
}
