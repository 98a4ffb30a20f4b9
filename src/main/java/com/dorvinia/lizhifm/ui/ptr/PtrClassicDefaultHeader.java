package com.dorvinia.lizhifm.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The classic pull-to-refresh header: one line of text telling the step (pull down, release,
 * refreshing, done).
 */
public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {

    private static final String TEXT_PULL_DOWN = "下拉刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_COMPLETE = "刷新完成";

    private final TextView mTitle;

    public PtrClassicDefaultHeader(Context context) {
        this(context, null);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(pad, pad, pad, pad);
        mTitle.setText(TEXT_PULL_DOWN);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mTitle.setText(TEXT_PULL_DOWN);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mTitle.setText(TEXT_PULL_DOWN);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mTitle.setText(TEXT_REFRESHING);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mTitle.setText(TEXT_COMPLETE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, int offset, int offsetToRefresh) {
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch) {
            mTitle.setText(offset >= offsetToRefresh && !frame.isPullToRefresh() ? TEXT_RELEASE : TEXT_PULL_DOWN);
        }
    }
}
