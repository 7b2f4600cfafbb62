// Stand-in for EaseUI's chat screen (the old EaseUI API was never published), on the chat service
// stand-in. Its layout (given by the app) holds a title bar (title_bar with title and left_layout),
// the message list (message_list) and the input menu (input_menu). The peer comes from the "userId"
// argument; the input sends text, its entries call selectPicFromLocal, selectPicFromCamera and
// selectLocation, and a location picked for request code 1 (latitude, longitude, address) is sent.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

public class EaseChatFragment extends EaseBaseFragment implements EMMessageListener {
    protected static final int REQUEST_CODE_MAP = 1;
    protected String toChatUsername;
    protected EaseChatMessageList messageList;
    protected EaseChatFragmentHelper chatFragmentHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        toChatUsername = getArguments().getString(EaseConstant.EXTRA_USER_ID);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        messageList = getView().findViewById(R.id.message_list);
        EaseChatInputMenu inputMenu = getView().findViewById(R.id.input_menu);
        inputMenu.registerExtendMenuItem(R.string.attach_picture, R.id.ease_menu_picture, v -> selectPicFromLocal());
        inputMenu.registerExtendMenuItem(R.string.attach_take_pic, R.id.ease_menu_camera, v -> selectPicFromCamera());
        inputMenu.registerExtendMenuItem(R.string.attach_location, R.id.ease_menu_location, v -> selectLocation());
        inputMenu.setChatInputMenuListener(this::sendTextMessage);
    }

    @Override
    protected void setUpView() {
        TextView title = titleBar.findViewById(R.id.title);
        if (title != null) {
            title.setText(toChatUsername);
        }
        View back = titleBar.findViewById(R.id.left_layout);
        if (back != null) {
            back.setOnClickListener(v -> getActivity().finish());
        }
        messageList.init(toChatUsername, EaseConstant.CHATTYPE_SINGLE,
                chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null);
        messageList.setItemClickListener(message ->
                chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message));
    }

    @Override
    public void onResume() {
        super.onResume();
        messageList.refresh();
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /** The app's own picker is used instead; EaseUI opened its gallery here. */
    protected void selectPicFromLocal() {
    }

    /** The app's own camera is used instead; EaseUI opened the camera here. */
    protected void selectPicFromCamera() {
    }

    /** The app's own map is used instead; its answer comes back for request code 1. */
    protected void selectLocation() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_MAP) {
            String address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                sendLocationMessage(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), address);
            } else {
                Toast.makeText(getActivity(), R.string.unable_to_get_loaction, Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    protected void sendLocationMessage(double latitude, double longitude, String address) {
        sendMessage(EMMessage.createLocationSendMessage(latitude, longitude, address, toChatUsername));
    }

    /** Gives the helper the message to add attributes to, sends it and shows it last in the list. */
    public void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        if (messageList != null) {
            messageList.refreshSelectLast();
        }
    }

    /** Messages from this chat's peer show at once. */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (toChatUsername != null && toChatUsername.equals(message.conversationId())) {
                messageList.refreshSelectLast();
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        messageList.refresh();
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    public interface EaseChatFragmentHelper {
        /** Called for every message before it is sent. */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** True when the click was handled. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        /** The app's own rows, or null. */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
