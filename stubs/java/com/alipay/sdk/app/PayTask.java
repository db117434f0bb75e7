// Stand-in for the Alipay SDK's PayTask (no registry serves the SDK); written from the app's
// callers. A billing stand-in: it pays nothing and answers every order string not paid
// (resultStatus 4000, payment failed).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order string the server signed; here always answers not paid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return Collections.singletonMap("resultStatus", "4000");
    }
}
