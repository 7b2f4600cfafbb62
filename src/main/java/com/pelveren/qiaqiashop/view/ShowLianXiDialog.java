/*
 * Shows a contact dialog with two buttons, one to place a phone call and one to send a message.
 * The buttons are inflated in the constructor and a tap on one is forwarded to the listener. The
 * dialog does nothing when no listener is set and never dismisses itself. hxId and mobile are kept
 * as chained settings with empty-string defaults. onCreate attaches the layout on a transparent
 * window scaled to 77% of the screen width.
 */
package com.pelveren.qiaqiashop.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.pelveren.qiaqiashop.R;

/**
 * 拨打电话或者发送消息
 */

public class ShowLianXiDialog extends AlertDialog implements View.OnClickListener {

    private boolean isScale = true;
    private View contentView;
    private Button bodadianhua;
    private Button fasongxiaoxi;

    /**
     * These start as "" rather than null, so they are not null unless a caller passes null.
     */
    private String hxId = "";
    private String mobile = "";

    private dialogOnButtonListener mListener;

    public ShowLianXiDialog(Context context) {
        super(context);
        init(context);
    }

    public ShowLianXiDialog(Context context, boolean isScale) {
        super(context);
        this.isScale = isScale;
        init(context);
    }

    public static ShowLianXiDialog getInstance(Context context) {
        return new ShowLianXiDialog(context);
    }

    public ShowLianXiDialog setHxId(String hxId) {
        this.hxId = hxId;
        return this;
    }

    public ShowLianXiDialog setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * Labels both buttons at once, first the call button and then the message button. The buttons
     * exist from construction, so this works before or after show().
     */
    public ShowLianXiDialog setButtonText(String phone, String xiaoxi) {
        if (bodadianhua != null) {
            bodadianhua.setText(phone);
            fasongxiaoxi.setText(xiaoxi);
        }
        return this;
    }

    private void init(Context context) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_lianxi_dialog, null);
        bodadianhua = (Button) contentView.findViewById(R.id.item_dialog_lianxi_bodadianhua);
        fasongxiaoxi = (Button) contentView.findViewById(R.id.item_dialog_lianxi_fasongxiaoxi);

        bodadianhua.setOnClickListener(this);
        fasongxiaoxi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // The call button reports onLeftClick and the message button reports onRightClick.
        switch (v.getId()) {
            case R.id.item_dialog_lianxi_bodadianhua:
                mListener.onLeftClick(this);
                break;
            case R.id.item_dialog_lianxi_fasongxiaoxi:
                mListener.onRightClick(this);
                break;
        }
    }


    public ShowLianXiDialog setOnClickListener(dialogOnButtonListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(contentView);

        if (isScale) {
            int width = getScreenWidth(getContext());
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // For example, 1440 px × 0.77 = 1108.8, which becomes 1108 px.
            params.width = (int) (width * 0.77);
            getWindow().setAttributes(params);
        }
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }


    /**
     * Handlers receive the dialog so they can dismiss it after acting.
     */
    public interface dialogOnButtonListener {

        void onLeftClick(ShowLianXiDialog dialog);

        void onRightClick(ShowLianXiDialog dialog);
    }
}
