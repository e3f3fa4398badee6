/*
 * Turns a cage-info response into a profile for the tapped member and opens that member's map on
 * the game screen. The profile's name and id come from the row's member data, and its cages come
 * from the JSON response.
 */
package garteto.dialogs;

import com.calnoria.android.view.flingview.ClanMemberItemAndroid;

import org.json.JSONException;
import org.json.JSONObject;

import garteto.report.ReportCallbackAdapter;
import garteto.config.Cage;
import garteto.config.UserProfile2;
import garteto.screen.GameScreen;
import garteto.util.GameState;

class ProfileLoadCallback extends ReportCallbackAdapter
{

    ProfileLoadCallback(ProfileClickListener listener, ClanMemberItemAndroid item)
    {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onResult(JSONObject res) throws JSONException
    {
        // Scale mode 2 is set before openMap is called, so the map opens under that mode.
        GameState.scaleMode = 2;
        UserProfile2 profile = new UserProfile2();
        profile.firstName = item.getClanMemberData().name;
        profile.userId = item.getClanMemberData().userId;
        profile.loadCages(res);

        // With no cage list, the map opens with a null cage id. Otherwise the first cage's
        // userCageId is passed, which requires the list to hold at least one entry.
        if(profile.cages == null)
            GameScreen.instance.openMap(profile, null);
        else
        {
            String firstCageId = ((Cage) profile.cages.get(0)).userCageId;
            GameScreen.instance.openMap(profile, firstCageId);
        }
    }

    final ProfileClickListener listener;
    private final ClanMemberItemAndroid item;
}
