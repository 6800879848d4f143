/*
 * Thin wrappers over android.util.Log; String.valueOf writes a null message or throwable as the
 * text null.
 */
package ddcg;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void printStack(Throwable t) {
        Log.w("Logger", t);
    }
}
