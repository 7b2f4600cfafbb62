// Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk), a billing service that cannot be had
// here: no payment is ever made, so every order answers unpaid. Only a test can hand it another
// answer, from code of this package among the tests.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** An answer that test code among the tests hands in; null otherwise. */
    static Map<String, String> answerByTest;

    public PayTask(Activity activity) {
    }

    /**
     * The pay result as Alipay gives it: resultStatus, result and memo. An empty order string
     * fails (4000); any other ends unpaid, as a payment the user left (6001).
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean noOrder = TextUtils.isEmpty(orderInfo);
        if (answerByTest != null && !noOrder) {
            return new HashMap<>(answerByTest);
        }
        result.put("resultStatus", noOrder ? "4000" : "6001");
        result.put("result", "");
        result.put("memo", noOrder ? "订单支付失败" : "用户中途取消");
        return result;
    }
}
