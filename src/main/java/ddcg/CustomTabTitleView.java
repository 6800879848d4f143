/*
 * Tab whose body is any single view set through setContent. It implements TabTitleView by passing
 * each selection and scroll callback, with its index, count, percent and direction unchanged, to
 * the one OnTitleChangeListener it holds. When no listener is set, the callbacks are dropped.
 */
package ddcg;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A tab holding any content view; selection changes go to its OnTitleChangeListener. */
public class CustomTabTitleView extends FrameLayout implements TabTitleView {
    /**
     * One listener only; setting another replaces it, and null silences the tab.
     */
    private OnTitleChangeListener listener;

    public interface OnTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        /**
         * The values reach the listener exactly as this view receives them.
         */
        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }

    public CustomTabTitleView(Context context) {
        super(context);
    }

    public void setContentView(View content) {
        setContent(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content, FrameLayout.LayoutParams params) {
        // Clearing first keeps exactly one content view in the tab.
        removeAllViews();
        addView(content, params);
    }

    public void setOnPagerTitleChangeListener(OnTitleChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Each of the four callbacks forwards only when a listener is set.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        if (listener != null) listener.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (listener != null) listener.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (listener != null) listener.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) listener.onEnter(index, totalCount, enterPercent, leftToRight);
    }
}
