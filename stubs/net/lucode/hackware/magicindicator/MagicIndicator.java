// Stand-in for the MagicIndicator library's view (not served by any registry): hosts an IPagerNavigator
// and passes the page calls on to it, under the short names the code calls them by.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {
    private IPagerNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(IPagerNavigator navigator) {
        removeAllViews();
        this.navigator = navigator;
        if (navigator == null) return;
        addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navigator.onAttachToMagicIndicator();
    }

    /** Page selected. */
    public void a(int position) {
        if (navigator != null) navigator.onPageSelected(position);
    }

    /** Page scroll state changed. */
    public void b(int state) {
        if (navigator != null) navigator.onPageScrollStateChanged(state);
    }

    /** Page scrolled. */
    public void a(int position, float offset, int offsetPixels) {
        if (navigator != null) navigator.onPageScrolled(position, offset, offsetPixels);
    }
}
