/*
 * Shows a dialog for taking an order, with a title, a message and three buttons inflated from one
 * layout. At first only the confirm button is visible, and the budget-change and deposit buttons
 * are set to GONE. setSingleButton swaps the confirm button out for the budget-change button. Each
 * visible button forwards to its own listener callback, and with no listener set, taps do nothing
 * and the dialog stays open. Width scaling to 77% of the screen happens in onCreate, as in the
 * other dialogs here.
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
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;

/**
 * 接单或者修改
 */

public class ShowJieDanDialog extends AlertDialog implements View.OnClickListener {

    private boolean isScale = true;
    private View contentView;
    private TextView titleTextView;
    private TextView contentTextView;
    private TextView querenjieDanBtn;
    private TextView xiugaiyusuanBtn;
    private TextView jiaonabaozhengjinBtn;

    /**
     * Left null until setOnClickListener is called; onClick returns early while it is null.
     */
    private dialogOnButtonListener mListener;

    public ShowJieDanDialog(Context context) {
        super(context);
        init(context);
    }

    public ShowJieDanDialog(Context context, boolean isScale) {
        super(context);
        this.isScale = isScale;
        init(context);
    }

    public static ShowJieDanDialog getInstance(Context context) {
        return new ShowJieDanDialog(context);
    }

    private void init(Context context) {
        // Inflated in the constructor so the setters can change text and visibility before show().
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_layout_jiedan, null);
        titleTextView = (TextView) contentView.findViewById(R.id.id_dialog_tips_title);
        contentTextView = (TextView) contentView.findViewById(R.id.id_dialog_tips_content);
        querenjieDanBtn = (TextView) contentView.findViewById(R.id.jiedan_tishi_dialog_querenjiedan);
        xiugaiyusuanBtn = (TextView) contentView.findViewById(R.id.jiedan_tishi_dialog_xiugaiyusuan);
        jiaonabaozhengjinBtn = (TextView) contentView.findViewById(R.id.jiedan_tishi_dialog_jiaonabaozhengjin);

        querenjieDanBtn.setOnClickListener(this);
        xiugaiyusuanBtn.setOnClickListener(this);
        jiaonabaozhengjinBtn.setOnClickListener(this);

        // Both extra buttons start hidden, so a fresh dialog shows only the confirm action.
        xiugaiyusuanBtn.setVisibility(View.GONE);
        jiaonabaozhengjinBtn.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Confirm maps to onLeftClick, budget change to onRightClick and deposit to
        // onRightRightClick. None of them dismisses the dialog.
        switch (v.getId()) {
            case R.id.jiedan_tishi_dialog_querenjiedan:
                mListener.onLeftClick(this);
                break;

            case R.id.jiedan_tishi_dialog_xiugaiyusuan:
                mListener.onRightClick(this);
                break;

            case R.id.jiedan_tishi_dialog_jiaonabaozhengjin:
                mListener.onRightRightClick(this);
                break;
        }
    }

    /**
     * This hides querenjieDanBtn and shows xiugaiyusuanBtn with the given text.
     */
    public ShowJieDanDialog setSingleButton(String text) {
        // The label is set before the swap, so the button is already labelled when it becomes
        // visible.
        setRightText(text);
        querenjieDanBtn.setVisibility(View.GONE);
        xiugaiyusuanBtn.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Performs the same swap as the String version but keeps the layout's default label on the
     * budget-change button.
     */
    public ShowJieDanDialog setSingleButton() {
        querenjieDanBtn.setVisibility(View.GONE);
        xiugaiyusuanBtn.setVisibility(View.VISIBLE);
        return this;
    }

    public ShowJieDanDialog setTitle(String text) {
        setContentText(titleTextView, text);
        return this;
    }

    public ShowJieDanDialog setContent(String text) {
        setContentText(contentTextView, text);
        return this;
    }

    public ShowJieDanDialog setLeftText(String text) {
        setContentText(querenjieDanBtn, text);
        return this;
    }

    /**
     * Writes to the budget-change button, which stays hidden until a setSingleButton call shows
     * it.
     */
    public ShowJieDanDialog setRightText(String text) {
        setContentText(xiugaiyusuanBtn, text);
        return this;
    }


    public ShowJieDanDialog setOnClickListener(dialogOnButtonListener listener) {
        this.mListener = listener;
        return this;
    }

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
            // For example, 720 px × 0.77 = 554.4, which becomes 554 px.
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
     * Each callback receives the dialog, because the dialog never closes itself.
     */
    public interface dialogOnButtonListener {

        void onLeftClick(ShowJieDanDialog dialog);

        void onRightClick(ShowJieDanDialog dialog);

        void onRightRightClick(ShowJieDanDialog dialog);

    }
}
