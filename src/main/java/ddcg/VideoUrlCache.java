/*
 * A synchronized, insertion-ordered set of recent URLs shared through one instance; preload only
 * records the URL, exactly as add does.
 */
package ddcg;

import android.text.TextUtils;

import java.util.LinkedHashSet;

/**
 * The video URLs played or queued for caching, newest last, at most MAX of them.
 */
public class VideoUrlCache {

    private static final int MAX = 20;
    private static final VideoUrlCache INSTANCE = new VideoUrlCache();
    private final LinkedHashSet<String> urls = new LinkedHashSet<>();

    public static VideoUrlCache getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Removing first moves a repeated URL to the newest end.
        urls.remove(url);
        urls.add(url);
        if (urls.size() > MAX) {
            // The iterator's first element is the oldest, so the 21st distinct URL evicts the
            // first.
            urls.remove(urls.iterator().next());
        }
    }

    public void preload(String url) {
        add(url);
    }

    public synchronized boolean contains(String url) {
        return urls.contains(url);
    }
}
