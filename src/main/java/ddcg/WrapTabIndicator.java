/*
 * Stores the tab rectangles and a fractional page position from the navigator. On each draw, it
 * interpolates between the current tab and the next to place a pill-shaped highlight.
 */
package ddcg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.Collections;
import java.util.List;

/** Draws a rounded rectangle wrapping the selected tab (grown by the paddings), following page scrolls. */
public class WrapTabIndicator extends View implements TabIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private List<Rect> tabBounds = Collections.emptyList();
    /**
     * Page index plus scroll fraction, for example 1.25 while a quarter of the way from page 1 to
     * page 2.
     */
    private float position;
    private int horizontalPadding;
    private int verticalPadding;

    public WrapTabIndicator(Context context) {
        super(context);
        paint.setColor(0x33000000);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        invalidate();
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        invalidate();
    }

    @Override
    public void onPositionsChanged(List<Rect> tabBounds) {
        this.tabBounds = tabBounds;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        this.position = position + offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = tabBounds.size();
        if (n == 0) return;
        // Clamped so that positions past either end stick to the first or last tab.
        int i = Math.max(0, Math.min((int) position, n - 1));
        float f = Math.max(0f, Math.min(1f, position - i));
        Rect a = tabBounds.get(i);
        // On the last tab, both ends are the same rectangle, so the highlight stays still.
        Rect b = tabBounds.get(Math.min(i + 1, n - 1));
        // With position 1.25, tab 1 left at 100 and tab 2 left at 200, the left edge is 125 minus
        // the horizontal padding.
        rect.set(a.left + (b.left - a.left) * f - horizontalPadding, a.top + (b.top - a.top) * f - verticalPadding,
                a.right + (b.right - a.right) * f + horizontalPadding, a.bottom + (b.bottom - a.bottom) * f + verticalPadding);
        // Half the height rounds the ends fully.
        float radius = rect.height() / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
