/*
 * Placeholder panel for the pair screen with five states: empty, loading, error, hidden and last
 * card. Each public show or hide method records the state in mEmptyType and calls changeEmptyType.
 * Through setGone, that method hides every section and stops the SVGA loading animation. It then
 * shows the sections the new state uses and sets this view's own visibility, and some methods fill
 * in texts afterward. One shared button sends either a go-to-chat or a retry callback to the
 * listener, depending on the current state.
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
import com.opensource.svgaplayer.SVGAImageView;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;

public class ZYPairEmptyView extends RelativeLayout {

    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_HIDE = 4;
    public static final int TYPE_LAST = 5;


    private View mLlLayout;
    private View mErrorView;
    private IconFontTextView mErrorIconFont;
    private TextView mErrorTextView;

    private View mEmptyView;
    private IconFontTextView mEmptyIconFont;
    private TextView mEmptyTextView;

    private View mLoadingView;
    private SVGAImageView mLoadingImage;

    private TextView mErrorRetry;

    /**
     * The initial value is TYPE_LOADING, but construction only hides the sections and does not
     * start the animation; showLoading has to be called to display it.
     */
    private int mEmptyType = TYPE_LOADING;

    OnPairEmptyViewListener onPairEmptyViewListener;

    public void setOnPairEmptyViewListener(OnPairEmptyViewListener onPairEmptyViewListener) {
        this.onPairEmptyViewListener = onPairEmptyViewListener;
    }

    public ZYPairEmptyView(Context context) {
        super(context);
        setupView(context);
    }

    public ZYPairEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public ZYPairEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    private void setupView(Context context) {
        // The layout is inflated from the common module's R, while its child ids are looked up
        // through the pair module's R.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_common_empty_group_layout, this);
        mLlLayout = emptyView.findViewById(com.dorvinia.squeak.pair.R.id.ll_layout);
        mErrorView = emptyView.findViewById(com.dorvinia.squeak.pair.R.id.ll_error);
        mErrorIconFont = emptyView.findViewById(com.dorvinia.squeak.pair.R.id.iftv_error);
        mErrorTextView = emptyView.findViewById(com.dorvinia.squeak.pair.R.id.tv_error_tips);

        mEmptyView = emptyView.findViewById(com.dorvinia.squeak.pair.R.id.ll_empty_layout);
        mEmptyIconFont = emptyView.findViewById(com.dorvinia.squeak.pair.R.id.iftv_empty);
        mEmptyTextView = emptyView.findViewById(com.dorvinia.squeak.pair.R.id.tv_empty);

        mLoadingView = emptyView.findViewById(com.dorvinia.squeak.pair.R.id.ll_loading_layout);
        mLoadingImage = emptyView.findViewById(com.dorvinia.squeak.pair.R.id.pair_loading);

        mErrorRetry = emptyView.findViewById(com.dorvinia.squeak.pair.R.id.tv_error_retry);
        mErrorRetry.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // TYPE_LAST shows the same button and, like TYPE_EMPTY, goes to the chat page.
                if (mEmptyType == TYPE_EMPTY || mEmptyType == TYPE_LAST) {
                    if (onPairEmptyViewListener != null) {
                        onPairEmptyViewListener.onClickGoChatPage();
                    }
                }
                // In the loading and hidden states the button sends no callback.
                if (mEmptyType == TYPE_ERROR) {
                    if (onPairEmptyViewListener != null) {
                        onPairEmptyViewListener.onClickRetryRequest();
                    }
                }
            }
        });
        // Leaves every section hidden, while this view keeps its own visibility until a state
        // method is called.
        setGone();

    }

    private void setGone() {
        mLlLayout.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        // Every state change passes through setGone, so the loading animation runs only while the
        // state is TYPE_LOADING.
        mLoadingImage.stopAnimation();
    }

    public void showEmpty() {
        mEmptyType = TYPE_EMPTY;
        changeEmptyType();
        // This runs after changeEmptyType, so the button text set here replaces the text the
        // TYPE_EMPTY branch just wrote.
        mEmptyTextView.setText(ResUtil.getString(com.dorvinia.squeak.pair.R.string.no_voice));
        mErrorRetry.setText("去聊天");

    }

    public void showLoading() {
        mEmptyType = TYPE_LOADING;
        changeEmptyType();
    }

    public void showError() {
        mEmptyType = TYPE_ERROR;
        changeEmptyType();
        mErrorTextView.setText(ResUtil.getString(com.dorvinia.squeak.pair.R.string.no_net));
        mErrorIconFont.setText(ResUtil.getString(com.dorvinia.squeak.pair.R.string.ic_no_net));
        // setGone does not touch the retry button's visibility; this call is what makes it visible
        // for the error state.
        mErrorRetry.setVisibility(View.VISIBLE);
        mErrorRetry.setText("点击刷新");
    }

    public void showLast(){
        mEmptyType = TYPE_LAST;
        changeEmptyType();
        // The last-card state reuses the empty section and only swaps its message.
        mEmptyTextView.setText(ResUtil.getString(com.dorvinia.squeak.pair.R.string.last_card));
        mErrorRetry.setText("去聊天");
    }

    public void hideAllView() {
        mEmptyType = TYPE_HIDE;
        changeEmptyType();
    }

    private void changeEmptyType() {
        // A value outside the five constants leaves all sections hidden and this view's own
        // visibility unchanged.
        setGone();
        switch (mEmptyType) {
            case TYPE_EMPTY:
                setVisibility(View.VISIBLE);
                mLlLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mErrorRetry.setText("点击刷新");
                break;
            case TYPE_LOADING:
                setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.VISIBLE);
                // setGone has just stopped the animation, so each showLoading starts it again.
                mLoadingImage.startAnimation();
                break;
            case TYPE_ERROR:
                setVisibility(View.VISIBLE);
                mLlLayout.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.VISIBLE);
                break;
            case TYPE_HIDE:
                setVisibility(View.GONE);
                break;
            case TYPE_LAST:
                setVisibility(View.VISIBLE);
                mLlLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mErrorRetry.setText("去聊天");
                break;

        }
    }

    /**
     * Callbacks from the shared button: onClickRetryRequest fires only in TYPE_ERROR, and
     * onClickGoChatPage fires in TYPE_EMPTY and TYPE_LAST.
     */
    public interface OnPairEmptyViewListener {
        void onClickRetryRequest();

        void onClickGoChatPage();
    }

}
