/*
 * Exposes payment calls to uni-app JavaScript. The CCB WeChat and Alipay routes each build a
 * platform with a per-call listener and start payment, and the listener replies through that
 * call's own callback. The UnionPay route saves its callback in a static field and launches
 * PayActivity, which later invokes that callback. Because the field is shared, a second unionPay
 * call made before the first one ends replaces the earlier callback.
 */
package uni.dcloud.io.uniplugin_richalert;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayAliPlatform;
import com.ccb.ccbnetpay.platform.CcbPayWechatPlatform;
import com.ccb.ccbnetpay.platform.Platform;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.Map;

public class RichAlertModule extends UniModule {

    private static final String TAG = "WXPayEntryActivity";

    /**
     * This field is static so that PayActivity can reach it. Each unionPay call overwrites it, and
     * it is never cleared.
     */
    static UniJSCallback mCallback;

    /**
     * Replies at once with a fixed code message and does nothing else.
     */
    @UniJSMethod(uiThread = true)
    public void showToast(final UniJSCallback callback) {
       JSONObject data = new JSONObject();
       data.put("code", "插件调用成功");
       callback.invoke(data);
    }

    @UniJSMethod(uiThread = true)
    public void ccbWxPay(String params, final UniJSCallback callback) {
        // The listener fills this object: status plus the SDK map under "result" on success, or
        // the failure text under "msg".
        final JSONObject data = new JSONObject();
        Log.d(TAG, "listener------");
        CcbPayResultListener listener = new CcbPayResultListener() {
            @Override
            public void onSuccess(Map<String, String> map) {
                Log.d(TAG, "listener---" + map);
                // Status is "Y" only when the map's STATUS value is exactly "Y"; a missing or
                // other value gives "N".
                if ("Y".equals(map.get("STATUS"))) {
                    data.put("status", "Y");
                    data.put("result", map);
                    callback.invoke(data);
                } else {
                    data.put("status", "N");
                    data.put("result", map);
                    callback.invoke(data);
                }
            }

            @Override
            public void onFailed(String result) {
                Log.d(TAG, "接口请求失败 --" + result);
                data.put("status", "N");
                data.put("msg", result);
                callback.invoke(data);

            }
        };

        CcbPayWechatPlatform.Builder builder = new CcbPayWechatPlatform.Builder();
        // The instance context must be an Activity, or the cast throws before any payment starts.
        Platform wechatPlatform = builder
                .setActivity((Activity) mUniSDKInstance.getContext())
                .setListener(listener) // 设置回调
                .setParams(params) // 设置参数
                .build();
        wechatPlatform.pay();  // 发起支付
    }

    @UniJSMethod(uiThread = true)
    public void ccbAliPay(String params, final UniJSCallback callback) {
        // This follows the same reply shape and status rule as ccbWxPay.
        final JSONObject data = new JSONObject();
        Log.d(TAG, "listener------");
        CcbPayResultListener listener = new CcbPayResultListener() {
            @Override
            public void onSuccess(Map<String, String> map) {
                Log.d(TAG, "listener---" + map);
                if ("Y".equals(map.get("STATUS"))) {
                    data.put("status", "Y");
                    data.put("result", map);
                    callback.invoke(data);
                } else {
                    data.put("status", "N");
                    data.put("result", map);
                    callback.invoke(data);
                }
            }

            @Override
            public void onFailed(String result) {
                Log.d(TAG, "接口请求失败 --" + result);
                data.put("status", "N");
                data.put("msg", result);
                callback.invoke(data);

            }
        };

        Log.d("支付参数：", params);

        // The builder is the same as for WeChat plus an explicit app pay style for Alipay.
        CcbPayAliPlatform.Builder builder = new CcbPayAliPlatform.Builder();
        Platform aliPlatform = builder
                .setActivity((Activity) mUniSDKInstance.getContext())
                .setListener(listener)
                .setParams(params)
                .setPayStyle(Platform.PayStyle.ALI_APP_PAY)
                .build();
        aliPlatform.pay();
    }

    @UniJSMethod(uiThread = true)
    public void unionPay(String tn, final UniJSCallback callback) {
        // The callback is stored before the activity starts, so PayActivity can find it when the
        // result returns.
        mCallback = callback;
        Intent intent = new Intent(mUniSDKInstance.getContext(), PayActivity.class);
        intent.putExtra("tn", tn);
        mUniSDKInstance.getContext().startActivity(intent);
    }
}
