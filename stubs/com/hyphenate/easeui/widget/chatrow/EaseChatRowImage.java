// Stand-in for EaseUI's picture row (the old EaseUI API was never published): the picture from its
// file on this device, scaled down to at most 160dp.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

/**
 * Decodes only the full picture from its local file, with no thumbnail and no download. EaseUI's
 * picture row, by contrast, shows a thumbnail and fetches it from the server when absent.
 */
public class EaseChatRowImage extends EaseChatRow {
    private ImageView imageView;

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
    }

    @Override
    protected void onFindViewById() {
        imageView = addBubble(new ImageView(context));
        imageView.setAdjustViewBounds(true);
        int max = (int) (160 * getResources().getDisplayMetrics().density);
        imageView.setMaxWidth(max);
        imageView.setMaxHeight(max);
    }

    @Override
    protected void onSetUpView() {
        String path = ((EMImageMessageBody) message.getBody()).getLocalUrl();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / imageView.getMaxWidth());
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    @Override
    protected void onViewUpdate(EMMessage message) {
    }
}
