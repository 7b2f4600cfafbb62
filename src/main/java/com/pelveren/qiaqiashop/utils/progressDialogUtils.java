/*
 * Builds, but does not show, a plain Dialog around the loading layout; the caller shows and
 * dismisses it.
 */
package com.pelveren.qiaqiashop.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;

/**
 * The loading dialog: a spinner over a short text, not cancelled by touching outside.
 */
public class progressDialogUtils {

    public static Dialog createLoadingDialog(Context context) {
        return createLoadingDialog(context, context.getString(R.string.loading));
    }

    public static Dialog createLoadingDialog(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.dialog_loading_text)).setText(text);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        // Only outside touches are turned off; the back key can still cancel the dialog, since a
        // Dialog is cancelable by default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
