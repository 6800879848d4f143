/*
 * Application class that runs first in the process: onCreate keeps the application context in a
 * static field, initialises the ad SDK and registers the intent PageNavigator opens for
 * "key_my_page".
 */
package com.liquid.box;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.danikula.videocache.HttpProxyCacheServer;
import com.liquid.adx.sdk.AdTool;

import ddcg.PageNavigator;

public class BaseApplication extends Application {

    private static Context context;
    private static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        AdTool.getAdTool().init(this);
        PageNavigator.register("key_my_page", new Intent(this, MyPageActivity.class));
    }

    public static Context getContext() {
        return context;
    }

    public static HttpProxyCacheServer getProxy() {
        // The proxy is created on the first call and reused after that; it is built from the
        // stored context, so it needs onCreate to have run first.
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context);
        }
        return proxy;
    }
}
