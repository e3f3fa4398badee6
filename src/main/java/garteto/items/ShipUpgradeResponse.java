/*
 * Success callback for the ship state change request. It saves the account state and ignores
 * errors.
 */
package garteto.items;

import garteto.game.GamePreferences;

import org.json.JSONObject;

import garteto.report.ReportCallback;

class ShipUpgradeResponse implements ReportCallback {

    final ShipUpgradeTask task;

    ShipUpgradeResponse(ShipUpgradeTask shipUpgradeTask) {

        this.task = shipUpgradeTask;
    }

    @Override
    public void onResult(JSONObject jsonObject) {

        GamePreferences.getInstance().saveAccountState(true, false, false, false, false, true);
    }

    @Override
    public void onError(String jobId, Exception ex) {

    }
}
