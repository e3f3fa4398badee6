/*
 * Pool of QuestAdvanceRunnable objects tied to one GoalManager, which handleEvent draws from. The
 * constructor arguments go straight to libgdx Pool.
 */
package garteto.game;

import com.badlogic.gdx.utils.Pool;

class ProgressEventPool extends Pool
{
	final GoalManager manager;

    ProgressEventPool(GoalManager goalManager, int i, int j) {
        super(i, j);
        manager = goalManager;
    }
    
    @Override
    protected Object newObject() {
        return this.createProgressEvent();
    }
    
    protected QuestAdvanceRunnable createProgressEvent() {
        return new QuestAdvanceRunnable(manager);
    }
}
