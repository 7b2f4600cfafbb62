// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served: a dialog listing the
// first column's options by their toString(); tapping one calls onOptionsSelect with its index.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only the first list is kept in this stub; the library also shows the second and third lists
     * as linked columns, and here the callback always gets 0 for both.
     */
    public void setPicker(List<T> options1, List<T> options2, List<T> options3) {
        this.options1 = options1;
    }

    public void show() {
        String[] names = new String[options1 == null ? 0 : options1.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(options1.get(i));
        }
        new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOptionsSelect(which, 0, 0, null);
                    }
                })
                .show();
    }
}
