/*
 * Shows a tip dialog with a title, a message, a left cancel button and a right OK button, all
 * taken from one inflated layout. The layout is inflated in the constructor, so the chained
 * setters can fill its views before show(). onCreate then attaches that view on a transparent
 * window and, unless isScale is false, sets the width to 77% of the screen. With no listener,
 * either button simply dismisses the dialog. With a listener, nothing dismisses automatically.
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

public class ShowDialog extends AlertDialog implements View.OnClickListener
{

    /**
     * True by default; only the two-argument constructor can turn off the 77% width.
     */
    private boolean isScale = true;
    private View contentView;
    private TextView titleTextView;
    private TextView contentTextView;
    private TextView cancelTextView;
    private TextView okTextView;

    private dialogOnButtonListener mListener;

    public ShowDialog(Context context)
    {
        super(context);
        init(context);
    }

    public ShowDialog(Context context, boolean isScale)
    {
        super(context);
        this.isScale = isScale;
        init(context);
    }

    public static ShowDialog getInstance(Context context)
    {
        return new ShowDialog(context);
    }

    private void init(Context context)
    {
        // Inflating here rather than in onCreate means the text setters work on a dialog that has
        // not been shown yet.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout_tips_content, null);

        titleTextView = (TextView) contentView.findViewById(R.id.id_dialog_tips_title);
        contentTextView = (TextView) contentView.findViewById(R.id.id_dialog_tips_content);
        cancelTextView = (TextView) contentView.findViewById(R.id.id_dialog_tips_cancel);
        okTextView = (TextView) contentView.findViewById(R.id.id_dialog_tips_ok);

        cancelTextView.setOnClickListener(this);
        okTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Without a listener both buttons just close the dialog. With one, the listener decides
        // whether to call dismiss().
        if (mListener == null)
        {
            dismiss();
            return;
        }
        switch (v.getId())
        {
            case R.id.id_dialog_tips_cancel:
                mListener.onLeftClick(this);
                break;

            case R.id.id_dialog_tips_ok:
                mListener.onRightClick(this);
                break;
        }
    }

    /**
     * Hides the cancel button and labels the remaining OK button, which still reports
     * onRightClick.
     */
    public ShowDialog setSingleButton(String text)
    {
        setRightText(text);
        cancelTextView.setVisibility(View.GONE);
        return this;
    }

    public ShowDialog setSingleButton()
    {
        cancelTextView.setVisibility(View.GONE);
        return this;
    }

    /**
     * A String argument picks this overload over AlertDialog.setTitle(CharSequence), so the text
     * goes into the layout's own title view.
     */
    public ShowDialog setTitle(String text)
    {
        setContentText(titleTextView, text);
        return this;
    }

    public ShowDialog setContent(String text)
    {
        setContentText(contentTextView, text);
        return this;
    }

    public ShowDialog setLeftText(String text)
    {
        setContentText(cancelTextView, text);
        return this;
    }

    public ShowDialog setRightText(String text)
    {
        setContentText(okTextView, text);
        return this;
    }


    public ShowDialog setOnClickListener(dialogOnButtonListener listener)
    {
        this.mListener = listener;
        return this;
    }

    /**
     * Skips views the layout did not provide, so a missing id leaves the text unset instead of
     * throwing.
     */
    private void setContentText(TextView textView, String text)
    {
        if (textView != null)
        {
            textView.setText(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the layout's own shape and corners show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(contentView);

        if (isScale)
        {
            int width = getScreenWidth(getContext());
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Truncates toward zero; a 1080 px wide screen gives (int) 831.6 = 831 px.
            params.width = (int) (width * 0.77);
            getWindow().setAttributes(params);
        }
    }


    public static int getScreenWidth(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Returns the default display's width in pixels.
        return display.getWidth();
    }


    /**
     * The left callback is for the cancel button and the right one is for the OK button. Each
     * receives the dialog so the handler can dismiss it.
     */
    public interface dialogOnButtonListener
    {

        void onLeftClick(ShowDialog dialog);

        void onRightClick(ShowDialog dialog);
    }
}
