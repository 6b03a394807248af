/*
 * Each pay call starts a new thread that runs the blocking payment request. It then posts the
 * outcome through a Handler on the main looper, so the callbacks always run on the main thread,
 * whichever thread called pay.
 */
package app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Hands the pay data the server returned to the payment service, off the main thread, and reports
 * its answer on the main thread.
 */
public class PayHelper {

    public interface PayCallback {
        void onSuccess();

        void onCancel();

        void onFailure(String msg);
    }

    public static void pay(final Activity activity, final String payData, final PayCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(payData, true);
                final String status = result.get("resultStatus");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Comparing from the constant means a missing resultStatus (null) does not
                        // throw. It falls through to onFailure, as does every status other than
                        // these two.
                        if ("9000".equals(status)) {
                            callback.onSuccess();
                        } else if ("6001".equals(status)) {
                            callback.onCancel();
                        } else {
                            callback.onFailure("支付失败");
                        }
                    }
                });
            }
        }).start();
    }
}
