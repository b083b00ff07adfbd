// Stand-in for UnionPay's SDK (billing): its pay screen answers "fail" for an empty tn, else "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayAssistEx {
    /**
     * spId, sysProvider and mode are ignored here, unlike UnionPay's SDK, where mode selects the
     * environment.
     */
    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, PayScreen.class).putExtra("tn", tn), 10);
    }

    public static class PayScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String tn = getIntent().getStringExtra("tn");
            setResult(RESULT_OK, new Intent().putExtra("pay_result", tn == null || tn.isEmpty() ? "fail" : "cancel"));
            finish();
        }
    }
}
