package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets a test have Alipay's payments answer paid (9000), which the stand-in never does by itself.
 */
public class PaidAlipay {
    public static void set(boolean paid) {
        Map<String, String> answer = null;
        if (paid) {
            answer = new HashMap<>();
            answer.put("resultStatus", "9000");
            answer.put("result", "");
            answer.put("memo", "");
        }
        PayTask.answerByTest = answer;
    }
}
