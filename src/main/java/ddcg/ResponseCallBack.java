package ddcg;

import android.widget.Toast;

import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.liquid.box.BaseApplication;

/**
 * A request callback that logs the reply and tells the user when the request failed.
 */
public class ResponseCallBack extends SimpleCallBack<String> {

    @Override
    public void onSuccess(String response) {
        Logger.debug("ResponseCallBack", response);
    }

    @Override
    public void onError(ApiException e) {
        Logger.debug("ResponseCallBack", "onError " + e.getMessage());
        Toast.makeText(BaseApplication.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
