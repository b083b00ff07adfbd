/*
 * Runs a UnionPay payment for the transaction number passed in the launching intent. It then turns
 * the returned pay_result into a status code and message, hands them to the callback stored by
 * RichAlertModule.unionPay, and closes itself.
 */
package uni.dcloud.io.uniplugin_richalert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置activity为透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Intent intent = getIntent();
        String tn = intent.getStringExtra("tn");


        // The payment starts only on first creation, because a recreated activity has a saved
        // state; this keeps the payment from being launched twice.
        if (savedInstanceState == null) {
            UPPayAssistEx.startPay(this, null, null, tn, "00");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String resultMsg = "";
        // Status stays 0 for a cancel; success sets 1 and fail sets -1, compared
        // case-insensitively.
        int status = 0;

        if (data != null) {
            String payResult = data.getExtras().getString("pay_result");

            if ("success".equalsIgnoreCase(payResult)) {
                status = 1;
                resultMsg = "支付成功";
            } else if ("fail".equalsIgnoreCase(payResult)) {
                status = -1;
                resultMsg = "支付失败";
            } else {
                resultMsg = "支付取消";
            }
        } else {
            resultMsg = "支付取消";
        }

        Log.d("result-------", resultMsg);

        // The callback is null unless unionPay ran first, and then no result is sent.
        if (RichAlertModule.mCallback != null) {
            JSONObject result = new JSONObject();
            result.put("msg", resultMsg);
            result.put("code", status);
            RichAlertModule.mCallback.invoke(result);
        }
        // The activity closes after every result, so the caller's screen shows again.
        finish();
    }
}
