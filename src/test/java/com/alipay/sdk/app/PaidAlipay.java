package com.alipay.sdk.app;

/**
 * Lets a test have Alipay's payments answer paid, which the stand-in never does by itself.
 */
public class PaidAlipay {
    public static void set(boolean paid) {
        PayTask.paidByTest = paid;
    }
}
