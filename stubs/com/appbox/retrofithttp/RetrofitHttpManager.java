// Stand-in for the app's HTTP client library: entry point for POST requests.
package com.appbox.retrofithttp;

import com.appbox.retrofithttp.request.PostRequest;

public class RetrofitHttpManager {
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
