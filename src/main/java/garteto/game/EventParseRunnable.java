/*
 * Applies one server event to the player session: it raises experience, refreshes the resource
 * counters on the game stage and queues a dialog about accepted users. eventJson and session must
 * be set before run.
 */
package garteto.game;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.socialin.android.Logger;
import garteto.stage.GameStage;
import garteto.config.UserProfile;

public class EventParseRunnable implements Runnable
{
    public JSONObject eventJson;
    public UserProfile session;

    @Override
    public void run()
    {
        try
        {
            Logger.debug("EventHandlerRunnable run");

            // A missing experience key throws, and the catch then skips the rest of the event,
            // including the dialog.
            long newExperience = this.eventJson.getLong("experience");

            if (GameStage.instance != null)
            {
                // Experience only grows, so a lower value is ignored. Without a stage this whole
                // block is skipped, experience included.
                if (newExperience > this.session.experience)
                {
                    this.session.experience = newExperience;
                }
                GameStage.instance.setCoinText(this.session.money);
                GameStage.instance.setColumnText(this.session.feather);
                GameStage.instance.setFoodText(this.session.food);
                GameStage.instance.setStoneText(this.session.stone);
            }
            JSONArray accepted_users = this.eventJson.optJSONArray("accepted_users");
            if (accepted_users != null)
            {
                // An empty array throws here and is logged like any other parse error.
                String user1 = accepted_users.getString(0);
                String user2 = accepted_users.length() > 1 ? accepted_users.getString(1) : null;

                BirdGame.getInstance().runOnUi(new AcceptedUsersDialogRunnable(this, accepted_users, user2,user1));
            }
        }
        catch (JSONException ex)
        {
            Logger.error("error parsing events", ex);
        }
    }
}
