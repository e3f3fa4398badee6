/*
 * Runnable that ClanListLoadHandler posts to the UI thread; it hands the listener ClanManager's
 * shared clans list after that list has been refilled.
 */
package garteto.game;

import garteto.dialogs.ResultListener;

class ClanListDeliverTask implements Runnable {
    final ClanListLoadHandler handler;
    private final ResultListener listener;

    ClanListDeliverTask(ClanListLoadHandler clanListLoadHandler, ResultListener resultListener) {
        this.handler = clanListLoadHandler;
        this.listener = resultListener;
    }

    @Override
    public void run() {
        this.listener.onResult(this.handler.manager.clans);
    }
}
