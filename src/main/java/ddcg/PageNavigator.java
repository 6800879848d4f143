package ddcg;

import android.content.Intent;

import com.liquid.box.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the page kept for a key; the pages themselves are registered by the parts that own them.
 */
public class PageNavigator {

    private static final Map<String, Intent> pages = new HashMap<>();

    public static void register(String key, Intent intent) {
        pages.put(key, intent);
    }

    public static void open(String key) {
        Intent intent = pages.get(key);
        if (intent == null) {
            Logger.debug("PageNavigator", "no page for " + key);
            return;
        }
        BaseApplication.getContext().startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
