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
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.database.dao.recent_card.VoiceCardDao;
import com.dorvinia.squeak.common.base.utils.database.db.RecentVoiceCard;
import com.dorvinia.squeak.im.R;

import java.util.List;

/**
 * Shows recent voice cards and always keeps at least MIN_CAN slots. Slots beyond the data show an
 * empty dashed placeholder.
 */
public class RecentCanAdapter extends RecyclerView.Adapter<RecentCanAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    private List<RecentVoiceCard> mDatas;
    private RecentCanListener recentCanListener;
    /**
     * The list always has at least this many slots, filled or not.
     */
    private static final int MIN_CAN = 5;


    public void setRecentCanListener(RecentCanListener recentCanListener) {
        this.recentCanListener = recentCanListener;
    }

    /**
     * The list is kept by reference. A null list gives MIN_CAN empty slots in the count.
     */
    public RecentCanAdapter(Context context, List<RecentVoiceCard> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (recentCanListener != null) {
            if (id == R.id.iv_portrait) {
                recentCanListener.onClickUserItem(v);
            }
        }
    }

    public interface RecentCanListener {
        void onClickUserItem(View v);
    }

    @Override
    public int getItemCount() {
        // For example, 2 cards give 5 slots and 7 cards give 7.
        return mDatas != null && mDatas.size() >= MIN_CAN ? mDatas.size() : MIN_CAN;
    }

    public List<RecentVoiceCard> getDatas() {
        return mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_conversation_recent_can,
                viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view
                .findViewById(R.id.iv_portrait);
        viewHolder.mTxt = (TextView) view.findViewById(R.id.tv_user_name);
        viewHolder.mLiveDot = view.findViewById(R.id.v_live_dot);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Any exception while binding is caught and printed, so one bad row does not crash the
        // list. A null mDatas ends up here, as it makes mDatas.size() throw.
        try {
            // Positions past the data are the padding slots.
            if (position < mDatas.size()) {
                RecentVoiceCard recentVoiceCard = mDatas.get(position);
                LZImageLoader.getInstance().displayImage(
                        PictureUtil.getImageThumbUrl(recentVoiceCard.cardImage, 200, 200),
                        viewHolder.mImg,
                        ImageOptionsModel.myUserConverOptions);
                viewHolder.mImg.setBackgroundResource(R.drawable.im_shape_recent_can);
                viewHolder.mTxt.setText(recentVoiceCard.nickname);
                // The position is stored under a keyed tag, so the view's plain tag stays free.
                viewHolder.mImg.setTag(R.id.position_tag, position);
                viewHolder.mImg.setOnClickListener(this);
                long onLineStatusTime = VoiceCardDao.getInstance().getOnlineStatus(recentVoiceCard.userId);
                // Only a status value from 1 to 999 shows the live dot. Zero, negatives and 1000
                // or more hide it.
                if (onLineStatusTime > 0 && onLineStatusTime < 1000) {
                    viewHolder.mLiveDot.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mLiveDot.setVisibility(View.GONE);
                }
            } else {
                // Every field is reset because recycled holders may still carry a card's image,
                // name and dot.
                viewHolder.mImg.setImageBitmap(null);
                viewHolder.mTxt.setText("");
                viewHolder.mImg.setBackgroundResource(R.drawable.im_shape_empty_dash);
                // A tag of -1 marks a placeholder slot. Placeholders still forward clicks, so the
                // listener must check for -1 before using the tag as an index.
                viewHolder.mImg.setTag(R.id.position_tag, -1);
                viewHolder.mImg.setOnClickListener(this);
                viewHolder.mLiveDot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mTxt;
        View mLiveDot;

        public ViewHolder(View viewRoot) {
            super(viewRoot);
        }
    }
}
