/*
 * Handles a cage-info response for a given profile: the profile loads its cages from the JSON, and
 * the cageId given at construction picks which cage becomes animationSwitcher's friendCage.
 * animationSwitcher is then queued to run with that cage.
 */
package garteto.screen;

import com.socialin.android.Logger;
import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.config.Cage;
import garteto.config.UserProfile2;
import garteto.report.ReportCallbackAdapter;

import org.json.JSONException;
import org.json.JSONObject;

class ShowCageInfoTask extends ReportCallbackAdapter
{
    final GameScreen outer;
    private final UserProfile2 profile;
    private final String cageId;
    
    ShowCageInfoTask(final GameScreen outer, final UserProfile2 profile, final String cageId) {
        this.outer = outer;
        this.profile = profile;
        this.cageId = cageId;
    }
    
    @Override
    public void onResult(final JSONObject jsonObject) throws JSONException {
        Logger.debug("API.getCageInfo");
        this.profile.loadCages(jsonObject);
        // Without a requested cage id the first cage is shown
        if (this.cageId == null) {
            // This needs at least one cage after loadCages, or get(0) fails; the first cage's own
            // id is looked up again through findCage.
            this.outer.animationSwitcher.friendCage = this.profile.findCage(((Cage) this.profile.cages.get(0)).userCageId);
        }
        else {
            this.outer.animationSwitcher.friendCage = this.profile.findCage(this.cageId);
        }
        BirdGame.getInstance().queueRunnable(this.outer.animationSwitcher);
    }
}
