/*
 * Lists chat conversations, one row per EMConversation, in the shared message item layout. Each
 * row is filled from the conversation's last message. The avatar URL and nickname come from its
 * ChatUserPic and ChatUserNick string attributes, and the text is the message body's string form.
 */
package com.pelveren.qiaqiashop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.utils.GlideUtils;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;

public class MessageAdapter extends BaseRecyclerAdapter<EMConversation> {


    @Override
    public RecyclerView.ViewHolder onCreateBaseHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBaseBindHolder(RecyclerView.ViewHolder holder, int position) {
        EMConversation message = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        EMMessage em = message.getLastMessage();
        EMMessageBody body = em.getBody();
        // Missing attributes fall back to empty strings, so a message without them still binds.
        String url = em.getStringAttribute("ChatUserPic","");
        String nick = em.getStringAttribute("ChatUserNick","");
        // E.g. nick "A" in conversation "u100" shows "A:u100"; with no nick it shows ":u100".
        viewHolder.nickName.setText(nick+":"+message.conversationId());
        viewHolder.content.setText(body.toString());
        GlideUtils.openHeadImage(viewHolder.image.getContext(), url, viewHolder.image);
    }

    /**
     * Derives from BaseRecyclerViewHolder so the base adapter's bind cast succeeds; binding fills
     * only image, nickName and content.
     */
    class ViewHolder extends BaseRecyclerAdapter<EMConversation>.BaseRecyclerViewHolder {
        ImageView image;
        TextView nickName;
        TextView sex;
        TextView age;
        TextView date;
        TextView content;
        protected ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.message_item_image);
            nickName = view.findViewById(R.id.message_item_nickname);
            sex = view.findViewById(R.id.message_item_sex);
            age = view.findViewById(R.id.message_item_age);
            date = view.findViewById(R.id.message_item_date);
            content = view.findViewById(R.id.message_item_content);
        }
    }
}
