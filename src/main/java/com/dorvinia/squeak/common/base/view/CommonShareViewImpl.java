/*
 * Shows a bottom-sheet dialog of share targets for a voice card and routes each choice to a
 * CommonSharePresenterImpl. showShareDialog stores the card and both listeners, then shows the
 * fragment. onCreateDialog builds the sheet once, sizes it to 322 dp and creates the presenter,
 * and onStart expands it. A click on an available target logs an analytics event, hides the sheet,
 * notifies the before-share listener and asks the presenter to share with a platform type code; a
 * missing client app gets a toast instead.
 */
package com.dorvinia.squeak.common.base.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.auth.WbAppInfo;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.share.IThirdPlatformManager;
import com.dorvinia.squeak.base.base.utils.ButtonUtils;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.contract.ICommonShareComponent;
import com.dorvinia.squeak.common.base.presenter.CommonSharePresenterImpl;
import com.dorvinia.squeak.common.base.utils.ClientAvailableUtil;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

/**
 * 声音分享View
 */

@SuppressWarnings("unused")
public class CommonShareViewImpl extends BottomSheetDialogFragment implements ICommonShareComponent.IView, View.OnClickListener {

    /**
     * Set in onCreateDialog; setPresenter leaves it unchanged.
     */
    ICommonShareComponent.IPresenter mPresenter;
    @SuppressWarnings("unused")
    private View view;

    @SuppressWarnings("unused")
    private TextView tvShareTitle;
    private LinearLayout lyShareWechat;
    private LinearLayout lyShareFriendLine;
    private LinearLayout lyShareQQ;
    private LinearLayout lyShareQZone;
    private LinearLayout lyShareWeibo;
    private LinearLayout lyCopyLink;
    private TextView tvClose;

    /**
     * Taken from the sheet's parent view in onCreateDialog; onStart and onClickHidePanel drive it,
     * so they need the dialog built first.
     */
    private BottomSheetBehavior mBehavior;
    /**
     * Cached so a later onCreateDialog call reuses the same dialog and views instead of inflating
     * again.
     */
    private BottomSheetDialog mDialog;

    /**
     * Card to share, replaced on each showShareDialog call and passed unchanged to the presenter.
     */
    private ZYSouncardModelPtlbuf.voiceCard mVoiceCard = null;
    private OnShareBeforeListener mOnShareBeforeListener;
    private IThirdPlatformManager.OnShareCallback mOnSharedListener;
    /**
     * Called just before a share starts, with the loading flag from shareHandle, which onClick
     * always passes as true.
     */
    public interface OnShareBeforeListener {
        void shareBefore(boolean isShowLoading);
    }

