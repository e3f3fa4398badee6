/*
 * After a claim request, stores each claimed goal in the game database with extraCount set to 1.
 */
package garteto.game;

import java.util.ArrayList;

import org.json.JSONObject;

import com.socialin.android.Logger;
import garteto.config.Goal;
import garteto.report.ReportCallbackAdapter;
import garteto.database.GameDatabase;

class ClaimGoalsCallback extends ReportCallbackAdapter
{
    private final ArrayList goals;
    final UserDataManager owner;

    ClaimGoalsCallback(UserDataManager owner, ArrayList goals)
    {
        this.owner = owner;
        this.goals = goals;
    }

    @Override
    public void onResult(JSONObject response)
    {
        // Nothing is stored unless the list is non-empty and claimed_goals is exactly 1; a missing
        // key reads as 0.
        if ((this.goals != null) && (this.goals.size() > 0) &&
                (response.optInt("claimed_goals") == 1))
        {
            for (int i = 0; i < this.goals.size(); i++)
            {
                // The raw list must hold only Goal objects, or this cast throws.
                Goal goal = (Goal)this.goals.get(i);
                Logger.debug("claimed goal id: " + goal.goalId);

                goal.extraCount = 1;
                GameDatabase.getInstance().insertGoal(goal);
            }
        }
    }
}
