package com.pelveren.qiaqiashop.activity;

import android.content.Intent;
import android.widget.Toast;

import com.pelveren.qiaqiashop.utils.Logg;
import com.umeng.message.UmengNotifyClickActivity;

/**
 * Handles a push notification click through the Umeng base class, logging the message's "body"
 * extra and showing it in a short toast.
 */
public class MipushActivity extends UmengNotifyClickActivity {

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Logg.i("onMessage:" + body);
        Toast.makeText(this, "body:" + body, Toast.LENGTH_SHORT).show();
    }
}
