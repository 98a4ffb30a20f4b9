package com.dorvinia.lizhifm.ui.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh layout: one content view and an optional header above it. Pulling the content
 * down (when the PtrHandler allows it) past the header's height starts a refresh: on release, or
 * at once with pull-to-refresh on. refreshComplete() closes it again; autoRefresh() starts one
 * from code. PtrUIHandlers hear each step.
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final float RESISTANCE = 1.7f;
    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_REFRESH = 200;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private byte mStatus = PTR_STATUS_INIT;
    private boolean mPullToRefresh = false;
    private boolean mEnabledPull = true;
    private int mOffset;
    private final int mTouchSlop;
    private final int mDefaultOffsetToRefresh;
    private float mDownY;
    private float mLastY;
    private boolean mUnderTouch;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultOffsetToRefresh = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        if (header.getParent() != this) {
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            addView(header);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getContentView() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void removePtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.remove(handler);
    }

    /** With pull-to-refresh on, the refresh starts while pulling, as soon as it is far enough. */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return mPullToRefresh;
    }

    /** Whether the content can be pulled at all. */
    public void setEnabledPull(boolean enabled) {
        mEnabledPull = enabled;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    public byte getStatus() {
        return mStatus;
    }

    private int offsetToRefresh() {
        return mHeaderView != null && mHeaderView.getMeasuredHeight() > 0
                ? mHeaderView.getMeasuredHeight() : mDefaultOffsetToRefresh;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == mHeaderView) {
                child.layout(left, top + mOffset - h, left + w, top + mOffset);
            } else {
                child.layout(left, top + mOffset, left + w, top + mOffset + h);
            }
        }
    }

    private void moveTo(int offset) {
        int dy = offset - mOffset;
        if (dy == 0) {
            return;
        }
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(dy);
        }
        invalidate();
        int toRefresh = offsetToRefresh();
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIPositionChange(this, mUnderTouch, mStatus, mOffset, toRefresh);
        }
        if (mPullToRefresh && mUnderTouch && mStatus == PTR_STATUS_PREPARE && mOffset >= toRefresh) {
            startRefresh();
        }
    }

    private void animateTo(int target, int duration, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private boolean canPull() {
        View content = getContentView();
        return mEnabledPull && mStatus == PTR_STATUS_INIT && mPtrHandler != null
                && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && canPull()) {
                    mDragging = true;
                    mUnderTouch = true;
                    mLastY = ev.getY();
                    mStatus = PTR_STATUS_PREPARE;
                    for (PtrUIHandler h : mUIHandlers) {
                        h.onUIRefreshPrepare(this);
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float dy = (ev.getY() - mLastY) / RESISTANCE;
                mLastY = ev.getY();
                moveTo(Math.max(0, mOffset + (int) dy));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mUnderTouch = false;
                if (mStatus == PTR_STATUS_PREPARE && mOffset >= offsetToRefresh()) {
                    startRefresh();
                } else if (mStatus == PTR_STATUS_LOADING) {
                    animateTo(offsetToRefresh(), DURATION_TO_REFRESH, null);
                } else {
                    close();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (!mUnderTouch) {
            animateTo(offsetToRefresh(), DURATION_TO_REFRESH, null);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void close() {
        animateTo(0, DURATION_TO_CLOSE, new Runnable() {
            @Override
            public void run() {
                mStatus = PTR_STATUS_INIT;
                for (PtrUIHandler h : mUIHandlers) {
                    h.onUIReset(PtrFrameLayout.this);
                }
            }
        });
    }

    /** Starts a refresh from code, as if the content had been pulled. */
    public void autoRefresh() {
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshPrepare(this);
        }
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    /** Ends the refresh and closes the header. */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING && mStatus != PTR_STATUS_PREPARE) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshComplete(this);
        }
        if (!mUnderTouch) {
            close();
        }
    }
}
