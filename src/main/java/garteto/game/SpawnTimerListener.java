/*
 * Runs on each expiry of BotManager's spawn timer and decides whether to spawn, reading and
 * setting the manager's fields directly.
 */
package garteto.game;

import com.badlogic.gdx.math.MathUtils;

import garteto.util.Timer;
import garteto.util.TimerCallback;

class SpawnTimerListener implements TimerCallback {
    final BotManager manager;

    SpawnTimerListener(BotManager botManager) {
        this.manager = botManager;
    }

    @Override
    public void onTimerEnd(Timer timer) {
        // Nothing happens with one building or none. Under two bots, the counter is refilled to 2
        // when empty. From two to nine bots, it is refilled with MathUtils.random(1, 10 - bots),
        // both ends inclusive, so four bots give 1 to 6. Ten or more bots stop spawning.
        if (this.manager.board.buildings.size() > 1) {
            if (this.manager.bots.size() < 2) {
                if (this.manager.spawnCounter == 0) {
                    this.manager.spawnCounter = 2;
                }
                this.manager.spawnBot();
            } else if (this.manager.bots.size() >= 2 && this.manager.bots.size() < 10) {
                if (this.manager.spawnCounter == 0) {
                    this.manager.spawnCounter = MathUtils.random(1, Math.abs(10 - this.manager.bots.size()));
                }
                this.manager.spawnBot();
            }
        }
    }
}
