// Stand-in for CCB's pay SDK (billing): reaches no bank and answers unpaid, STATUS "N".
package com.ccb.ccbnetpay.platform;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    public enum PayStyle { ALI_APP_PAY }

    // Set by tests alone.
    static boolean paid;
    private CcbPayResultListener listener;
    private String params;

    public void pay() {
        if (params == null || params.isEmpty()) {
            listener.onFailed("支付参数为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        for (String pair : params.split("&")) {
            String[] keyValue = pair.split("=", 2);
            map.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        map.put("STATUS", paid ? "Y" : "N");
        listener.onSuccess(map);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {
        private final Platform platform = new Platform();

        /**
         * The activity is ignored in this stub, so nothing is ever opened, unlike CCB's SDK, which
         * starts its payment from that activity.
         */
        public B setActivity(Activity activity) {
            return (B) this;
        }

        public B setListener(CcbPayResultListener listener) {
            platform.listener = listener;
            return (B) this;
        }

        public B setParams(String params) {
            platform.params = params;
            return (B) this;
        }

        public Platform build() {
            return platform;
        }
    }
}
