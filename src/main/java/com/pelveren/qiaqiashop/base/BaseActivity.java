/*
 * Base class for the app's screens. It fixes the start-up order, wires an optional shared top bar,
 * and offers helpers for toasts, a loading dialog, the status bar and blank text. The two top-bar
 * TextViews are looked up once in initTopBar and kept in fields. The title and right-text setters
 * therefore only work after onCreate has reached initTopBar, and they quietly do nothing on
 * layouts without the bar. At most one loading dialog is kept in progressDialog: showProgress
 * creates it and dismissProgress releases it, and onDestroy also calls dismissProgress.
 */
package com.pelveren.qiaqiashop.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.utils.progressDialogUtils;

/**
 * Every screen's base: onCreate runs setLayout, binds the top bar (base_top_*) when the layout
 * includes it, then initView and getData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null when the layout lacks the bar's title view; every setter checks it before use.
     */
    private TextView titleTextView;
    private TextView rightTextView;
    private Dialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLayout has to run before initTopBar, because findViewById only finds the bar once the
        // content view is set; initView comes after, so subclasses may set the title there.
        setLayout();
        initTopBar();
        initView();
        getData();
    }

    protected abstract void setLayout();

    protected abstract void initView();

    protected abstract void getData();

    protected abstract void rightTextOnClick(View view);

    protected abstract void backOnClick(View view);

    /**
     * Binds the top bar's title, back and right entries; does nothing when the layout has no bar.
     */
    protected void initTopBar() {
        titleTextView = findViewById(R.id.base_top_text_title);
        rightTextView = findViewById(R.id.base_top_text_right);
        // One listener serves both the back icon and the back text, so a tap on either goes to
        // backOnClick.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backOnClick(v);
            }
        };
        View backIcon = findViewById(R.id.base_top_icon_back);
        if (backIcon != null) {
            backIcon.setOnClickListener(back);
        }
        View backText = findViewById(R.id.base_top_text_back);
        if (backText != null) {
            backText.setOnClickListener(back);
        }
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightTextOnClick(v);
                }
            });
        }
    }

    protected void setTopBarTitle(int resId) {
        setTopBarTitle(getString(resId));
    }

    protected void setTopBarTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    protected void setRightText(int resId) {
        setRightText(getString(resId));
    }

    protected void setRightText(String text) {
        if (rightTextView != null) {
            rightTextView.setText(text);
            // Each call also makes the right text visible, so giving it text is what reveals it.
            rightTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets the layout draw under a transparent status bar.
     */
    protected void setStatueTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, dropping the translucent flag and drawing the system bar
            // backgrounds is what lets setStatusBarColor paint the bar transparent; older versions
            // are left unchanged.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        showProgress(getString(R.string.loading));
    }

    public void showProgress(String text) {
        // A call while a dialog is already showing keeps that dialog and ignores the new text.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = progressDialogUtils.createLoadingDialog(this, text);
            progressDialog.show();
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so the next showProgress always builds a fresh
        // dialog.
        progressDialog = null;
    }

    /**
     * True for null, empty or blank text.
     */
    public boolean isEmpty(String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its window.
        dismissProgress();
        super.onDestroy();
    }
}
