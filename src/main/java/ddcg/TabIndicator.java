package ddcg;

import android.graphics.Rect;

import java.util.List;

/** The TabNavigator's indicator layer (implemented by a View), drawn behind the tabs. */
public interface TabIndicator {
    /** Bounds of each tab, in the indicator's coordinates. */
    void onPositionsChanged(List<Rect> tabBounds);

    void onPageSelected(int position);

    void onPageScrolled(int position, float offset, int offsetPixels);
}
