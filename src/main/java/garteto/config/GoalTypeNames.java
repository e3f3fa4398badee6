/*
 * Map from a goal type number to a short category name, filled for types 1 to 4.
 */
package garteto.config;

import java.util.HashMap;

class GoalTypeNames extends HashMap {
    final Goal goal;

    GoalTypeNames(Goal goal) {
        super();
        this.goal = goal;
        put(1, "food");
        put(2, "decorative");
        put(3, "temple");
        put(4, "habitat");
    }
}
