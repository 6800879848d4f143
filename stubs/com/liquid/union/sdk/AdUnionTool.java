// Stand-in for the union ad SDK: its ad manager fills no ad.
package com.liquid.union.sdk;

public class AdUnionTool {
    private static final AdUnionTool INSTANCE = new AdUnionTool();
    private final AdManager adManager = new AdManager();

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public static class AdManager {
        public UnionBannerAd loadBannerAd(UnionAdSlot slot) {
            return null;
        }

        public void fetchBannerAd(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
            listener.onError(-1, "no ad");
        }
    }
}
