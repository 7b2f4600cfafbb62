/*
 * Shows a dialog for changing a budget, with an input field plus cancel and OK buttons inflated in
 * the constructor. On OK the typed text is parsed as a double and passed to the listener's
 * onRightClick. If parsing fails, the tap is ignored and the dialog stays open. Cancel reports
 * onLeftClick. With no listener set, taps do nothing, and the dialog never dismisses itself.
 * onCreate applies a transparent background and, by default, a width of 77% of the screen.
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
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;

/**
 * 修改预算dialog
 */

public class ShowXiuGaiYuSuanDialog extends AlertDialog implements View.OnClickListener {

    private boolean isScale = true;
    private View contentView;
    private TextView titleTextView;
    private TextView contentTextView;
    private TextView cancelTextView;
    private TextView okTextView;

    /**
     * Its text is read only when OK is pressed, so the value reported is whatever is typed at that
     * moment.
     */
    private EditText xiugaiyusuanEditText;

    private dialogOnButtonListener mListener;

    public ShowXiuGaiYuSuanDialog(Context context) {
        super(context);
        init(context);
    }

    public ShowXiuGaiYuSuanDialog(Context context, boolean isScale) {
        super(context);
        this.isScale = isScale;
        init(context);
    }

    public static ShowXiuGaiYuSuanDialog getInstance(Context context) {
        return new ShowXiuGaiYuSuanDialog(context);
    }

    private void init(Context context) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_xiugaiyusuan_dialog, null);
        xiugaiyusuanEditText = (EditText) contentView.findViewById(R.id.item_dialog_xiugaiyusuan_edittext);

        cancelTextView = (TextView) contentView.findViewById(R.id.id_dialog_tips_cancel);
        okTextView = (TextView) contentView.findViewById(R.id.id_dialog_tips_ok);

        cancelTextView.setOnClickListener(this);
        okTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.id_dialog_tips_cancel:
                mListener.onLeftClick(this);
                break;

            case R.id.id_dialog_tips_ok:
                // The text is read fresh on each OK tap, so a second tap after correcting the
                // input is parsed again.
                String yusuanEdit = xiugaiyusuanEditText.getText().toString();
                // Empty or non-numeric input is not reported and the dialog stays open. "12.5" gives
                // 12.5. Double.parseDouble also accepts surrounding spaces, "NaN" and "Infinity".
                double value = 0;
                try {
                    value = Double.parseDouble(yusuanEdit);
                } catch (Exception e) {
                    return;
                }
                // Only reached after a successful parse; the dialog stays open for the listener to
                // dismiss.
                mListener.onRightClick(this, value);
                break;
        }
    }

    /**
     * Hides cancel and labels OK, which still parses the input and reports onRightClick.
     */
    public ShowXiuGaiYuSuanDialog setSingleButton(String text) {
        setRightText(text);
        cancelTextView.setVisibility(View.GONE);
        return this;
    }

    public ShowXiuGaiYuSuanDialog setSingleButton() {
        cancelTextView.setVisibility(View.GONE);
        return this;
    }

    public ShowXiuGaiYuSuanDialog setTitle(String text) {
        setContentText(titleTextView, text);
        return this;
    }

    public ShowXiuGaiYuSuanDialog setContent(String text) {
        setContentText(contentTextView, text);
        return this;
    }

    public ShowXiuGaiYuSuanDialog setLeftText(String text) {
        setContentText(cancelTextView, text);
        return this;
    }

    public ShowXiuGaiYuSuanDialog setRightText(String text) {
        setContentText(okTextView, text);
        return this;
    }


    public ShowXiuGaiYuSuanDialog setOnClickListener(dialogOnButtonListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Null views are skipped, so a view missing from the layout leaves its text unset instead of
     * throwing.
     */
    private void setContentText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(contentView);

        if (isScale) {
            int width = getScreenWidth(getContext());
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // For example, 1080 px gives 831 px after the int cast drops .6.
            params.width = (int) (width * 0.77);
            getWindow().setAttributes(params);
        }
    }


    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }


    public interface dialogOnButtonListener {

        void onLeftClick(ShowXiuGaiYuSuanDialog dialog);

        /**
         * value holds the parsed number, such as 12.5 for "12.5".
         */
        void onRightClick(ShowXiuGaiYuSuanDialog dialog, double value);
    }
}
