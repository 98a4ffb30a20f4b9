/*
 * RecyclerView adapter that lists users waiting in a party, numbered from 1 and showing portrait,
 * name, gender and age. When the list is null or empty and an empty view has been set,
 * getItemCount reports one row and getItemViewType marks it as the empty type, so that view is
 * shown alone. refreshWaitingUsers replaces the data and redraws every row. A tap on a row reports
 * its position and user to the registered listener.
 */
package com.dorvinia.squeak.live.party.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseLzViewHolder;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.models.bean.User;

import java.util.List;

public class WaitingGuestListAdapter extends RecyclerView.Adapter<WaitingGuestListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<User> mWaitingUsers;

    private int ITEM_TYPE_NORMAL = 0;
    private int ITEM_TYPE_HEADER = 1;
    private int ITEM_TYPE_FOOTER = 2;
    private int ITEM_TYPE_EMPTY = 3;
    /**
     * The same view instance is wrapped by the empty-type holder, so it must not already have a
     * parent when a holder is created.
     */
    private View mEmptyView;

    private OnWaitItemClickListener mOnWaitItemClickListener;

    public WaitingGuestListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnWaitItemClickListener(OnWaitItemClickListener onWaitItemClickListener) {
        mOnWaitItemClickListener = onWaitItemClickListener;
    }

    /**
     * The redraw lets an already-empty list switch to or from the empty row at once.
     */
    public void setEmptyView(View view) {
        mEmptyView = view;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position. With users
        // present every row is normal; with none, the single row counted by getItemCount is the
        // empty one.
        if (mEmptyView != null) {
            if (mWaitingUsers == null || mWaitingUsers.size() == 0) {
                return ITEM_TYPE_EMPTY;
            }
        }
        return ITEM_TYPE_NORMAL;
    }

    public void refreshWaitingUsers(List<User> waitingUsers) {
        mWaitingUsers = waitingUsers;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder = null;
        // The empty holder's view fields stay null, which is why binding skips this type.
        if (viewType == ITEM_TYPE_EMPTY) {
            viewHolder = new ViewHolder(mEmptyView);
        } else {
            View view = mInflater.inflate(R.layout.layout_waiting_user_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            viewHolder.ivPortrait = view.findViewById(R.id.ivPortrait);
            viewHolder.tvUserName = view.findViewById(R.id.tvUserName);
            viewHolder.tvNumber = view.findViewById(R.id.tvNumber);
            viewHolder.llAge = view.findViewById(R.id.llAge);
            viewHolder.iftvGender = view.findViewById(R.id.iftvGender);
            viewHolder.tvAge = view.findViewById(R.id.tvAge);
            viewHolder.rlLayout = view.findViewById(R.id.rlLayout);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        if (type == ITEM_TYPE_HEADER || type == ITEM_TYPE_FOOTER || type == ITEM_TYPE_EMPTY) {
        } else {
            // The index is checked against the current list size before reading it.
            if (position < mWaitingUsers.size()) {
                User user = mWaitingUsers.get(position);
                // A 200 by 200 thumbnail URL is requested and displayed with circle image options.
                LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(user.getCardImage(), 200, 200), viewHolder.ivPortrait, ImageOptionsModel.mCircleImageOptions);
                viewHolder.tvUserName.setText(user.getNickname());
                // The shown number is one-based: position 0 displays "1".
                viewHolder.tvNumber.setText(String.valueOf(position + 1));
                // Gender 0 hides the icon. Gender 1 gets the boy icon and background, and any
                // other value gets the girl ones; for example, 2 shows the girl icon.
                viewHolder.iftvGender.setVisibility(user.getGender() == 0 ? View.GONE : View.VISIBLE);
                viewHolder.iftvGender.setText(ResUtil.getString(user.getGender() == 1 ? R.string.ic_user_sex_boy : R.string.ic_user_sex_girl));
                // An age of 0 or below hides the text, which is still set to that value, and the
                // age background is set in every case.
                viewHolder.tvAge.setVisibility(user.getAge() <= 0 ? View.GONE : View.VISIBLE);
                viewHolder.tvAge.setText("" + user.getAge());
                viewHolder.llAge.setBackgroundResource(user.getGender() == 1 ? R.drawable.bg_sex_boy : R.drawable.bg_sex_gril);
                // A new listener is attached on each bind, capturing this bind's position and
                // user. If no click listener is registered when the row is tapped, only the
                // VdsAgent call runs.
                viewHolder.rlLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (mOnWaitItemClickListener != null) {
                            mOnWaitItemClickListener.onItemClick(position, user);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mWaitingUsers != null) {
            count = mWaitingUsers.size();
        }
        // Example: a null or empty list gives 1 row with an empty view and 0 rows without one,
        // while three users give 3 rows either way.
        if (count == 0 && mEmptyView != null) {
            count++;
        }
        return count;
    }

    public class ViewHolder extends BaseLzViewHolder<User> {

        ImageView ivPortrait;
        TextView tvUserName;
        TextView tvNumber;
        LinearLayout llAge;
        IconFontTextView iftvGender;
        TextView tvAge;
        RelativeLayout rlLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Left empty because the adapter's onBindViewHolder fills the views directly.
         */
        @Override
        public void setData(User data) {

        }
    }


    public interface OnWaitItemClickListener {
        /**
         * index is the zero-based adapter position captured when the row was bound.
         */
        void onItemClick(int index, User user);
    }
}
