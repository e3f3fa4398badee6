/*
 * Logs the frame rate at most once per interval while Logger.enabled is set. update adds each
 * delta and, once the total exceeds interval, logs and resets it to zero. For example, interval 5
 * with 1-second deltas logs on the sixth call.
 */
package garteto.util;

import com.badlogic.gdx.Gdx;
import com.socialin.android.Logger;

public class FpsCounter
{
    public float elapsed;
    public final int interval;
    public final String tag;
    
    public FpsCounter(final int interval, final String tag) {
        this.interval = interval;
        this.elapsed = 0.0f;
        this.tag = tag;
    }
    
    public void update(final float n) {
        if (Logger.enabled) {
            this.elapsed += n;
            if (this.elapsed > this.interval && Logger.enabled) {
                Gdx.app.log(this.tag, "fps: " + Gdx.graphics.getFramesPerSecond());
                this.elapsed = 0.0f;
            }
        }
    }
}
