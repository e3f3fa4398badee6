/*
 * Shows dialog type 0 in the fragment's activity. ResourceDownloadTask posts it when the purchase
 * reply lacks the expected JSON.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.util.AppUtils;

class DownloadFailureToast implements Runnable {
    final ResourceDownloadTask task;

    DownloadFailureToast(ResourceDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppUtils.createDialog(task.owner.fragment.getActivity(), 0).show();
    }
}
