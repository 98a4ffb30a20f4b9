/*
 * Shows one placeholder panel in place of page content, switching between a spinner, an empty-data
 * message, a network-error message with a retry control, or hiding itself once data has loaded.
 * The constructor inflates the layout into this view and keeps its children, and each render
 * method then sets the visibility of this view, the spinner and the error group, and except for
 * loading also the retry control, icon and tip, so callers may switch states in any order. Retry
 * clicks are forwarded to the callback given to setListener.
 */
package com.dorvinia.squeak.common.base.views.widgets.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;

/**
 * 公共组件--视图异常兜底页
 */

public class CommonExceptionView extends ConstraintLayout implements ICommonExceptionView {
    /**
     * 异常视图页
     */
    private View errorLayout;
    /**
     * 加载时默认转动进度条
     */
    private ProgressBar progressBar;

    /**
     * 异常时默认图标
     */
    private IconFontTextView errorIcon;
    /**
     * 异常时默认提示
     */
    private TextView errorTips;
    /**
     * 异常时是否显示，重试提示
     */
    private TextView retryButton;
    private Context context;

    /**
     * Callback for retry clicks; null until setListener runs, and a click with no callback does
     * nothing.
     */
    private ICallback callback;

    public CommonExceptionView(Context context) {
        this(context, null);
    }

    public CommonExceptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonExceptionView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as root attaches the layout's views to this ConstraintLayout and
        // returns this layout, so the lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_exception, this);
        errorLayout = view.findViewById(R.id.clErrorView);
        progressBar = (ProgressBar) view.findViewById(R.id.pbLoading);
        errorIcon = (IconFontTextView) view.findViewById(R.id.iftvError);
        errorTips = (TextView) view.findViewById(R.id.tvErrorTips);
        retryButton = (TextView) view.findViewById(R.id.tvErrorRetry);
        // The listener reads the callback field at click time, so a callback set later through
        // setListener still receives clicks made after it.
        CobraListeners.setClickListener(retryButton, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                BlockTracer2.enter(75757);
                if (callback != null) {
                    callback.onClickErrorRetry();
                }
                BlockTracer2.exit(75757);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void renderEmpty() {
        BlockTracer2.enter(75896);
        // Both empty states hide the retry control and show the empty icon; this one takes its tip
        // from a fixed string resource.
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
        errorTips.setText(ApplicationContext.getContext().getString(R.string.common_exception_view_no_friends));
        errorIcon.setText(ResUtil.getString(R.string.ic_empty));
        BlockTracer2.exit(75896);
    }

    @Override
    public void renderEmpty(String tip) {
        BlockTracer2.enter(75897);
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
        // The tip is set as given, so a null or empty tip leaves the text line blank while the
        // icon still shows.
        errorTips.setText(tip);
        errorIcon.setText(ResUtil.getString(R.string.ic_empty));
        BlockTracer2.exit(75897);
    }

    @Override
    public void renderLoadFailed() {
        BlockTracer2.enter(75898);
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
        // The load-failed and no-network states set the same icon, tip and visible retry control,
        // so the two look identical on screen.
        retryButton.setVisibility(VISIBLE);
        errorTips.setText(ResUtil.getString(R.string.no_net));
        errorIcon.setText(ResUtil.getString(R.string.ic_no_net));
        BlockTracer2.exit(75898);
    }

    @Override
    public void renderLoading() {
        BlockTracer2.enter(75895);
        // Only the spinner and the error group are switched; the retry control, tip and icon keep
        // whatever a previous state set, out of sight inside the gone error group.
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        BlockTracer2.exit(75895);
    }

    @Override
    public void renderNoNetwork() {
        BlockTracer2.enter(75899);
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        errorTips.setText(ResUtil.getString(R.string.no_net));
        errorIcon.setText(ResUtil.getString(R.string.ic_no_net));
        BlockTracer2.exit(75899);
    }

    @Override
    public void renderSuccess() {
        BlockTracer2.enter(75900);
        // Hiding this whole view leaves the children as they were; the next render call sets them
        // again.
        setVisibility(GONE);
        BlockTracer2.exit(75900);
    }

    @Override
    public void setListener(ICallback callback) {
        this.callback = callback;
    }
}
