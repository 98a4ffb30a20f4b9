/*
 * Shows a bottom-sheet panel of party moderation lists and sends moderation actions to a presenter
 * after the user confirms them in a dialog. A host calls initPanel with the root component and a
 * role, and that shows the sheet. onCreateView then reads the party id from the arguments, builds
 * either a three-page pager with its tab strip or, for role 2, a single-page pager, and creates
 * the presenter once. Each child list fragment is handed this object through setParentComponent.
 * The presenter's results arrive through the on…Success and onShowToast callbacks, which the root
 * component shows as toasts. The root component's current role decides which actions are allowed
 * and, in onHandleDialog, whether the open sheet is hidden.
 */
package com.dorvinia.squeak.live.party.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorvinia.squeak.base.base.utils.ButtonUtils;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.fragment.operate.PartyOperateForbiddenWordFragment;
import com.dorvinia.squeak.live.party.fragment.operate.PartyOperateManagerFragment;
import com.dorvinia.squeak.live.party.fragment.operate.PartyOperateWaitingFragment;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.presenters.PartyOperationFunctionPresenter;
import com.dorvinia.squeak.live.party.views.viewpagerbottomsheet.ViewPagerBottomSheetBehavior;
import com.dorvinia.squeak.live.party.views.viewpagerbottomsheet.ViewPagerBottomSheetDialog;
import com.dorvinia.squeak.live.party.views.viewpagerbottomsheet.ViewPagerBottomSheetDialogFragment;

import java.util.ArrayList;

public class PartyOperationFunctionComponent extends ViewPagerBottomSheetDialogFragment implements IPartyOperationFunctionComponent.IView {

    /**
     * Argument key that newInstance writes and onCreateView reads back to get the party id.
     */
    public static final String KEY_PARTY_ID = "KEY_PARTY_ID";

    private LinearLayout mPeekLayout;
    private SlidingTabLayout mSlidingTabLayout;
    private SlidingTabLayout mSlidingSingleTabLayout;
    private ViewPager mVpContent;
    private ViewPager mVpSingleContent;
    private TextView mTvCount;
    /**
     * Filled only once, by initContent, and reused whenever the view is created again. Its order
     * (waiting, manager, forbidden-word) must match mTitles, because both pager adapter lookups
     * use the same index.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private final String[] mTitles = {
            "排麦", "管理员", "禁言名单"
    };
    /**
     * Holds only the forbidden-word fragment; it must stay the same length as mSingleTitles.
     */
    private ArrayList<Fragment> mSingleFragments = new ArrayList<>();

    private final String[] mSingleTitles = {
            "禁言名单"
    };

    private MyPagerAdapter mAdapter;
    private MySinglePagerAdapter mSingleAdapter;

    /**
     * initContent sets this to true for the single-page layout and to false for the multi-page
     * one. onResume turns a false value into true once and selects tab 0. Page-change exposure
     * events are logged only while it is true.
     */
    private boolean mIsInitTab;
    private IPartyProcessComponent.IView mRootComponent;
    private IPartyOperationFunctionComponent.IPresenter mPartyOperationFunctionPresenter;
    private ViewPagerBottomSheetDialog mDialog;
    private long mPartyId;
    /**
     * Role passed to initPanel. initContent uses it to pick a layout, and onHandleDialog compares
     * it with the root component's current role.
     */
    private int mRole;

