/*
 * Lists messages with the sender's name, the message title and a round avatar loaded with the
 * application's head options. Item holders come from onCreateViewHolder and footer holders from
 * getViewHolder. onBindViewHolder fills only positions that fall inside the message list and hides
 * the divider on the first row. Edits, drag moves and swipe dismissals all act on the messages
 * list, which setMessageBeanList can swap out. Each bound row gets a MessageClickListener for its
 * bean.
 */
package com.lanbevio.baobeiwansha.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.MessageBean;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageAdapter extends UltimateViewAdapter<MessageAdapter.MessageViewHolder>{
    private String logTag = "MessageAdapter";

    Context context;

    /**
     * Backing list for binding, getItem and the base-class edit helpers; binding tolerates null
     * entries.
     */
    private List<MessageBean> messages;
    private BaseApplication application;


    public MessageAdapter(Context context, List<MessageBean> data) {
        this.messages = data;
        this.context = context;
        application = (BaseApplication) context.getApplicationContext();
    }


    public class MessageViewHolder extends UltimateRecyclerviewViewHolder {
        public TextView nameText;
        public TextView contentText;
        public View dividerView;
        public CircleImageView avatar;

        public MessageViewHolder(View view, boolean ItemOrFooter) {
            super(view);
            // Footer holders skip these lookups and keep every field null.
            if(ItemOrFooter){
                nameText = (TextView) view.findViewById(R.id.message_title);
                contentText = (TextView) view.findViewById(R.id.message_content);
                dividerView = view.findViewById(R.id.line);
                avatar = (CircleImageView) view.findViewById(R.id.message_iv);
            }
        }
    }

    /**
     * Replaces the reference only; nothing here refreshes the view.
     */
    public void setMessageBeanList(List<MessageBean> data) {
        this.messages = data;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // Admits item rows only. With no header, positions below messages.size() pass; with a
        // header, positions 1 through messages.size() pass.
        if (position < getItemCount() && ((customHeaderView == null && position < messages.size()) || (customHeaderView != null && position <= messages.size())) && (customHeaderView == null || (customHeaderView != null && position > 0))) {
            final MessageBean messageBean = messages.get(position);
            LogUtils.d(logTag, "----------position=-----------" + position + "---------messageBean=---------");
            // A null entry skips every text and image update, so the row keeps whatever the view
            // last showed.
            if (messageBean != null) {
                // The sender name is set only when ValidationUtils.checkString accepts it;
                // otherwise the previous text stays.
                if (ValidationUtils.checkString(messageBean.getUser_name_from())) {
                    holder.nameText.setText(messageBean.getUser_name_from());
                }
                // A null title likewise leaves the content text unchanged.
                if (messageBean.getMessage_title() != null) {
                    holder.contentText.setText(messageBean.getMessage_title());
                }

               if (ValidationUtils.checkString(messageBean.getMessage_icon())){

               }
                ImageLoader.getInstance().displayImage(messageBean.getMessage_icon(), holder.avatar, application.getHeadOptions());

            }
            // Attached outside the null check, so the listener receives the bean exactly as
            // stored, null included.
            holder.itemView.setOnClickListener(new MessageClickListener(this,messageBean));
            // The first row hides its divider; every later row shows it.
            if (position ==0){
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return messages.size();
    }

    @Override
    public MessageViewHolder getViewHolder(View view) {
        return new MessageViewHolder(view, false);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        MessageViewHolder vh = new MessageViewHolder(v, true);
        return vh;
    }

    public void insert(MessageBean object, int position) {
        insert(messages, object, position);
    }

    public void remove(int position) {
        remove(messages, position);
    }

    public void clear() {
        clear(messages);
    }

    @Override
    public void toggleSelection(int pos) {
        super.toggleSelection(pos);
    }

    @Override
    public void setSelected(int pos) {
        super.setSelected(pos);
    }

    @Override
    public void clearSelection(int pos) {
        super.clearSelection(pos);
    }

    public void swapPositions(int from, int to) {
        swapPositions(messages, from, to);
    }

    @Override
    public long generateHeaderId(int position) {
        return getItem(position) != null ? getItem(position).getMessage_title().charAt(0) : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stick_header_item, parent, false);
        ItemViewHolder vh = new ItemViewHolder(this, view);
        return vh;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The list order changes before the base class handles the move.
        swapPositions(fromPosition, toPosition);
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // The entry leaves the list before the base class runs its dismissal.
        remove(position);
        super.onItemDismiss(position);
    }

    public void setOnDragStartListener(OnStartDragListener listener) {
        this.mDragStartListener = listener;
    }

    /**
     * Drops the position by one when a header is present and returns null past the end. With a
     * header and 2 messages, position 2 maps to index 1 and returns that message.
     */
    public MessageBean getItem(int position) {
        if (customHeaderView != null) //account if header is prsent
            position--;
        if (position < messages.size())
            return messages.get(position);
        else
            return null;
    }
}
