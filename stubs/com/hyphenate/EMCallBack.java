// Stand-in for the Hyphenate chat SDK's callback (the SDK fails the JVM's bytecode check here).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