    /**
     * The party id is stored in the arguments Bundle rather than a field, so the fragment
     * framework keeps it when the fragment is re-created; onCreateView reads it back.
     */
    public static PartyOperationFunctionComponent newInstance(long partyId) {
        Bundle args = new Bundle();
        args.putLong(PartyOperationFunctionComponent.KEY_PARTY_ID, partyId);
        PartyOperationFunctionComponent fragment = new PartyOperationFunctionComponent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPanel(FragmentActivity activity, IPartyProcessComponent.IView rootComponent, int role) {
        // Rapid repeated taps are ignored. The root component and role are stored before show, so
        // initContent sees them when the view is created.
        if (!ButtonUtils.isFastDoubleClick()) {
            mRootComponent = rootComponent;
            mRole = role;
            // Showing is skipped while the fragment is already attached, so the panel is never
            // added to the fragment manager twice.
            if (!isAdded()) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                show(fragmentManager, "PartyOperationFunctionComponent");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_party_operation_function_panel, container);
        mSlidingTabLayout = view.findViewById(R.id.slidingTabLayout);
        mSlidingSingleTabLayout = view.findViewById(R.id.slidingSingleTabLayout);
        mVpContent = view.findViewById(R.id.vpContent);
        mVpSingleContent = view.findViewById(R.id.vpSingleContent);
        mTvCount = view.findViewById(R.id.tvCount);
        mPeekLayout = view.findViewById(R.id.peekLayout);

        // This must run before initContent, because the child fragments are created with mPartyId.
        // Without arguments the id stays 0.
        if (getArguments() != null) {
            mPartyId = getArguments().getLong(KEY_PARTY_ID);
        }
        initContent();
        // The presenter survives view re-creation. onDestroy nulls it, so a new presenter is built
        // only after the fragment has been destroyed.
        if (mPartyOperationFunctionPresenter == null) {
            mPartyOperationFunctionPresenter = new PartyOperationFunctionPresenter(this, mPartyId);
        }
        return view;
    }

    /**
     * The role set in initPanel decides which pager and tab strip are shown. The other pair is set
     * to GONE. Exposure events are skipped while mRootComponent is null.
     */
    private void initContent() {
        // role 2 only gets the forbidden-word list
        if (mRole == 2) {
            // The fragment is built only on the first call; later view creations reuse that same
            // instance and give it to a new adapter.
            if (mSingleFragments.size() == 0) {
                PartyOperateForbiddenWordFragment partyOperateForbiddenWordFragment = PartyOperateForbiddenWordFragment.newInstance(mPartyId);
                partyOperateForbiddenWordFragment.setParentComponent(this);
                mSingleFragments.add(partyOperateForbiddenWordFragment);
            }

            mVpSingleContent.setVisibility(View.VISIBLE);
            mVpContent.setVisibility(View.GONE);
            // The adapter uses the child fragment manager, so the page fragments belong to this
            // dialog fragment rather than to the activity.
            mSingleAdapter = new MySinglePagerAdapter(getChildFragmentManager());
            mVpSingleContent.setAdapter(mSingleAdapter);
            mSlidingSingleTabLayout.setVisibility(View.VISIBLE);
            mSlidingTabLayout.setVisibility(View.GONE);
            mSlidingSingleTabLayout.setViewPager(mVpSingleContent, mSingleTitles);
            // Set to true so that onResume does not reset the tab selection for this single-tab
            // layout.
            mIsInitTab = true;
            if (mRootComponent != null) {
                UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_NOSPEAKLIST_EXPOSURE", "userType", mRootComponent.getUserFirstRole());
            }
        } else {
            if (mFragments.size() == 0) {
                PartyOperateWaitingFragment partyOperateWaitingFragment = PartyOperateWaitingFragment.newInstance(mPartyId);
                PartyOperateManagerFragment partyOperateManagerFragment = PartyOperateManagerFragment.newInstance(mPartyId);
                PartyOperateForbiddenWordFragment partyOperateForbiddenWordFragment = PartyOperateForbiddenWordFragment.newInstance(mPartyId);
                partyOperateWaitingFragment.setParentComponent(this);
                partyOperateManagerFragment.setParentComponent(this);
                partyOperateForbiddenWordFragment.setParentComponent(this);
                mFragments.add(partyOperateWaitingFragment);
                mFragments.add(partyOperateManagerFragment);
                mFragments.add(partyOperateForbiddenWordFragment);
            }

            mVpSingleContent.setVisibility(View.GONE);
            mVpContent.setVisibility(View.VISIBLE);
            // The limit equals the page count (3), so every page stays loaded while the user
            // swipes between them.
            mVpContent.setOffscreenPageLimit(mFragments.size());
            mAdapter = new MyPagerAdapter(getChildFragmentManager());
            mVpContent.setAdapter(mAdapter);
            mSlidingSingleTabLayout.setVisibility(View.GONE);
            mSlidingTabLayout.setVisibility(View.VISIBLE);
            mSlidingTabLayout.setViewPager(mVpContent, mTitles);
            // Left false so that the next onResume selects tab 0 and turns on page-selected
            // exposure logging.
            mIsInitTab = false;
            if (mRootComponent != null) {
                // The exposure for the first page is logged here, when the pager is built, not
                // from the page listener.
                UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_APPLYMICROLIST_EXPOSURE", "userType", mRootComponent.getUserFirstRole());
            }
            mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    onPageChange(mVpContent);
                    // Positions follow the mTitles order: 0 is the waiting list, 1 the manager
                    // list and 2 the forbidden-word list. Nothing is logged before onResume has
                    // set mIsInitTab.
                    if (mIsInitTab && mRootComponent != null) {
                        switch (position) {
                            case 0:
                                UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_APPLYMICROLIST_EXPOSURE", "userType", mRootComponent.getUserFirstRole());
                                break;
                            case 1:
                                UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_ADMINLIST_EXPOSURE", "userType", mRootComponent.getUserFirstRole());
                                break;
                            case 2:
                                UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_NOSPEAKLIST_EXPOSURE", "userType", mRootComponent.getUserFirstRole());
                                break;
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast assumes getDialog returns a ViewPagerBottomSheetDialog. This runs after
        // super.onStart, once the dialog is shown and its bottom-sheet container can be found.
        ViewPagerBottomSheetDialog dialog = (ViewPagerBottomSheetDialog) getDialog();
        FrameLayout bottomSheet = dialog.getDelegate()
                .findViewById(R.id.design_bottom_sheet);
        // The behavior is kept for onClickHidePanel and onHandleDialog, which change the sheet's
        // state through it.
        mBehavior = ViewPagerBottomSheetBehavior.from(bottomSheet);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();
        // Runs only on the first resume after a multi-page build. It selects tab 0 on the strip
        // and updates the strip for that tab.
        if (!mIsInitTab) {
            mIsInitTab = true;
            if (mSlidingTabLayout != null) {
                mSlidingTabLayout.setCurrentTab(0);
                mSlidingTabLayout.onPageSelected(0);
            }
        }
    }

    /**
     * Returns the default display's height minus topOffset. For example, a 2400-pixel-tall display
     * with topOffset 300 gives 2100. It falls back to 1920 when there is no context or no window
     * manager.
     */
    private int getHeight(int topOffset) {
        int height = 1920;
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(point);
                height = point.y - topOffset;
            }
        }
        return height;
    }

    @SuppressLint("WrongConstant")
    private void onClickHidePanel() {
        // 5: hidden state
        mBehavior.setState(5);
    }

    @Override
    public void showUserInfo(User user) {
        // The user-info dialog is opened through the root component first, and then the sheet is
        // hidden. Nothing happens if the user or the root component is null.
        if (user != null && mRootComponent != null) {
            mRootComponent.showUserInfoDialog(user);
            onClickHidePanel();
        }
    }

    @Override
    public void setListCount(int count) {
        // A count of 0 hides the label. For example, a count of 12 shows "共 12 人".
        if (count != 0) {
            mTvCount.setText("共 " + count + " 人");
            mTvCount.setVisibility(View.VISIBLE);
        } else {
            mTvCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void operateCommentBan(User user, boolean isBan, int operatePosition) {
        // Nothing happens without a root component and a user. Roles 4, 3 and 2 get a confirmation
        // dialog; any other role only gets a no-permission toast.
        if (mRootComponent != null && user != null) {
            if (mRootComponent.getUserFirstRole() == 4
                    || mRootComponent.getUserFirstRole() == 3
                    || mRootComponent.getUserFirstRole() == 2) {
                mRootComponent.showOperateSureDialog("确定将" + user.getNickname() + "取消禁言？", new Runnable() {
                    @Override
                    public void run() {
                        // The role is checked again when the user confirms, because it may have
                        // changed while the dialog was open. The click event and the presenter
                        // call happen only if the role still passes.
                        if (mRootComponent.getUserFirstRole() == 4
                                || mRootComponent.getUserFirstRole() == 3
                                || mRootComponent.getUserFirstRole() == 2) {
                            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_NOSPEAKLIST_CANCEL_CLICK", "userType", mRootComponent.getUserFirstRole());
                            mPartyOperationFunctionPresenter.operateCommentBan(user, isBan, operatePosition);
                        }
                    }
                });
            } else {
                mRootComponent.showToast("无操作权限");
            }
        }
    }

    @Override
    public void operateAdmin(User user, boolean isSetAdmin) {
        if (mRootComponent != null && user != null) {
            // Admin changes allow fewer roles than comment bans: only 4 and 3. Role 2 gets the
            // no-permission toast.
            if (mRootComponent.getUserFirstRole() == 4
                    || mRootComponent.getUserFirstRole() == 3) {
                mRootComponent.showOperateSureDialog("确定将" + user.getNickname() + "取消管理员？", new Runnable() {
                    @Override
                    public void run() {
                        // The role is checked again at confirmation time, as in operateCommentBan.
                        if (mRootComponent.getUserFirstRole() == 4
                                || mRootComponent.getUserFirstRole() == 3) {
                            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_ADMINLIST_CANCEL_CLICK", "userType", mRootComponent.getUserFirstRole());
                            mPartyOperationFunctionPresenter.operateAdmin(user, isSetAdmin);
                        }
                    }
                });
            } else {
                mRootComponent.showToast("无操作权限");
            }
        }
    }

    @Override
    public void operateGuest(User user, int operateType) {
        if (mRootComponent != null && user != null) {
            // The same role set as operateAdmin (4 and 3). The role is checked again when the user
            // confirms.
            if (mRootComponent.getUserFirstRole() == 4
                    || mRootComponent.getUserFirstRole() == 3) {
                mRootComponent.showOperateSureDialog("确定设置" + user.getNickname() + "上麦？", new Runnable() {
                    @Override
                    public void run() {
                        if (mRootComponent.getUserFirstRole() == 4
                                || mRootComponent.getUserFirstRole() == 3) {
                            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_APPLYMICROLIST_APPLY_CLICK", "userType", mRootComponent.getUserFirstRole());
                            mPartyOperationFunctionPresenter.operateGuest(user, operateType);
                        }
                    }
                });
            } else {
                mRootComponent.showToast("无操作权限");
            }
        }
    }

    @Override
    public void onOperateCommentBanSuccess(User user, boolean isBan, int operatePosition) {
        if (mRootComponent != null) {
            // The toast text depends on whether the user was banned or unbanned, as reported by
            // the presenter.
            if (isBan) {
                mRootComponent.showToast(user.getNickname() + "已设置禁言");
            } else {
                mRootComponent.showToast(user.getNickname() + "已取消禁言");
            }
        }
    }

    @Override
    public void onOperateAdminSuccess(User user, boolean isSetAdmin) {
        if (mRootComponent != null) {
            // The toast text depends on whether the user was set as admin or removed as admin.
            if (isSetAdmin) {
                mRootComponent.showToast(user.getNickname() + "已设置为管理员");
            } else {
                mRootComponent.showToast(user.getNickname() + "已被取消管理员");
            }
        }
    }

    @Override
    public void onOperateGuestSuccess(User user, int operateType) {
        if (mRootComponent != null) {
            mRootComponent.showToast(user.getNickname() + "已上麦");
        }
    }

    @Override
    public void onShowToast(String tip) {
        if (mRootComponent != null) {
            mRootComponent.showToast(tip);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onHandleDialog() {
        if (mBehavior != null && mRootComponent != null) {
            // The sheet is hidden when the root component's current role no longer equals the role
            // it was opened with. For example, a panel opened with role 3 is hidden once the role
            // becomes 2. Nothing happens before onStart has set mBehavior.
            if (mRole != mRootComponent.getUserFirstRole()) {
                mBehavior.setState(5);
            }
        }
    }

    /**
     * The presenter passed in is ignored; the presenter used here is always the one built in
     * onCreateView.
     */
    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return mPartyOperationFunctionPresenter;
    }

    @Override
    public void onLifeCycleDestroy() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed before its reference is cleared, so onCreateView builds a
        // fresh one if the fragment is created again.
        mPartyOperationFunctionPresenter.onDestroy();
        mPartyOperationFunctionPresenter = null;
    }


    /**
     * Serves mFragments as pages and takes each tab title from mTitles at the same index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    /**
     * Serves the one-page mSingleFragments list and takes its title from mSingleTitles at the same
     * index.
     */
    private class MySinglePagerAdapter extends FragmentPagerAdapter {
        public MySinglePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mSingleFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mSingleTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mSingleFragments.get(position);
        }
    }
}
