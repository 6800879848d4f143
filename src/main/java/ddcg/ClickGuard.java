/*
 * Tap filters shared across the app through static state: one for any two taps, one for two taps
 * on the same view id.
 */
package ddcg;

import android.os.SystemClock;

/**
 * Drops a tap that follows the previous one too soon.
 */
public class ClickGuard {

    private static final long INTERVAL = 500;
    private static long lastClick;
    private static int lastViewId;
    private static long lastViewClick;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < INTERVAL;
        // The time is updated even for a rejected tap, so tapping every 300 ms keeps being
        // rejected until a 500 ms gap.
        lastClick = now;
        return fast;
    }

    public static synchronized boolean isRepeatClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        // A tap on a different view resets the pair, so alternating between two views is never
        // reported as a repeat.
        boolean repeat = viewId == lastViewId && now - lastViewClick < INTERVAL;
        lastViewId = viewId;
        lastViewClick = now;
        return repeat;
    }
}
