/*
 * Global limiter: a tap passes only if it comes at least 1000 ms after the last tap that passed.
 */
package ddcg;

import android.os.SystemClock;

/**
 * Lets one tap through per second.
 */
public class ClickLimiter {

    private static final long INTERVAL = 1000;
    private static long lastTime;

    public static synchronized boolean isTooFrequent() {
        long now = SystemClock.elapsedRealtime();
        // A rejected tap does not move lastTime: taps at 0, 600 and 1100 ms pass, fail and pass.
        // The 0 check lets the very first tap through.
        if (lastTime != 0 && now - lastTime < INTERVAL) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
