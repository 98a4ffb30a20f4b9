/*
 * A bottom-sheet share panel. Subclasses fill it with their own title, content, link, logo and
 * friend list, and receive button presses and share results through overridable hooks. showFrom
 * shows the fragment, onCreateDialog calls prepare and builds the sheet once, and onStart expands
 * it. onClick handles copy and close first, then checks the network and, for each button, whether
 * the client app is installed. It then shares through ShareManager, or opens the system share
 * sheet for the more button. Each share closes the panel straight away through the close button.
 */
package com.dorvinia.squeak.share.zhiya.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.models.ShareResultCallback;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.tracking.AnalyticsTracker;
import com.dorvinia.squeak.common.base.route.ServiceLocator.HostServiceHolder;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;
import com.dorvinia.squeak.common.base.utils.PlatformInstallUtils;
import com.dorvinia.squeak.share.zhiya.R;
import com.dorvinia.squeak.share.zhiya.ShareManager;
import com.dorvinia.squeak.share.zhiya.utils.SystemShareHelper;

import java.lang.ref.WeakReference;

public abstract class BaseCommonShareView extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Built once in onCreateDialog and returned again on later calls, so views and listeners are
     * set up only once per fragment instance.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Set from the sheet container in onCreateDialog; onStart and hidePanel depend on it being set
     * first.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    private LinearLayout moreLayout;

    protected abstract String getShareTitle();

    protected abstract String getShareContent();

    /**
     * By default the link is the share URL and the source is the link, so copy, system share and
     * shareTo all use getShareUrl() unless a subclass overrides one of these.
     */
    protected String getShareLink() { return getShareUrl(); }

    /**
     * Used as the fragment manager tag in showFrom; by default it is the subclass's impl tag.
     */
    protected String getFragmentTag() { return getImplTag(); }

    protected String getShareSource() { return getShareLink(); }

    protected boolean isSharePanelEnabled() { return true; }

    /**
     * Runs on every onCreateDialog call, before the cached-dialog check, so initData runs again
     * even when the dialog is reused.
     */
    protected void prepare() { initData(); }

    /**
     * Each on...Clicked hook forwards to its abstract counterpart; a subclass that overrides a
     * hook without calling super skips that counterpart.
     */
    protected void onWechatClicked(View view) { wechatClick(view); }

    protected void onFriendLineClicked(View view) { friendLineClick(view); }

    protected void onQqClicked(View view) { qqClick(view); }

    protected void onQzoneClicked(View view) { qqZoneClick(view); }

    protected void onWeiboClicked(View view) { weiboClick(view); }

    protected void onCopyLinkClicked(View view) { copyLinkClick(view); }

    protected void onShareClicked(View view) { }

    protected void onMoreClicked(View view) { shareMoreClick(view); }

    /**
     * Share cancels also arrive here, because shareTo maps both failure and cancel to
     * onShareFailed.
     */
    protected void onShareFailed(int platform) { shareResultFail(platform); }

    protected void onShareSuccess(int platform) { shareResultSuccess(platform); }

    /**
     * Both default to empty strings and feed the page view event sent each time onCreateDialog
     * runs.
     */
    protected String getTrackTitle() {
        return "";
    }
    protected String getTrackContent() {
        return "";
    }

    // What each panel (club, trend, room, guild link) gives: its tag, text, link and logo, its
    // data from the arguments, its friend list, and what it does on each button and result.
    protected abstract String getImplTag();

    protected abstract String getShareUrl();

    protected abstract String getShareLogo();

    protected abstract boolean getIsAddSource();

    protected String trackBusinessId() {
        return "";
    }

    protected String trackType() {
        return "";
    }

    protected abstract void initData();

    /**
     * Called with the freshly inflated panel before it becomes the dialog content, so a subclass
     * can fill its friend list area.
     */
    protected abstract void initShareFriendListBlock(View view);

    protected abstract void wechatClick(View view);

    protected abstract void friendLineClick(View view);

    protected abstract void qqClick(View view);

    protected abstract void qqZoneClick(View view);

    protected abstract void weiboClick(View view);

    protected abstract void copyLinkClick(View view);

    protected abstract void shareMoreClick(View view);

    protected abstract void shareResultFail(int platform);

    protected abstract void shareResultSuccess(int platform);

    private LinearLayout wechatLayout;
    private LinearLayout qqLayout;
    private LinearLayout qzoneLayout;
    private LinearLayout friendLineLayout;
    private LinearLayout copyLinkLayout;
    private LinearLayout weiboLayout;
    private TextView closeView;

    /**
     * show() commits a fragment transaction under getFragmentTag(), so calling this after the
     * activity has saved its state throws.
     */
    public void showFrom(BaseActivity activity) {
        BlockTracer2.enter(30084);
        show(activity.getSupportFragmentManager(), getFragmentTag());
        BlockTracer2.exit(30084);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BlockTracer2.enter(30087);
        prepare();
        if (bottomSheetDialog == null) {
            bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View contentView = View.inflate(getContext(), R.layout.layout_common_share_view, null);
            initViews(contentView);
            initShareFriendListBlock(contentView);
            bottomSheetDialog.setContentView(contentView);
            // design_bottom_sheet is the Material container that wraps the content; making it
            // transparent lets the panel layout's own background show through.
            View parent = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (parent != null && getContext() != null) {
                parent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            }
            // The content view's parent is that container, and it exists only after
            // setContentView, so this line must stay after that call.
            bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        }
        AnalyticsTracker.trackPageView("分享", getTrackTitle(),getTrackTitle(),getTrackContent());
        BlockTracer2.exit(30087);
        return bottomSheetDialog;
    }

    @Override
    public void onDestroy() {
        BlockTracer2.enter(30182);
        super.onDestroy();
        BlockTracer2.exit(30182);
    }

    @Override
    public void onStart() {
        BlockTracer2.enter(30091);
        super.onStart();
        // Expands the sheet fully every time the fragment starts, instead of leaving it in the
        // collapsed state.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        BlockTracer2.exit(30091);
    }

    /**
     * Finds the eight button views in the inflated layout and routes every click to this
     * fragment's onClick.
     */
    public void initViews(View v) {
        BlockTracer2.enter(30181);
        wechatLayout = v.findViewById(R.id.lyShareWechat);
        CobraListeners.setClickListener(wechatLayout,this);
        friendLineLayout = v.findViewById(R.id.lyShareFriendLine);
        CobraListeners.setClickListener(friendLineLayout,this);
        qqLayout = v.findViewById(R.id.lyShareQQ);
        CobraListeners.setClickListener(qqLayout,this);
        qzoneLayout = v.findViewById(R.id.lyShareQZone);
        CobraListeners.setClickListener(qzoneLayout,this);
        weiboLayout = v.findViewById(R.id.lyShareWeibo);
        CobraListeners.setClickListener(weiboLayout,this);

        copyLinkLayout = v.findViewById(R.id.lyCopyLink);
        CobraListeners.setClickListener(copyLinkLayout,this);

        closeView = v.findViewById(R.id.tvClose);
        CobraListeners.setClickListener(closeView,this);
        moreLayout = v.findViewById(R.id.lyShareMore);
        CobraListeners.setClickListener(moreLayout,this);
        BlockTracer2.exit(30181);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BlockTracer2.enter(30096);
        int id = v.getId();
        // Copy and close are handled before the network check, so they run offline too; the share
        // chain below that check is a separate if, so the id is tested again there.
        if (id == R.id.lyCopyLink) {
            //复制链接
            ClipboardManager clipboardManager = (ClipboardManager) ApplicationContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                // The clip label is the app name and the clip text is the share source, which is
                // the share URL by default.
                ClipData clipData = ClipData.newPlainText(getResources().getString(R.string.app_name), buildSourceTag(getShareSource(), "copy"));
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils2.showToastOnMain("已复制链接");
            }
            onCopyLinkClicked(v);
            // Re-enters onClick with the close button's id, which hides the panel.
            closeView.performClick();
        } else if (id == R.id.tvClose) {
            hidePanel(v);
        }
        // Every early return also ends the trace block and the click tracking, so each enter stays
        // matched by an exit.
        if (!HostServiceHolder.hostModuleService.isNetworkConnected()) {
            ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint));
            BlockTracer2.exit(30096);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (id == R.id.lyShareWechat) {
            // Wechat and moments check for the Wechat client and stop with a toast, before any
            // share or hook, when it is missing.
            if (!PlatformInstallUtils.isWechatInstalled(getContext())) {
                ToastUtils2.showToastOnMain("微信客户端尚未安装");
                BlockTracer2.exit(30096);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The numbers passed to shareTo are ShareManager platform codes: 1 for this button, 8
            // for moments, 0 for QQ, 4 for QZone and 2 for Weibo.
            shareTo(1, buildSourceTag(getShareSource(), "wechat"));
            onWechatClicked(v);
        } else if (id == R.id.lyShareFriendLine) {
            if (!PlatformInstallUtils.isWechatInstalled(getContext())) {
                ToastUtils2.showToastOnMain("微信客户端尚未安装");
                BlockTracer2.exit(30096);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            shareTo(8, buildSourceTag(getShareSource(), "moment"));
            onFriendLineClicked(v);
        } else if (id == R.id.lyShareQQ) {
            if (!PlatformInstallUtils.isQQInstalled(getContext())) {
                ToastUtils2.showToastOnMain("QQ客户端尚未安装");
                BlockTracer2.exit(30096);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            shareTo(0, buildSourceTag(getShareSource(), "qq"));
            onQqClicked(v);
        } else if (id == R.id.lyShareQZone) {
            // Unlike the QQ button, a missing QQ client here shows the toast and still runs the
            // onQzoneClicked hook.
            if (PlatformInstallUtils.isQQInstalled(getContext())) {
                shareTo(4, buildSourceTag(getShareSource(), "qq"));
            } else {
                ToastUtils2.showToastOnMain("QQ客户端尚未安装");
            }
            onQzoneClicked(v);
        } else if (id == R.id.lyShareWeibo) {
            // Weibo has no installation check, so this button always calls shareTo.
            shareTo(2, buildSourceTag(getShareSource(), "weibo"));
            onWeiboClicked(v);
        } else if (id == R.id.lyShareMore) {
            // The exposure event reads SHARE_SOURCE from the hosting activity's intent; any error,
            // such as a detached fragment with no activity, is printed and the system share call
            // still runs.
            try {
                AnalyticsEvents.logPublicEvent1Pair("EVENT_PUBLIC_SHARE_TOAST_EXPOSURE", "source",
                    getActivity().getIntent()
                        .getStringExtra("SHARE_SOURCE"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            SystemShareHelper.share(getActivity(), buildSourceTag(getShareSource(), "other"));
            onMoreClicked(v);
        }
        BlockTracer2.exit(30096);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void hidePanel(View view) {
        BlockTracer2.enter(30093);
        Logz.d("onClickHidePanel");
        // Hides the sheet by moving its behavior to the hidden state rather than dismissing the
        // fragment directly.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        BlockTracer2.exit(30093);
    }

    private void shareTo(int platform, String sourceTag) {
        BlockTracer2.enter(30110);
        // The title, content, link and logo are read from the subclass at click time, and the
        // platform code is captured for use in the callbacks.
        ShareManager.Companion.getInstance(new WeakReference<>(getActivity())).doShare(platform, getShareContent(), getShareLink(), getShareLogo(), getShareTitle(), new ShareResultCallback() {
            @Override
            public void shareSuccess() {
                BlockTracer2.enter(30444);
                Logz.i("shareSuccess %s", platform);
                onShareSuccess(platform);
                BlockTracer2.exit(30444);
            }

            @Override
            public void shareFailed() {
                BlockTracer2.enter(30447);
                Logz.i("shareFailed %s", platform);
                onShareFailed(platform);
                BlockTracer2.exit(30447);
            }

            @Override
            public void shareCancel() {
                BlockTracer2.enter(30449);
                Logz.i("shareCancel %s", platform);
                onShareFailed(platform);
                BlockTracer2.exit(30449);
            }
        });
        // The panel closes right after the share starts, without waiting for a result, so the
        // result hooks may run after it is hidden.
        closeView.performClick();
        BlockTracer2.exit(30110);
    }


    private String buildSourceTag(String source, String sourceType) {
        // Returns the source as given, so for the copy button the clipboard text is exactly
        // getShareSource().
        return source;
    }
}
