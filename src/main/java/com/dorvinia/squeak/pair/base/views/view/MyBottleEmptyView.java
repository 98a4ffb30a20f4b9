/*
 * Placeholder panel that switches between three states: loading, error with a retry button, and
 * hidden. Each show or hide method stores the state in mType and calls changeEmptyType. That
 * method first hides the retry button, the tip text and the error icon, then shows only the
 * children the state uses and sets this view's own visibility. The retry button reports a click to
 * the listener only while the state is TYPE_ERROR.
 */
package com.dorvinia.squeak.pair.base.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.pair.R;

public class MyBottleEmptyView extends RelativeLayout {

    public static final int TYPE_LOADING = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_HIDE = 3;

    private Context mContext;
    /**
     * Starts as TYPE_HIDE, but the constructor applies no state, so the children keep their
     * inflated layout visibility until a show or hide method runs.
     */
    private int mType = TYPE_HIDE;


    private TextView tvErrorRetry;
    private TextView tvErrorTips;
    private IconFontTextView iftvError;

    private OnMyBottleEmptyViewListener onMyBottleViewListener;

    public void setOnMyBottleEmptyViewListener(OnMyBottleEmptyViewListener onMyBottleViewListener) {
        this.onMyBottleViewListener = onMyBottleViewListener;
    }

    public MyBottleEmptyView(Context context) {
        this(context, null);
    }

    public MyBottleEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBottleEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_my_bottle_error, this);
        tvErrorRetry = emptyView.findViewById(R.id.tv_error_retry);
        tvErrorTips = emptyView.findViewById(R.id.tv_error_tips);
        iftvError = emptyView.findViewById(R.id.iftv_error);
        tvErrorRetry.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Clicks in the loading or hidden state are ignored, and nothing is reported when
                // no listener is set.
                if (mType == TYPE_ERROR) {
                    if (onMyBottleViewListener != null) {
                        onMyBottleViewListener.onClickRetryRequest();
                    }
                }
            }
        });
    }

    private void setGone() {
        tvErrorRetry.setVisibility(View.GONE);
        tvErrorTips.setVisibility(View.GONE);
        iftvError.setVisibility(View.GONE);
    }

    public void showLoading() {
        mType = TYPE_LOADING;
        // In the loading state only the tip text is made visible, so this fixed text is all the
        // panel shows.
        tvErrorTips.setText("加载中");
        changeEmptyType();
    }

    public void showError() {
        mType = TYPE_ERROR;
        changeEmptyType();
        // These texts are set after changeEmptyType, which only changes visibility, so the order
        // does not alter the result.
        tvErrorTips.setText(ResUtil.getString(R.string.no_net));
        iftvError.setText(ResUtil.getString(R.string.ic_no_net));
        tvErrorRetry.setText("点击刷新");

    }

    public void hideAllView() {
        mType = TYPE_HIDE;
        changeEmptyType();
    }

    /**
     * setGone runs first so children from the previous state do not stay visible. A value other
     * than the three constants hides the children but leaves this view's own visibility as it was.
     */
    private void changeEmptyType() {
        setGone();
        switch (mType) {
            case TYPE_LOADING:
                setVisibility(View.VISIBLE);
                tvErrorTips.setVisibility(View.VISIBLE);
                break;
            case TYPE_ERROR:
                setVisibility(View.VISIBLE);
                tvErrorTips.setVisibility(View.VISIBLE);
                iftvError.setVisibility(View.VISIBLE);
                tvErrorRetry.setVisibility(View.VISIBLE);
                break;
            case TYPE_HIDE:
                setVisibility(View.GONE);
                break;

        }
    }


    public interface OnMyBottleEmptyViewListener {
        void onClickRetryRequest();
    }

}
