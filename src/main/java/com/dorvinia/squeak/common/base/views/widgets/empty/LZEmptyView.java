/*
 * Fills a container with one of three status panels (empty, loading or error) or hides itself,
 * switching by setting mEmptyType and calling changeEmptyType. Messages and images are configured
 * through setters, but the message setters only store text, which is written to a panel when the
 * matching show method is next called. After construction the loading panel is visible, yet
 * mLoadText is not written to it until showLoading runs.
 */
package com.dorvinia.squeak.common.base.views.widgets.empty;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;

public class LZEmptyView extends RelativeLayout {

    /**
     * Values for mEmptyType: changeEmptyType maps each of the first three to one visible panel,
     * and TYPE_HIDE to the whole view being gone.
     */
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_HIDE = 4;

    private static final int DEFAULT_EMPTY_STRING_ID = R.string.template_load_empty_msg;
    private static final int DEFAULT_FAIL_STRING_ID = R.string.template_load_error_msg;
    private static final int DEFAULT_LOADING_TIPS_ID = R.string.loading;

    private View mEmptyView;
    private View mLoadingView;
    private View mErrorView;

    private IconFontTextView mErrorIconFont;
    private IconFontTextView mEmptyIconFont;

    private TextView mEmptyTextView;
    private TextView mErrorTextView;
    private TextView mLoadingTextView;

    private String mFailText;
    private String mLoadText;
    private String mEmptyText;

    /**
     * Matches the loading panel that setupView leaves visible, although nothing calls
     * changeEmptyType during construction.
     */
    private int mEmptyType = TYPE_LOADING;

    public LZEmptyView(Context context) {
        super(context);
        setupView(context);
    }

    public LZEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public LZEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }

    /**
     * Loads the default texts and inflates the empty, loading and error layouts;
     * only the loading layout starts visible.
     */
    private void setupView(Context context) {
        mEmptyText = context.getString(DEFAULT_EMPTY_STRING_ID);
        mFailText = context.getString(DEFAULT_FAIL_STRING_ID);
        mLoadText = context.getString(DEFAULT_LOADING_TIPS_ID);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the group layout as children, so the returned
        // view is this RelativeLayout itself.
        View rootView = inflater.inflate(R.layout.view_common_empty_group_layout, this);

        mEmptyView = rootView.findViewById(R.id.rl_empty_layout);
        mEmptyIconFont = rootView.findViewById(R.id.icon_font_empty);
        mEmptyTextView = rootView.findViewById(R.id.tv_empty);
        mEmptyView.setVisibility(GONE);

        mLoadingView = rootView.findViewById(R.id.ll_loading_layout);
        mLoadingTextView = rootView.findViewById(R.id.tv_loading_text);
        mLoadingView.setVisibility(VISIBLE);

        mErrorView = rootView.findViewById(R.id.rl_error_layout);
        mErrorIconFont = rootView.findViewById(R.id.icon_font_error);
        mErrorTextView = rootView.findViewById(R.id.tv_error);
        mErrorView.setVisibility(GONE);
    }

    /**
     * Empty or null messages are ignored and the previous text is kept; the stored text appears on
     * the next showError, not at once.
     */
    public void setErrorMessage(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            mFailText = errorMessage;
        }
    }

    /**
     * A positive resource id hides the icon-font glyph and places the drawable above the error
     * text, while zero or negative ids leave the glyph as it is. Nothing in this class shows the
     * glyph again afterwards.
     */
    public void setErrorImageRes(int imageRes) {
        if (imageRes > 0) {
            mErrorIconFont.setVisibility(GONE);
            mErrorTextView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        }
    }

    public void setEmptyMessage(String emptyMessage) {
        if (!TextUtils.isEmpty(emptyMessage)) {
            mEmptyText = emptyMessage;
        }
    }

    /**
     * Follows the same rule as setErrorImageRes, applied to the empty panel.
     */
    public void setEmptyImageRes(int imageRes) {
        if (imageRes > 0) {
            mEmptyIconFont.setVisibility(GONE);
            mEmptyTextView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        }
    }

    public void setLoadingMessage(String loadMessage) {
        if (!TextUtils.isEmpty(loadMessage)) {
            mLoadText = loadMessage;
        }
    }

    /**
     * Switches panels first and then writes the current empty text, so a message stored earlier
     * with setEmptyMessage appears here.
     */
    public void showEmpty() {
        mEmptyType = TYPE_EMPTY;
        changeEmptyType();
        mEmptyTextView.setText(mEmptyText);
    }

    public void showLoading() {
        mEmptyType = TYPE_LOADING;
        changeEmptyType();
        mLoadingTextView.setText(mLoadText);
    }

    public void showError() {
        mEmptyType = TYPE_ERROR;
        changeEmptyType();
        mErrorTextView.setText(mFailText);
    }

    public void hideAllView() {
        mEmptyType = TYPE_HIDE;
        changeEmptyType();
    }

    /**
     * Every visible state also sets the view itself to VISIBLE, so a show call undoes an earlier
     * hideAllView.
     */
    private void changeEmptyType() {
        switch (mEmptyType) {
            case TYPE_EMPTY:
                setVisibility(VISIBLE);
                mEmptyView.setVisibility(VISIBLE);
                mErrorView.setVisibility(GONE);
                mLoadingView.setVisibility(GONE);
                break;
            case TYPE_LOADING:
                setVisibility(VISIBLE);
                mEmptyView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mLoadingView.setVisibility(VISIBLE);
                break;
            case TYPE_ERROR:
                setVisibility(VISIBLE);
                mEmptyView.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                mLoadingView.setVisibility(GONE);
                break;
            // Hides the three panels as well as the view, so the next show call only has to turn
            // the chosen panel and the view back on.
            case TYPE_HIDE:
                mEmptyView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mLoadingView.setVisibility(GONE);
                setVisibility(GONE);
                break;
        }
    }
}
