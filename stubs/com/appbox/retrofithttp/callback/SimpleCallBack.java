// Stand-in for the app's HTTP client library: request callback, called on the main thread.
package com.appbox.retrofithttp.callback;

import com.appbox.retrofithttp.exception.ApiException;

public abstract class SimpleCallBack<T> {
    public abstract void onSuccess(T response);

    public abstract void onError(ApiException e);
}
