/*
 * Builds a SpannableString and, item by item, finds each item's text after the previous match and
 * sets pixel size, color and optional bold on it.
 */
package ddcg;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.List;

/**
 * Styles each item's text where it next occurs in the whole text.
 */
public class SpanUtils {

    public static class SpanItem {
        final String text;
        final int textSize;
        final int color;
        final boolean bold;

        public SpanItem(String text, int textSize, int color, boolean bold) {
            this.text = text;
            this.textSize = textSize;
            this.color = color;
            this.bold = bold;
        }
    }

    public static SpannableString build(Context context, String text, List<SpanItem> items) {
        SpannableString span = new SpannableString(text);
        int from = 0;
        for (SpanItem item : items) {
            // Searching from the end of the last match means items must be listed in text order:
            // for text "a1b1" with two items "1", the spans cover 1–2 and then 3–4.
            int start = text.indexOf(item.text, from);
            // A missing item is skipped and leaves the search start where it was.
            if (start < 0) {
                continue;
            }
            int end = start + item.text.length();
            // AbsoluteSizeSpan with an int takes the size in pixels.
            span.setSpan(new AbsoluteSizeSpan(item.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(item.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (item.bold) {
                span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = end;
        }
        return span;
    }
}
