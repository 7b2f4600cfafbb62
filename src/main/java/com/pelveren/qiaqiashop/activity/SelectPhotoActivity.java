/*
 * Shows the image given by the "data" Intent extra, loaded with Glide, under a transparent status
 * bar; tapping the image closes the screen.
 */
package com.pelveren.qiaqiashop.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;

public class SelectPhotoActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void setLayout() {
        setStatueTransparent();
        setContentView(R.layout.activity_select_photo);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initView() {
        String data = getIntent().getStringExtra("data");
        ImageView imageView = findViewById(R.id.photo_view);
        Glide.with(this).load(data).into(imageView);
        imageView.setOnClickListener(this);
    }

    /**
     * The top-bar back handler is left empty; this class closes itself only through onClick on the
     * image.
     */
    @Override
    protected void backOnClick(View view) {

    }

    @Override
    protected void rightTextOnClick(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_view:
                finish();
                break;
        }
    }
}
