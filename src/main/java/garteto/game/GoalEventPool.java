/*
 * Pool of QuestProgressRunnable objects tied to one GoalManager, which handleGoal draws from. The
 * two ints go straight to the libgdx Pool constructor.
 */
package garteto.game;

import com.badlogic.gdx.utils.Pool;

class GoalEventPool extends Pool
{
	final GoalManager manager;
	
	GoalEventPool(GoalManager goalManager, int i, int j) {
        super(i, j);
        manager = goalManager;
    }

    @Override
    protected Object newObject() {
        return this.createGoalEvent();
    }

    protected QuestProgressRunnable createGoalEvent() {
        return new QuestProgressRunnable(manager);
    }
}
