/*
 * Converts scaled pixels to pixels; the cast truncates, so 14.7 pixels become 14.
 */
package ddcg;

import android.content.Context;
import android.util.TypedValue;

public class SizeUtils {

    /** Scaled pixels to pixels. */
    public static int toPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
