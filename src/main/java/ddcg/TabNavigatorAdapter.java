/*
 * Subclasses supply the tab count, a view per index and the indicator; notifyDataSetChanged tells
 * each registered observer, which for TabNavigator triggers a full rebuild.
 */
package ddcg;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/** Supplies the TabNavigator's tabs and indicator; notifyDataSetChanged() makes it rebuild them. */
public abstract class TabNavigatorAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract TabTitleView getTabView(Context context, int index);

    public abstract TabIndicator getIndicator(Context context);

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    /**
     * Package-private, so only code in this package can attach observers.
     */
    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
