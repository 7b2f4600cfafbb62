/*
 * Extends the EaseUI chat screen with a title-bar menu tied to the order or radar request that a
 * conversation is about. setUpView reads the fragment arguments into a ChatBean and builds the
 * popup menu; setData then decides which menu items and ids apply. A POST to Contact.HXSHOP may
 * later replace user_id with the server's value. Buttons in the custom layout open
 * RequestMessageActivity with a request code that names the action, and the menu opens order or
 * request details and the user record. Images picked through PictureSelector come back in
 * onActivityResult, where the first path is sent as an image message.
 */
package com.pelveren.qiaqiashop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.activity.MapActivity;
import com.pelveren.qiaqiashop.activity.OrderDetailsActivity;
import com.pelveren.qiaqiashop.activity.RadarDetailsActivity;
import com.pelveren.qiaqiashop.activity.RequestMessageActivity;
import com.pelveren.qiaqiashop.activity.SelectUserActivity;
import com.pelveren.qiaqiashop.bean.CodeBean;
import com.pelveren.qiaqiashop.ease.ChatBean;
import com.pelveren.qiaqiashop.ease.ChatOrderBean;
import com.pelveren.qiaqiashop.utils.AAndroidNetWork;
import com.pelveren.qiaqiashop.utils.Contact;
import com.pelveren.qiaqiashop.utils.EaseHelper;
import com.pelveren.qiaqiashop.utils.JsonUtil;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.Preferutils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import org.json.JSONObject;

public class ReChatFragment extends EaseChatFragment implements View.OnClickListener {

