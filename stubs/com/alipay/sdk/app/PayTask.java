/*
 * Stand-in for the payment service's SDK (PayTask, com.alipay.sdk.app), a billing service that is
 * not rebuilt here. It never takes money: every payment answers unpaid ("4000"), unless a test's
 * own call to answerNext sets the next answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;
    public static String lastOrder;

    public PayTask(Activity activity) {
    }

    /** For tests: the status the next payment answers with. */
    public static synchronized void answerNext(String status) {
        nextStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            lastOrder = orderInfo;
            status = nextStatus != null ? nextStatus : "4000";
            nextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        return result;
    }
}
