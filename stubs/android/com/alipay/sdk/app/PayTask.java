/*
 * Stand-in for the Alipay payment SDK's PayTask, which can't be had. It is billing, so it answers
 * unpaid: the result string (Alipay's format "resultStatus={..};memo={..};result={..}") carries
 * status 6001, the user cancelled and nothing was paid. Only a test's own call to
 * setNextResultStatus may set another outcome, and for the next pay() only.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "6001";
    private static String nextResultStatus;

    /**
     * The activity is ignored here, as pay() ignores showLoading; the real PayTask uses both to
     * show Alipay's payment and loading screens.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next pay() answers with; after it, pay() answers unpaid again. */
    public static synchronized void setNextResultStatus(String status) {
        nextResultStatus = status;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus == null ? UNPAID : nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    /** Called on a worker thread; answers at once. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = takeResultStatus();
        String memo = UNPAID.equals(status) ? "cancelled by the user, not paid" : "";
        String result = "9000".equals(status) && orderInfo != null ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
