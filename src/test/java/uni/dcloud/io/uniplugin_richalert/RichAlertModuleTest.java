/*
 * Checks the JSON-like answers that RichAlertModule's JS methods send back. Each test drives the
 * module through PluginHost.call with a callback that appends to answers, then compares them in
 * order against expected JSON. CCB payments are answered by the Platform stub from the parameter
 * string. UnionPay is answered by the stub's pay screen by way of PayActivity. The static
 * Platform.paid and RichAlertModule.mCallback are shared state, so the tests that change them set
 * them back.
 */
package uni.dcloud.io.uniplugin_richalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.ccb.ccbnetpay.platform.Platform;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RichAlertModuleTest {
    private final List<Object> answers = new ArrayList<>();

    private void assertAnswers(String... json) {
        // The fragments are joined into one JSON array that fastjson parses despite the unquoted
        // keys and single quotes; the parsed list is compared element by element, in order, with
        // what the callbacks received.
        assertEquals(JSON.parseArray("[" + String.join(",", json) + "]"), answers);
    }

    @Test
    public void showToastAnswersReachable() throws Exception {
        PluginHost.call("showToast", null, answers::add);
        assertAnswers("{code:'插件调用成功'}");
    }

    @Test
    public void ccbWxPayAnswersUnpaidWithTheMap() throws Exception {
        PluginHost.call("ccbWxPay", "ORDERID=1&PAYMENT=0.01", answers::add);
        // Traced: "ORDERID=1&PAYMENT=0.01" splits at "&" into two pairs and each pair at its first
        // "="; the stub then adds STATUS "N" because paid is false, and the module reports status
        // "N" with that map.
        assertAnswers("{status:'N',result:{ORDERID:'1',PAYMENT:'0.01',STATUS:'N'}}");
    }

    @Test
    public void ccbAliPayAnswersUnpaidWithTheMap() throws Exception {
        PluginHost.call("ccbAliPay", "ORDERID=2", answers::add);
        // A single pair gives a map of ORDERID plus the added STATUS.
        assertAnswers("{status:'N',result:{ORDERID:'2',STATUS:'N'}}");
    }

    @Test
    public void ccbPaysAnswerYWhenPaid() throws Exception {
        // paid is a package-private static field, so it is set by reflection with a null target.
        Field paid = Platform.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.setBoolean(null, true);
        PluginHost.call("ccbWxPay", "ORDERID=1", answers::add);
        PluginHost.call("ccbAliPay", "ORDERID=1", answers::add);
        // Put back to false so that tests running afterwards still see unpaid answers.
        paid.setBoolean(null, false);
        String answer = "{status:'Y',result:{ORDERID:'1',STATUS:'Y'}}";
        assertAnswers(answer, answer);
    }

    @Test
    public void ccbPaysAnswerFailureMessage() throws Exception {
        // An empty parameter string makes the stub call onFailed with this message, which the
        // module reports as status "N" with msg.
        PluginHost.call("ccbWxPay", "", answers::add);
        PluginHost.call("ccbAliPay", "", answers::add);
        String answer = "{status:'N',msg:'支付参数为空'}";
        assertAnswers(answer, answer);
    }

    @Test
    public void unionPayAnswersFromPayActivityAndFinishes() throws Exception {
        // With a tn, the stub's pay screen answers "cancel", mapped to code 0; an empty tn gets
        // "fail", mapped to code -1.
        Activity payActivity = PluginHost.call("unionPay", "TN01", answers::add);
        PluginHost.call("unionPay", "", answers::add);
        assertAnswers("{code:0,msg:'支付取消'}", "{code:-1,msg:'支付失败'}");
        assertTrue(payActivity.isFinishing());
    }

    @Test
    public void payActivityMapsSuccessAndNoDataAndFinishesWithoutCallback() throws Exception {
        // mCallback is static, so PayActivity answers through it without going through a module
        // call.
        RichAlertModule.mCallback = answers::add;
        // With a non-null saved-state bundle, the activity starts nothing, which the next
        // assertion proves, so results can be fed to it by hand.
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class).setup(new Bundle()).get();
        assertEquals(null, shadowOf(payActivity).getNextStartedActivity());
        // Request code 10 is the one the UnionPay stub uses; pay_result "success" maps to code 1,
        // and a null intent maps to code 0.
        payActivity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        payActivity.onActivityResult(10, Activity.RESULT_CANCELED, null);
        assertAnswers("{code:1,msg:'支付成功'}", "{code:0,msg:'支付取消'}");

        // With no callback set, a result must still finish the activity without answering anyone.
        RichAlertModule.mCallback = null;
        payActivity = Robolectric.buildActivity(PayActivity.class).setup().get();
        payActivity.onActivityResult(10, Activity.RESULT_OK, null);
        assertTrue(payActivity.isFinishing());
    }
}
