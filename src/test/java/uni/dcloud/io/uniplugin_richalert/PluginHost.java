/*
 * Runs a RichAlertModule JS method the way the uni-app host would. It builds a Robolectric page
 * activity, attaches it to the module and invokes the annotated method by reflection. If the
 * method started an activity, it launches that activity and plays back the result of the screen
 * that activity opened for a result. run() takes the method name and argument from the "call" and
 * "arg" system properties and prints each answer to standard output; RichAlertModuleTest uses call
 * directly.
 */
package uni.dcloud.io.uniplugin_richalert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

// Does the uni-app host's part; see README.md.
@RunWith(RobolectricTestRunner.class)
public class PluginHost {

    @Test
    public void run() throws Exception {
        // With the "call" property unset, name is null, equals never matches, nothing is invoked
        // and call returns null.
        call(System.getProperty("call"), System.getProperty("arg"), System.out::println);
    }

    // Calls a JS method by name on a new page; returns the activity it started, if any.
    static Activity call(String name, String arg, UniJSCallback callback) throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RichAlertModule module = new RichAlertModule();
        // The page becomes the module's context, so any activity the module starts is recorded on
        // the page's shadow for the check below.
        module.mUniSDKInstance = new UniSDKInstance(page);
        // getMethods lists public methods only, inherited ones included, and every one matching
        // both the name and the annotation is invoked, so each overload would run.
        for (Method method : RichAlertModule.class.getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                // A two-parameter method gets the argument string and the callback, for example
                // ccbWxPay; any other count gets the callback alone, as showToast does.
                if (method.getParameterCount() == 2) {
                    method.invoke(module, arg, callback);
                } else {
                    method.invoke(module, callback);
                }
            }
        }
        // Only the first activity the page started is followed; the CCB pays start none, since the
        // Platform stub answers synchronously, so they return null here.
        Intent started = shadowOf(page).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        Activity activity = launch(started);
        // The started activity must itself have asked for a screen with a result; that screen is
        // launched so its onCreate sets its result and finishes.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ShadowActivity screen = shadowOf(launch(request.intent));
        // Hands the screen's result code and intent back as that activity's onActivityResult, as
        // the system would after the screen finishes.
        shadowOf(activity).receiveResult(request.intent, screen.getResultCode(), screen.getResultIntent());
        return activity;
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent's explicit component names the class to load; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so whatever onCreate starts is recorded before
        // this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