    /**
     * Anchor for the popup menu; it stays hidden unless setData finds order info.
     */
    private View rightLayout;
    /**
     * Chat partner's id, passed to SelectUserActivity and RequestMessageActivity. setData sets it
     * from the arguments, and a successful HXSHOP reply replaces it.
     */
    private String user_id;
    private View yonghujiluView;
    private View yusuanView;
    private View jiaonabaozhengjinView;
    /**
     * setData sets only one of order_id and radar_id, depending on the chat type; the details item
     * prefers radar_id when both are non-empty.
     */
    private String order_id;
    private String radar_id;
    private TextView rightTextView;
    private View querenjiedanView;
    private boolean isgroup;
    private  String hxUserId;
    private boolean isradar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // attachToRoot is false so that the fragment manager adds the view itself.
       return  inflater.inflate(R.layout.ease_item_fragment_chat, container, false);
    }
    /**
     * Each code is passed both as the request code and as the data extra, so
     * RequestMessageActivity can tell which action opened it; these results reach only the default
     * branch of onActivityResult.
     */
    public static final int SCEND_REQUEST_CODE=1205;
    public static final int QUERENJIEDAN=1206;
    public static final int SELECT_REQUEST_CODE=1207;
    public static final int CHANGE_REQUEST_CODE=1208;
    @Override
    protected void initView() {
        super.initView();
        View viewById = getView();//本fragment的view
        // getView is null until onCreateView has returned; in that case the four request buttons
        // stay unbound.
        if(viewById==null){
            return;
        }
        viewById.findViewById(R.id.select_request)
                .setOnClickListener(this);
        viewById.findViewById(R.id.change_request)
                .setOnClickListener(this);
        viewById.findViewById(R.id.scend_request)
                .setOnClickListener(this);
        viewById.findViewById(R.id.change_querenjiedan)
                .setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // right_layout opens the popup menu; right_text and the menu's user-record item both
            // open SelectUserActivity with user_id.
            case R.id.right_layout:
            popuWindow();
            break;
            case R.id.right_text:
                Intent intent1 = new Intent(getContext(), SelectUserActivity.class);
                intent1.putExtra("data", user_id);
                startActivity(intent1);
                break;

            case R.id.scend_request:
                startRequestMessageActivity(SCEND_REQUEST_CODE);
                break;
            case R.id.select_request:

                startRequestMessageActivity(SELECT_REQUEST_CODE);
                break;
            case R.id.change_request:
                startRequestMessageActivity(CHANGE_REQUEST_CODE);
                break;
            case R.id.change_querenjiedan:
                startRequestMessageActivity(QUERENJIEDAN);
                break;
            // Example: a radar chat has radar_id set and order_id null, so request details open;
            // an order chat has only order_id. If neither is set, the tap does nothing.
            case R.id.item_message_menu_order_details://订单详情
                if(!TextUtils.isEmpty(radar_id)){
                    startRadarDetails();
                }else if(!TextUtils.isEmpty(order_id)){
                    startOrderDetails();
                }

                break;
            case R.id.item_message_menu_yonghujilu://用户记录
                Intent intent = new Intent(getContext(), SelectUserActivity.class);
                intent.putExtra("data", user_id);
                startActivity(intent);
                break;
        }
    }

    private void startRequestMessageActivity(int requestCode) {
        Intent intent = new Intent(getContext(), RequestMessageActivity.class);
        intent.putExtra("data", requestCode);
        intent.putExtra("user_id", user_id);
        intent.putExtra("hx_id", hxUserId);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Type 1 marks an order chat: the yusuan, jiaonabaozhengjin and querenjiedan items are hidden,
     * order_id is taken and isgroup is set. Any other type is a radar request, which keeps every
     * item and takes radar_id. A null bean or null order info hides the menu button.
     */
    private void setData(ChatBean chatBean) {
        if (chatBean == null) {
            rightLayout.setVisibility(View.GONE);
            return;
        }
      rightLayout.setVisibility(View.VISIBLE);
        ChatOrderBean orderInfo = chatBean.getOrder_info();
        if(orderInfo==null){
            rightLayout.setVisibility(View.GONE);
            return;
        }
        user_id = orderInfo.getUser_id();
        if(chatBean.getType()==1) {
            jiaonabaozhengjinView.setVisibility(View.GONE);
            yusuanView.setVisibility(View.GONE);
            querenjiedanView.setVisibility(View.GONE);
            order_id = orderInfo.getOrder_id();
            isgroup=true;
        }else {
            radar_id=orderInfo.getRequest_id();
            isradar=true;
        }
    }

    private void startOrderDetails() {
        Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
        // isgroup holds the argument value, because setUpView applies it after setData.
        intent.putExtra("isgroup", isgroup);
        intent.putExtra("com.gh.alading_order_details_id_action", order_id);
        startActivity(intent);
    }

    private void startRadarDetails() {
        Intent intent = new Intent(getContext(), RadarDetailsActivity.class);
        intent.putExtra("data",radar_id);
        startActivity(intent);
    }

    private View xiangqingView;
    private PopupWindow window;
    /**
     * Builds a focusable popup with a transparent background so that outside touches dismiss it.
     * The item views are kept in fields because setData changes their visibility.
     */
    private void initPopuWindow() {
        View view = getLayoutInflater().inflate(R.layout.item_message_menu_layout, null);
        window = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        xiangqingView = view.findViewById(R.id.item_message_menu_order_details);
        yusuanView = view.findViewById(R.id.item_message_menu_change_yusuan);
        jiaonabaozhengjinView = view.findViewById(R.id.item_message_menu_jiaonabaozhengjin);
        yonghujiluView = view.findViewById(R.id.item_message_menu_yonghujilu);
        querenjiedanView = view.findViewById(R.id.item_message_menu_querenjiedan);
        xiangqingView.setOnClickListener(this);
        yusuanView.setOnClickListener(this);
        jiaonabaozhengjinView.setOnClickListener(this);
        yonghujiluView.setOnClickListener(this);
        querenjiedanView.setOnClickListener(this);

    }
    private void popuWindow() {
        if(window==null){
            initPopuWindow();
        }
        // Anchored under titleBar, aligned to its right edge and 20 px lower.
        window.showAsDropDown(titleBar,0,20,Gravity.RIGHT);//负数向左

    }
    protected static final int PIC_RESULT_CODE = 1202;
    protected static final int CAMERA_RESULT_CODE = 1203;
    /**
     * 拍照获取图片
     */
    @Override
    protected void selectPicFromCamera() {
        // The camera also uses PIC_RESULT_CODE, so camera and gallery results share one branch in
        // onActivityResult.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .forResult(PIC_RESULT_CODE);
    }
    /**
     * 选择图片
     */
    @Override
    protected void selectPicFromLocal() {
        selectPhoto(PIC_RESULT_CODE);

    }

    private void selectPhoto(int requestCode) {
        // Single-selection mode (1), images only, with no camera tile in the gallery.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .isCamera(false)
                .hideBottomControls(false)
                .forResult(requestCode);


    }

    @Override
    protected void selectLocation() {
        // No case below handles request code 1; super.onActivityResult receives it first.
        startActivityForResult(new Intent(getContext(), MapActivity.class), 1);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        Logg.i("setUpView");
        // Becomes an empty string when the userId argument is absent; the value is also sent to
        // HXSHOP and passed to RequestMessageActivity as hx_id.
        hxUserId = getArguments().getString("userId", "");

        rightLayout = titleBar.findViewById(R.id.right_layout);
       rightLayout =titleBar.findViewById(R.id.right_layout);
        rightLayout.setVisibility(View.GONE);
        rightTextView = (TextView) titleBar.findViewById(R.id.right_text);
        rightTextView.setText("用户记录");
        rightTextView.setOnClickListener(this);
        // What ChatActivity hands over (the order or the request this chat is about) sets up the menu.
        ChatOrderBean orderBean = new ChatOrderBean();
        orderBean.setUser_id(getArguments().getString("user_id"));
        orderBean.setOrder_id(getArguments().getString("order_id"));
        orderBean.setRequest_id(getArguments().getString("radar_id"));
        ChatBean chatBean = new ChatBean();
        // isradar true gives type 0 (request chat), otherwise type 1 (order chat); user_id,
        // order_id and radar_id may each be null when absent.
        chatBean.setType(getArguments().getBoolean("isradar") ? 0 : 1);
        chatBean.setOrder_info(orderBean);
        // Must run before setData, which changes the visibility of the popup's item views.
        initPopuWindow();
        setData(chatBean);
        // Overwrites the true that setData sets for order chats, so isgroup ends up as the
        // argument value (false when absent).
        isgroup = getArguments().getBoolean("isgroup");
        rightLayout.setOnClickListener(this);
       getOrderDetailsData(hxUserId);
    }

    private void getOrderDetailsData(String  hxName) {
        // Skips the lookup when no user data is stored.
        if(Preferutils.getUserData(getContext())==null){
            return;
        }
        AAndroidNetWork.post(getContext(), Contact.HXSHOP).addBodyParameter("qhx_name",hxName).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Logg.i("商户和用户的订单信息:"+response.toString());
                CodeBean codeBean = JsonUtil.getCode(response);
                if (JsonUtil.isSuccess(codeBean)) {
                    // The data string becomes user_id, so screens opened after the reply use the
                    // server's id instead of the argument.
                    user_id =codeBean.getData();
                }
            }

            @Override
            public void onError(ANError anError) {
                Logg.i("商户和用户的订单信息anError:" +anError.getErrorCode());
            }
        });
    }

    private boolean isEmpty(String data) {
        return "".equals(data)||TextUtils.isEmpty(data);

    }
    @Override
    public void onMessageReceived(List<EMMessage> messages) {

        // Each sender's details are saved before the base class processes the messages.
        for (EMMessage message : messages) {
            EaseHelper.saveUserInfo(message);
        }
        super.onMessageReceived(messages);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled picker sends nothing.
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode) {
                case PIC_RESULT_CODE://选择图片
                    try {
                        // Only the first path is used. An empty selection or null data throws
                        // inside the try and is swallowed, so no message is sent.
                        List<LocalMedia> selectList =PictureSelector.obtainMultipleResult(data);
                        String path = selectList.get(0).getPath();
                        sendImageMessage(path);
                    } catch (Exception e) {
                    }
                    break;
                    default:
                        break;
            }
        }

    }
}
