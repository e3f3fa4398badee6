/*
 * Shows dialog type 3 in the fragment's activity. ResourceDownloadTask posts it after a failed
 * download has cleared the bird's cache folder.
 */
package com.calnoria.android.game.egyptgame.activity;

import garteto.util.AppUtils;

class DownloadErrorToast implements Runnable {
    final ResourceDownloadTask task;

    DownloadErrorToast(ResourceDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppUtils.createDialog(task.owner.fragment.getActivity(), 3).show();
    }
}
