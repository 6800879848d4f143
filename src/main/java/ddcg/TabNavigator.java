/*
 * Builds a horizontally scrolling frame with the adapter's tab views in a row over its indicator,
 * rebuilt on setAdapter and on each adapter change. Each layout pass measures the tab bounds for
 * the indicator. A page selection switches the tab views, moves the indicator and scrolls the tab
 * to the pivot, while page scrolls reach only the indicator.
 */
package ddcg;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.IPagerNavigator;

import java.util.ArrayList;
import java.util.List;

/** Scrollable tab strip: the adapter's tabs in a row over its indicator; keeps the selected tab at scrollPivotX. */
public class TabNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titles;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };
    /**
     * Tab rectangles in content coordinates, replaced on each layout change; empty until the first
     * layout after a build.
     */
    private List<Rect> tabBounds = new ArrayList<>();
    private TabNavigatorAdapter adapter;
    private TabIndicator indicator;
    /**
     * Fraction of the visible width at which the selected tab's centre is placed; 0.5 centres it.
     */
    private float scrollPivotX = 0.5f;
    /**
     * current is the last page requested, even when out of range; selected is the tab last told it
     * was selected, or -1.
     */
    private int current;
    private int selected = -1;

    public TabNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        content = new FrameLayout(context);
        titles = new LinearLayout(context);
        titles.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(TabNavigatorAdapter adapter) {
        // The old adapter stops notifying this view before the new one starts.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        build();
    }

    private void build() {
        titles.removeAllViews();
        if (indicator != null) content.removeView((View) indicator);
        indicator = null;
        tabBounds = new ArrayList<>();
        // Reset so that the fresh tab views are not sent a deselect for a tab they never had.
        selected = -1;
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.addView((View) adapter.getTabView(getContext(), i),
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            content.addView((View) indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Reselects the last requested page on the new tabs; before layout, the scroll is skipped
        // because tabBounds is empty.
        onPageSelected(current);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            View tab = titles.getChildAt(i);
            // The row's offset inside the content frame is added, giving the indicator's
            // coordinates.
            bounds.add(new Rect(titles.getLeft() + tab.getLeft(), titles.getTop() + tab.getTop(),
                    titles.getLeft() + tab.getRight(), titles.getTop() + tab.getBottom()));
        }
        // Unchanged bounds skip both the callback and the jump scroll.
        if (bounds.equals(tabBounds)) return;
        tabBounds = bounds;
        if (indicator != null) indicator.onPositionsChanged(bounds);
        scrollToTab(current, false);
    }

    private void scrollToTab(int index, boolean smooth) {
        if (index < 0 || index >= tabBounds.size()) return;
        // For a tab centred at 300 in a 400-wide view with pivot 0.5, x is 100; the scroll view
        // clamps x to its scroll range.
        int x = (int) (tabBounds.get(index).centerX() - scrollView.getWidth() * scrollPivotX);
        if (smooth) scrollView.smoothScrollTo(x, 0);
        else scrollView.scrollTo(x, 0);
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        int count = titles.getChildCount();
        // current is stored first, so an index that has no tab yet is applied by the next build.
        if (position < 0 || position >= count) return;
        if (selected >= 0 && selected < count && selected != position) {
            ((TabTitleView) titles.getChildAt(selected)).onDeselected(selected, count);
        }
        ((TabTitleView) titles.getChildAt(position)).onSelected(position, count);
        selected = position;
        if (indicator != null) indicator.onPageSelected(position);
        scrollToTab(position, true);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        // tabs are built by setAdapter
    }
}
