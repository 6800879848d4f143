// Stand-in for the union ad SDK: a banner ad and its load listener.
package com.liquid.union.sdk;

import android.view.View;

import java.util.List;

public interface UnionBannerAd {
    void render();

    View getView();

    interface UnionBannerAdListener {
        void onLoad(List<UnionBannerAd> ads);

        void onError(int code, String message);
    }
}
