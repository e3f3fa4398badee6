/*
 * Parses the cross_breed_log array of a response into ParrotInfo records on the shared user info,
 * sets BreedDialog.crossBreedLoaded and hands a redraw of the log tab to runOnUi.
 */
package garteto.dialogs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calnoria.android.game.egyptgame.BirdGame;
import garteto.config.ParrotInfo;
import garteto.game.UserDataManager;
import garteto.report.ReportCallbackAdapter;

class BreedLogCallback extends ReportCallbackAdapter
{

    final BreedDialog dialog;

    BreedLogCallback(BreedDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onResult(JSONObject response)
        throws JSONException
    {
        JSONArray log = response.getJSONArray("cross_breed_log");
        // An empty array keeps the old list, which may be null, and the loop then adds nothing.
        if(log.length() > 0)
            UserDataManager.getInstance().userInfo.crossBreedLog = new ArrayList();
        for(int i = 0; i < log.length(); i++)
        {
            JSONObject entry = log.getJSONObject(i);
            ParrotInfo record = new ParrotInfo(entry);
            UserDataManager.getInstance().userInfo.crossBreedLog.add(record);
        }

        // Set even for an empty log, so later tab switches redraw the stored log instead of
        // requesting it again.
        BreedDialog.crossBreedLoaded = true;
        BirdGame.getInstance().runOnUi(new BreedLogRefreshTask(this));
    }
}