    /**
     * Attaches an empty argument bundle; all share data arrives later through showShareDialog.
     */
    public static CommonShareViewImpl newInstance() {
        Bundle args = new Bundle();
        CommonShareViewImpl fragment = new CommonShareViewImpl();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showShareDialog(FragmentActivity activity, ZYSouncardModelPtlbuf.voiceCard voiceCard, OnShareBeforeListener listener, IThirdPlatformManager.OnShareCallback onSharedListener) {
        // A fast repeat click is ignored entirely, so the fields keep the previous call's values.
        if (!ButtonUtils.isFastDoubleClick()) {
            mVoiceCard = voiceCard;
            mOnShareBeforeListener = listener;
            mOnSharedListener = onSharedListener;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // The fields are set before show so the click handlers see this call's card and
            // listeners.
            show(fragmentManager, "CommonShareViewImpl");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built only on the first call; later calls return the cached dialog.
        if (mDialog == null) {
            mDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

            View sheetView = View.inflate(getContext(), R.layout.layout_common_share_view, null);
            initView(sheetView);
            mDialog.setContentView(sheetView);

            // 322 dp in pixels sets both the container height and the peek height, so the
            // collapsed sheet already shows all of it.
            int height = ViewUtils.dipToPx(322);

            // design_bottom_sheet is the material library's sheet container; its background is
            // made transparent and its height set to the same value.
            View view = mDialog.findViewById(R.id.design_bottom_sheet);
            if (view != null) {
                if (getContext() != null) {
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = height;
            }

            // The behavior is taken from the container that setContentView placed the sheet view
            // in.
            mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
            mBehavior.setPeekHeight(height);
        }

        if (mPresenter == null) {
            mPresenter = new CommonSharePresenterImpl(this);
        }

        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expands on every start, such as on returning to the activity, not only on the first
        // show.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Returns screen height minus currentHeight, or 1920 when there is no context or window
     * manager; e.g. a 2340 px screen with 322 px gives 2018.
     */
    private int getHeight(int currentHeight) {
        int height = 1920;
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(point);
                height = point.y - currentHeight;
            }
        }
        return height;
    }

    public void onClickHidePanel(View view) {
        // Called by close, copy link and every share action before anything else happens.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onClick(View v) {
        // Each share target first checks that its client app is installed; the number passed to
        // shareHandle is the platform type code handed to the presenter.
        int i = v.getId();
        if (i == R.id.lyShareWechat) {
            if (ClientAvailableUtil.isWeixinAvilible(getContext())) {
                UmsAgentUtil.onEvent("EVENT_MATCHUP_FINDFRIEND_WECHATFRIENDSHARE_CLICK");

                shareHandle(v, 22, true);
            } else {
                ShowUtils.toast("微信客户端尚未安装");
            }

        } else if (i == R.id.lyShareFriendLine) {
            if (ClientAvailableUtil.isWeixinAvilible(getContext())) {
                UmsAgentUtil.onEvent("EVENT_MATCHUP_FINDFRIEND_MONMENTSHARE_CLICK");

                shareHandle(v, 23, true);
            } else {
                ShowUtils.toast("微信客户端尚未安装");
            }

        } else if (i == R.id.lyShareQQ) {
            if (ClientAvailableUtil.isQQClientAvailable(getContext())) {
                UmsAgentUtil.onEvent("EVENT_MATCHUP_FINDFRIEND_QQFRIENDSHARE_CLICK");

                shareHandle(v, 24, true);
            } else {
                ShowUtils.toast("QQ客户端尚未安装");
            }

        } else if (i == R.id.lyShareQZone) {
            if (ClientAvailableUtil.isQQClientAvailable(getContext())) {
                UmsAgentUtil.onEvent("EVENT_MATCHUP_FINDFRIEND_QQROOMSHARE_CLICK");

                shareHandle(v, 6, true);
            } else {
                ShowUtils.toast("QQ客户端尚未安装");
            }

        } else if (i == R.id.lyShareWeibo) {

            // This target checks availability through the Weibo SDK's app info, which must be
            // non-null and legal.
            WbAppInfo wbAppInfo = WeiboAppManager.getInstance(getContext()).getWbAppInfo();
            if (null != wbAppInfo && wbAppInfo.isLegal()) {
                UmsAgentUtil.onEvent("EVENT_MATCHUP_FINDFRIEND_WEIBOSHARE_CLICK");

                shareHandle(v, 1, true);
            } else {
                ShowUtils.toast("新浪微博客户端尚未安装");
            }

        } else if (i == R.id.lyCopyLink) {
            // Copies a fixed link text labelled with the app name, and hides the panel even when
            // no clipboard service is returned.
            ClipboardManager cmb = (ClipboardManager) ApplicationContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                ClipData clip = ClipData.newPlainText(getResources().getString(R.string.app_name), "www.baidu.com");
                cmb.setPrimaryClip(clip);
                ShowUtils.toast("已经复制");
            }
            onClickHidePanel(v);

        } else if (i == R.id.tvClose) {
            onClickHidePanel(v);
        }
    }

    /**
     * Hides the sheet first, then lets the caller show loading before the presenter shares the
     * stored card with the stored callback.
     */
    private void shareHandle(View v, int type, boolean isShowLoading) {
        onClickHidePanel(v);
        if (null != mOnShareBeforeListener) {
            mOnShareBeforeListener.shareBefore(isShowLoading);
        }
        mPresenter.shareLink(getActivity(), type, mVoiceCard, mOnSharedListener);
    }

    /**
     * Ignores the argument; the presenter is only ever the one created in onCreateDialog.
     */
    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onLifeCycleDestroy() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter together with the fragment.
        mPresenter.onDestroy();
    }

    /**
     * Binds the title and registers this fragment as click listener on the five share rows and the
     * close text.
     */
    public void initView(View view) {
        tvShareTitle = view.findViewById(R.id.tvShareTitle);
        lyShareWechat = view.findViewById(R.id.lyShareWechat);
        lyShareWechat.setOnClickListener(this);
        lyShareFriendLine = view.findViewById(R.id.lyShareFriendLine);
        lyShareFriendLine.setOnClickListener(this);
        lyShareQQ = view.findViewById(R.id.lyShareQQ);
        lyShareQQ.setOnClickListener(this);
        lyShareQZone = view.findViewById(R.id.lyShareQZone);
        lyShareQZone.setOnClickListener(this);
        lyShareWeibo = view.findViewById(R.id.lyShareWeibo);
        lyShareWeibo.setOnClickListener(this);
        tvClose = view.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(this);
    }
}
