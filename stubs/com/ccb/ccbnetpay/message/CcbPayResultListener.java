// Stand-in for CCB's pay SDK (billing): hears how a payment ended.
package com.ccb.ccbnetpay.message;

import java.util.Map;

public interface CcbPayResultListener {
    void onSuccess(Map<String, String> map);

    void onFailed(String result);
}
