/*
 * Shows recommended record templates as a swipeable card stack, plus the title and description of
 * the template currently chosen. setCardData builds the adapter, layout manager and swipe handling
 * over one shared list. Each swipe reports a template whose text and id replace the current ones,
 * and getTemplateId returns that id. setStartRecord animates between the stack and the recording
 * card, and setNewRecord jumps straight back to the stack. setCardData must run before any swipe
 * is reported or a template id is set.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.views.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.squeak.recordbusiness.R;
import com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.swipecard.CardConfig;
import com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.swipecard.CommonAdapter;
import com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.swipecard.OverLayCardLayoutManager;
import com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.swipecard.RenRenCallback;
import com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.swipecard.ViewHolder;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import java.util.ArrayList;

public class SelectRecordCardLayout extends RelativeLayout {

    private Context mContext;
    private RecyclerView mRvCard;
    private TextView mTvRecordTitle;
    private TextView mTvRecordDes;
    /**
     * Replaced by the caller's list in setCardData; that same reference is passed to both the
     * adapter and the swipe callback.
     */
    private ArrayList<ZYSouncardModelPtlbuf.recordTemplate> mRecommends = new ArrayList<>();
    private CommonAdapter<ZYSouncardModelPtlbuf.recordTemplate> mAdapter;
    /**
     * Stays 0 until setCardData gets a non-empty list or a card is swiped.
     */
    private long mCurrentTemplateId;
    private RelativeLayout mRlRecordCard;
    /**
     * Kept so that a later setCardData can detach the old helper before attaching a new one.
     */
    private ItemTouchHelper mItemTouchHelper;

    public SelectRecordCardLayout(Context context) {
        this(context, null);
    }

    public SelectRecordCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectRecordCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.select_record_card_layout, this);
        mRvCard = inflate.findViewById(R.id.rvCard);
        mRlRecordCard = inflate.findViewById(R.id.rlRecordCard);
        mTvRecordTitle = inflate.findViewById(R.id.tvRecordTitle);
        mTvRecordDes = inflate.findViewById(R.id.tvRecommendDes);
    }

    public void setCardData(ArrayList<ZYSouncardModelPtlbuf.recordTemplate> recommends) {
        mRecommends = recommends;
        mRvCard.setLayoutManager(new OverLayCardLayoutManager());
        mRvCard.setAdapter(mAdapter = new CommonAdapter<ZYSouncardModelPtlbuf.recordTemplate>(getContext(), mRecommends, R.layout.item_swipe_card) {
            //子项赋值
            @Override
            public void convert(ViewHolder holder, ZYSouncardModelPtlbuf.recordTemplate d) {
                holder.setText(R.id.tvRecommendTitle, d.getTopic());
                holder.setText(R.id.tvRecommendDes, d.getContent());
            }
        });
        CardConfig.initConfig(getContext());
        RenRenCallback mCallback = new RenRenCallback(mRvCard, mAdapter, mRecommends);
        // Detach the previous helper first; otherwise repeated setCardData calls would leave
        // several helpers handling swipes on the same RecyclerView.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        mItemTouchHelper = new ItemTouchHelper(mCallback);
        mItemTouchHelper.attachToRecyclerView(mRvCard);
        //注册动画滑动监听
        mCallback.setOnSwipedListener(new RenRenCallback.OnSwipedListener() {
            @Override
            public void onSwiped(ZYSouncardModelPtlbuf.recordTemplate template) {
                if (mTvRecordTitle != null) {
                    mTvRecordTitle.setText(template.getTopic());
                }
                if (mTvRecordDes != null) {
                    mTvRecordDes.setText(template.getContent());
                }
                mCurrentTemplateId = template.getTemplateId();
            }
        });
        // The last element is the initial choice: with three templates, index 2 fills the title,
        // description and id. An empty list leaves the previous texts and id as they were.
        if (mRecommends.size() > 0) {
            mTvRecordTitle.setText(mRecommends.get(mRecommends.size() - 1).getTopic());
            mTvRecordDes.setText(mRecommends.get(mRecommends.size() - 1).getContent());
            mCurrentTemplateId = mRecommends.get(mRecommends.size() - 1).getTemplateId();
        }
    }

    public long getTemplateId() {
        return mCurrentTemplateId;
    }

    /**
     * With isStartRecord true, the stack is hidden and the record card slides up by
     * card_item_translation while fading in over 200 ms. With false, the card slides back down,
     * and isComplete decides whether it stays opaque and visible or fades out and hands back to
     * the stack.
     */
    public synchronized void setStartRecord(boolean isStartRecord,boolean isComplete) {

        AnimatorSet set = new AnimatorSet();
        if (isStartRecord) {
            mRlRecordCard.setVisibility(VISIBLE);
            mRvCard.setVisibility(GONE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRlRecordCard, "translationY", 0, -getResources().getDimension(R.dimen.card_item_translation)).setDuration(200);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mRlRecordCard, "alpha", 0f, 1f).setDuration(200);
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                }
            });
            set.playTogether(objectAnimator, alphaAnim);
            set.start();
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRlRecordCard, "translationY", -getResources().getDimension(R.dimen.card_item_translation), 0).setDuration(200);
            ObjectAnimator alphaAnim;
            if (isComplete) {
                // Animating alpha from 1 to 1 keeps the card fully visible while the slide still
                // plays for the same 200 ms.
                alphaAnim = ObjectAnimator.ofFloat(mRlRecordCard, "alpha", 1f, 1f).setDuration(200);
            } else {
                alphaAnim = ObjectAnimator.ofFloat(mRlRecordCard, "alpha", 1f, 0f).setDuration(200);
            }
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The stack returns only when recording was not complete. It is swapped in
                    // after the slide ends, so the fade-out is seen first.
                    if (!isComplete) {
                        mRlRecordCard.setVisibility(GONE);
                        mRvCard.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            set.playTogether(objectAnimator, alphaAnim);
            set.start();
        }
    }

    /**
     * Returns at once, without animation, to the pre-recording state: the card is transparent and
     * gone, and the stack is visible. The texts and the chosen template id are left unchanged.
     */
    public synchronized void setNewRecord() {
        mRlRecordCard.setAlpha(0f);
        mRlRecordCard.setVisibility(GONE);
        mRvCard.setVisibility(VISIBLE);
    }
}
