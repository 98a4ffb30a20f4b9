/*
 * A share popup that turns the given platforms into MoreOption items, plus an optional copy-link
 * item. A tap closes the popup and then goes to the copy listener or the platform listener. The
 * constructor registers itself as the item click listener and builds the item list once from the
 * platform array. When the host activity's simple class name is SharePopWindowActivity, the
 * content view is attached straight into the activity's content frame instead of shown as a popup,
 * and dismissing finishes that activity. In both cases a shade view is added to the content frame
 * on show and removed on dismiss.
 */
package com.dorvinia.lizhifm.share.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.share.ThirdPlatform;
import com.dorvinia.lizhifm.util.ShareCommonUtils;
import com.dorvinia.lizhifm.views.ShareMoreOptionsPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗
 *
 */
public class ShareMoreOptionsForSharePopWindow extends ShareMoreOptionsPopWindow
        implements ShareMoreOptionsPopWindow.OnMoreOptionItemClickListener {

    private Context mContext;

    private OnPlatformClickListener mOnPlatformClickListener;

    private OnCopyUrlItemClickListener mOnCopyUrlItemClickListener;

    private boolean mCopyable;

    /**
     * Set while items are built once a platform with id 30 or 31 is seen. It then decides where
     * the copy item is inserted.
     */
    private boolean mHasShortVideoPlatform;


    /**
     * @param baseActivity               父activity
     * @param plats                      三方平台
     * @param copyable                   是否有复制按钮
     * @param showTitle                  是否展示标题
     * @param onPlatformClickListener    平台点击监听
     * @param onCopyUrlItemClickListener 复制按钮
     * @param title                      标题
     * @param msg                        消息
     */
    public ShareMoreOptionsForSharePopWindow(Activity baseActivity, ThirdPlatform[] plats,
                                             boolean copyable, boolean showTitle,
                                             OnPlatformClickListener onPlatformClickListener,
                                             OnCopyUrlItemClickListener onCopyUrlItemClickListener,
                                             String title, String msg) {
        super(baseActivity, null, null, showTitle);
        this.mContext = baseActivity;
        this.mOnPlatformClickListener = onPlatformClickListener;
        this.mOnCopyUrlItemClickListener = onCopyUrlItemClickListener;
        this.mCopyable = copyable;
        setOnMoreOptionItemClickListener(this);
        // Has to run after mCopyable is assigned, because item building reads it. plats must not
        // be null, since its length is read directly.
        initShareMoreOptions(plats);
        setMoreOptionsTitleAndMsg(title);
    }

    /**
     * 初始化分享item
     */
    private void initShareMoreOptions(ThirdPlatform[] plats) {
        // One extra slot is always reserved for the copy item, and slots are grouped four at a
        // time, rounding up. For example, 6 platforms give 7 slots, so 7/4 = 1 plus 1 for the
        // remainder of 3, which makes 2 groups. The slot is reserved even when mCopyable is false.
        int groupCount = (plats.length + (1/**添加复制按钮*/)) / 4 + (((plats.length + 1) % 4) > 0 ? 1 : 0);
        int platCount = 0;
        List<MoreOption> moreOptionsList = new ArrayList<>();
        for (int i = 0; i < groupCount; i++) {
            MoreOption[] moreOptions =
                    new MoreOption[((plats.length + 1) > (4 * (i + 1))) ? 4 : ((plats.length + 1) - 4 * i)];
            for (int j = 0; j < moreOptions.length; j++) {
                // Slot indexes below plats.length hold platforms. Only the single final slot,
                // index plats.length, reaches the copy branch.
                if (plats.length > (4 * i + j)) {
                    MoreOption option = getMoreOption(plats[4 * i + j]);
                    if (option != null) {
                        if (option.mThirdPlatformId == 30
                                || option.mThirdPlatformId == 31) {
                            mHasShortVideoPlatform = true;
                        }
                        // 荔枝内部平台排在末尾，其余平台插在它们之前
                        if (isLizhiInnerPlatform(plats[4 * i + j])) {
                            moreOptionsList.add(moreOptionsList.size(), option);
                            platCount++;
                        } else {
                            moreOptionsList.add(moreOptionsList.size() - platCount, option);
                        }
                    }
                } else {
                    if (mCopyable) {
                        if (mHasShortVideoPlatform) {
                            // With a platform id 30 or 31 present, the copy item goes in at index
                            // plats.length - 1. With 6 items it lands at index 5, and the former
                            // last item moves to index 6.
                            moreOptionsList.add(plats.length - 1,getCopyUrlOption());  //添加复制按钮
                        } else {
                            // Otherwise the copy item is appended after everything, including the
                            // tail items.
                            moreOptionsList.add(getCopyUrlOption());  //添加复制按钮
                        }
                    }
                }
            }
        }
        setMoreOptionsList(moreOptionsList);
    }

    /**
     * 获取分享item {@link MoreOption}
     *
     * @param plat {@link ThirdPlatform}
     */
    private MoreOption getMoreOption(ThirdPlatform plat) {
        Resources resources = mContext.getResources();
        // The view id is looked up by the name "btn_" plus the lower-cased platform name.
        // getIdentifier gives 0 when no such id exists.
        int resId = resources.getIdentifier("btn_" + plat.getName().toLowerCase(), "id", mContext.getPackageName());
        return new MoreOption(plat.getId(), resId,
                resources.getString(plat.iconfontResId()),
                plat.getShowText(),
                resources.getColor(plat.icColorResId()),
                plat.drawableResId());
    }

    /**
     * 获取复制option
     *
     * @return {@link MoreOption}
     */
    private MoreOption getCopyUrlOption() {
        // Unlike platform items, this one is built without a platform id. onMoreOptionItemClick
        // recognises it by R.id.btn_url.
        return new MoreOption(R.id.btn_url,
                mContext.getResources().getString(R.string.ic_dialog_copy_url),
                mContext.getResources().getString(R.string.copy_url),
                mContext.getResources().getColor(R.color.color_80000000),
                R.drawable.shape_80000000_stroke_circle);
    }

    @Override
    public void onMoreOptionItemClick(Context context, MoreOption moreOption) {
        // dismiss runs first, so when hosted in SharePopWindowActivity, finish() has already been
        // called before either listener runs.
        dismiss();
        // Each callback runs only when its own listener is set.
        if (mOnCopyUrlItemClickListener != null && moreOption.id == R.id.btn_url) {
            mOnCopyUrlItemClickListener.onCopyUrlItemClick();
        }
        // The copy check and the platform check are separate, and platform items are recognised by
        // an mThirdPlatformId other than -1.
        if (mOnPlatformClickListener != null && moreOption.mThirdPlatformId != -1) {
            mOnPlatformClickListener.onPlatformClick(moreOption.mThirdPlatformId);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The shade is attached to the activity's content frame in both branches, and dismiss
        // removes it again.
        FrameLayout rootView = (FrameLayout) mBaseActivity.findViewById(android.R.id.content);
        rootView.addView(mShadeView);
        // The activity is matched only by simple class name. In that case the content view is
        // added to the content frame with the popup's width, height and the gravity as layout
        // gravity, and x and y are ignored.
        if (mBaseActivity.getClass().getSimpleName().equals("SharePopWindowActivity")) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), getHeight(), gravity);
            rootView.addView(getContentView(), params);
        } else {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    @Override
    public void dismiss() {
        // The popup is dismissed and the shade removed before the host activity is finished.
        super.dismiss();
        FrameLayout rootView = (FrameLayout) mBaseActivity.findViewById(android.R.id.content);
        rootView.removeView(mShadeView);
        if (mBaseActivity.getClass().getSimpleName().equals("SharePopWindowActivity")) {
            mBaseActivity.finish();
        }
    }

    @Override
    public void setPopupWindowHeight() {
        super.setPopupWindowHeight();
        // Replaces whatever height the parent set with a fixed 328 dp, converted to pixels for
        // this activity.
        setHeight(ShareCommonUtils.dipToPx(mBaseActivity, 328));
    }

    /**
     * 是否是荔枝平台
     */
    private boolean isLizhiInnerPlatform(ThirdPlatform platform) {
        int id = platform.getId();
        // Ids 0 and 29 are the ones initShareMoreOptions keeps at the tail of the item list.
        if (id == 0 || id == 29) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 平台点击
     */
    public interface OnPlatformClickListener {

        void onPlatformClick(int platformId);
    }

    /**
     * 复制点击
     */
    public interface OnCopyUrlItemClickListener {

        void onCopyUrlItemClick();
    }


}
