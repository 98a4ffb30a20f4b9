package com.dorvinia.squeak.im.im.view.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.TimeAndDateUtils;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.base.database.db.ZYConversation;
import com.dorvinia.squeak.im.im.manager.ChatDraftManager;
import com.dorvinia.squeak.im.im.view.widgets.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the conversation list, with one optional header, footer and empty view around the
 * conversation rows. The empty view counts as a row only while the list has no conversations.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<ZYConversation> mDatas = new ArrayList<ZYConversation>();
    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;
    private ChatListListener mChatListListener;
    /**
     * The view type ids only have to be distinct. The order header, footer, empty, normal is set
     * in getItemViewType, not by these values.
     */
    private int ITEM_TYPE_NORMAL = 0;
    private int ITEM_TYPE_HEADER = ITEM_TYPE_NORMAL + 1;
    private int ITEM_TYPE_FOOTER = ITEM_TYPE_HEADER + 1;
    private int ITEM_TYPE_EMPTY = ITEM_TYPE_FOOTER + 1;

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before it is sent on. Clicks are dropped when
        // no listener is set.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (null != mChatListListener) {
            if (id == R.id.iftv_delete) {
                mChatListListener.onClickDelete(v);
            } else if (id == R.id.tv_sure_to_delete) {
                mChatListListener.onClickSureDelete(v);
            } else if (id == R.id.rl_content) {
                mChatListListener.onClickChatItem(v);
            }
        }
    }

    public int getHeaderLayoutCount() {
        return mHeaderView != null ? 1 : 0;
    }

    public interface ChatListListener {
        void onClickDelete(View v);

        void onClickSureDelete(View v);

        void onClickChatItem(View v);
    }

    public void setChatListListener(ChatListListener chatListListener) {
        mChatListListener = chatListListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        TextView tvMsg;
        TextView tvDraft;
        View vMsgState;
        TextView tvTime;
        IconFontTextView iftv_msg_send_state;
        TextView v_red_dot;
        ImageView ivPortrait;
        public TextView iftv_delete;
        public TextView tv_sure_delete;
        View rl_content;
        public SwipeMenuLayout swipeMenuLayout;

        ViewHolder(View v) {
            super(v);
            rl_content = v.findViewById(R.id.rl_content);
            tvUserName = v.findViewById(R.id.tv_user_name);
            tvMsg = v.findViewById(R.id.tv_msg);
            tvDraft = v.findViewById(R.id.tv_draft);
            vMsgState = v.findViewById(R.id.iftv_msg_state);
            tvTime = v.findViewById(R.id.tv_time);
            iftv_msg_send_state = v.findViewById(R.id.iftv_msg_send_state);
            v_red_dot = v.findViewById(R.id.v_red_dot);
            ivPortrait = v.findViewById(R.id.iv_portrait);
            iftv_delete = v.findViewById(R.id.iftv_delete);
            tv_sure_delete = v.findViewById(R.id.tv_sure_to_delete);
            swipeMenuLayout = v.findViewById(R.id.swipe_menu);
        }
    }


    public ChatListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The given list is kept as it is, not copied. Later changes the caller makes to it show up
     * only after another notify call.
     */
    public void setDatas(List<ZYConversation> conversations) {
        mDatas = conversations;
        notifyDataSetChanged();
    }

    public List<ZYConversation> getDatas() {
        return mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        } else if (viewType == ITEM_TYPE_EMPTY) {
            return new ViewHolder(mEmptyView);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            return new ViewHolder(mFooterView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_im_conversation_list, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int pos) {
        // The header and footer are checked before the empty view, so with no data the empty row
        // lands between them.
        if (mHeaderView != null || mFooterView != null) {
            if (mHeaderView != null && pos == 0) {
                return ITEM_TYPE_HEADER;
            }
            // With a footer, the last position is always the footer, even when the list is empty.
            if (mFooterView != null && pos == getItemCount() - 1) {
                return ITEM_TYPE_FOOTER;
            }
        }
        if (mEmptyView != null && mDatas.size() == 0) {
            return ITEM_TYPE_EMPTY;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Header, footer and empty rows keep the views they were given and never bind data.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_TYPE_HEADER || viewType == ITEM_TYPE_FOOTER || viewType == ITEM_TYPE_EMPTY) {
            return;
        }
        // Removes the header offset. With a header present, adapter position 3 maps to mDatas
        // index 2.
        int location = getRealItemPosition(position);
        final ZYConversation conversation = mDatas.get(location);
        holder.tvUserName.setText(TextUtils.getValibText(conversation.title));
        if (conversation.isBlack) {
            holder.vMsgState.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.vMsgState.setVisibility(View.GONE);
            // conversation.time is in seconds and is scaled to milliseconds. The long literal
            // keeps the product from overflowing int.
            String str_time = TimeAndDateUtils.conversationTime(conversation.time * 1000L);
            holder.tvTime.setText(str_time);
            holder.tvTime.setVisibility(View.VISIBLE);
        }

        // A saved draft takes the place of the last message in the preview and shows the draft
        // label.
        String draft = ChatDraftManager.getInstance().getDraft(conversation.id);
        if (TextUtils.isNullOrEmpty(draft)) {
            holder.tvMsg.setText(TextUtils.getValibText(conversation.content));
            holder.tvDraft.setVisibility(View.GONE);
        } else {
            holder.tvMsg.setText(draft);
            holder.tvDraft.setVisibility(View.VISIBLE);
        }

        // Only send state 2 shows the error icon. Every other state hides it, so a recycled row
        // never keeps an old icon.
        switch (conversation.sendState) {
            case 2:
                holder.iftv_msg_send_state.setText(ResUtil.getString(com.dorvinia.squeak.im.R.string.ic_send_msg_error));
                holder.iftv_msg_send_state.setVisibility(View.VISIBLE);
                break;
            default:
                holder.iftv_msg_send_state.setVisibility(View.GONE);
                break;
        }

        if (conversation.unreadCount == 0) {
            holder.v_red_dot.setVisibility(View.GONE);
        } else {
            holder.v_red_dot.setVisibility(View.VISIBLE);
            // Counts above 99 show as "99+". For example, 150 unread gives "99+" and 42 gives
            // "42".
            holder.v_red_dot.setText(conversation.unreadCount > 99 ? "99+" : "" + conversation.unreadCount);
        }
        LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(TextUtils.getValibText(conversation.portrait), 200, 200), holder.ivPortrait, ImageOptionsModel.mCircleImageOptions);
        // These tags hold the adapter position, which still counts the header, not the mDatas
        // index. Listeners have to subtract getHeaderLayoutCount() before they index the data.
        holder.iftv_delete.setTag(position);
        holder.tv_sure_delete.setTag(position);
        holder.rl_content.setTag(position);
        holder.iftv_delete.setOnClickListener(this);
        holder.tv_sure_delete.setOnClickListener(this);
        holder.rl_content.setOnClickListener(this);
    }

    /**
     * Only the header shifts positions. The footer and empty view come after the data and leave
     * indexes alone.
     */
    public int getRealItemPosition(int pos) {
        int location = pos;
        if (mHeaderView != null) {
            location = location - 1;
        }
        return location;
    }

    @Override
    public int getItemCount() {
        int itemCount = mDatas.size();
        // The empty placeholder adds a row only when there is no data.
        if (mEmptyView != null && itemCount == 0) {
            itemCount++;
        }
        if (mHeaderView != null) {
            itemCount++;
        }
        if (mFooterView != null) {
            itemCount++;
        }
        return itemCount;
    }

    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        // A second call swaps the header view but still reports an insert at 0, even though the
        // item count does not grow.
        notifyItemInserted(0);
    }

    public void addFooterView(View footerView) {
        mFooterView = footerView;
        // This runs after mFooterView is set, so getItemCount() - 1 is the new footer's position.
        notifyItemInserted(getItemCount() - 1);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

}
