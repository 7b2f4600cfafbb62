/*
 * A full-width popup offers two WeChat share buttons; tapping either one dismisses the popup and
 * sends a webpage share request through the WeChat SDK. Button 1 targets a chat session and button
 * 2 targets the timeline. The constructor reads the stored user once into user_id and creates the
 * SDK handle in api. Each shared overload then builds the link from a base URL plus that user_id,
 * attaches the title, the description and a 150×150 logo thumbnail, and calls api.sendReq.
 */
package com.pelveren.qiaqiashop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.bean.UserBean;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.Preferutils;
import com.pelveren.qiaqiashop.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享界面弹出
 */

public class SharePopuWindow extends PopupWindow implements View.OnClickListener
{

    private Context context;
    private IWXAPI api;
    private ShareButtonListener mListener;
    /**
     * Filled only when Preferutils returns user data at construction; otherwise it stays null and
     * the share link ends in "user_id=null".
     */
    private String user_id;

    /**
     * Returns a new popup on every call, so no state is kept between shares.
     */
    public static SharePopuWindow getInstance(Context context)
    {
        return new SharePopuWindow(context);
    }

    public SharePopuWindow setShareButtonClickListener(ShareButtonListener listener)
    {
        this.mListener = listener;
        return this;
    }

    public SharePopuWindow(Context context)
    {
        // The width fills the parent and the height wraps the inflated layout.
        super(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.context = context;
        // Created once per popup and reused by both shared overloads.
        this.api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        UserBean bean = Preferutils.getUserData(context);
        if (bean != null)
        {
            user_id = bean.getUser_id();
        }
        /*设置背景*/
        this.setBackgroundDrawable(new BitmapDrawable());
        /*获取触摸事件*/
        this.setOutsideTouchable(true);
        /*设置动画*/
        this.setAnimationStyle(R.style.popwin_anim_style);
        /*加载布局*/
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_share_layout, null);
        /*设置点击事件*/
        contentView.findViewById(R.id.share_layout_wx_friend_button).setOnClickListener(this);
        contentView.findViewById(R.id.share_layout_wx_friends_button).setOnClickListener(this);

        // The view must be set here, because PopupWindow shows nothing without content.
        setContentView(contentView);
    }

    @Override
    public void onClick(View v)
    {
        // The popup is dismissed before the request is sent, so it is already closed when WeChat
        // takes the foreground.
        switch (v.getId())
        {
            case R.id.share_layout_wx_friend_button:
                dismiss();
                shared(SendMessageToWX.Req.WXSceneSession);
                break;

            case R.id.share_layout_wx_friends_button:
                dismiss();
                shared(SendMessageToWX.Req.WXSceneTimeline);
                break;
        }
    }

    private static final int THUMB_SIZE = 150;

    /**
     * The type is passed straight into req.scene; onClick uses WXSceneSession for a chat and
     * WXSceneTimeline for the timeline.
     */
    public void shared(int type)
    {
        WXWebpageObject webpage = new WXWebpageObject();
        String url = Contact.H5_REGISTER + "?user_id=" + user_id; //买家注册 h5
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = context.getString(R.string.shared_title);
        msg.description = context.getString(R.string.shared_description);
        // The logo is decoded at full size and scaled to a 150×150 copy. The original is then
        // recycled because only the scaled copy is needed.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = type;


        api.sendReq(req);

    }

    /**
     * Builds the same message as shared(int) but on the CUSTOMERREGISTER base. The query still
     * takes the user_id field read in the constructor.
     */
    public void shared(int type, String invitor_user_id)
    {
        WXWebpageObject webpage = new WXWebpageObject();
        String url = Contact.CUSTOMERREGISTER + "?user_id=" + user_id;
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = context.getString(R.string.shared_title);
        msg.description = context.getString(R.string.shared_description);
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = type;


        api.sendReq(req);

    }

    /**
     * Gives the type followed by the current millisecond count, such as "webpage" plus the clock
     * value, or only the count when the type is null. Two calls in the same millisecond give the
     * same string.
     */
    private String buildTransaction(final String type)
    {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public interface ShareButtonListener
    {

        void wxFriendClick();

        void wxFriendsClick();
    }
}
