/*
 * Shows a bottom-sheet panel listing the users waiting for a party seat, with a button to apply
 * for a seat or cancel waiting. initPanelWithPartyId stores the party id and root component and
 * shows the fragment. onCreateDialog builds the sheet once, sized to the display height minus a
 * top gap, and creates a PartyWaitingPresenter that is told to showPanel. Between onResume and
 * onPause the presenter polls the waiting list and pushes it back through refreshWaitingUsers. It
 * reports seat state through renderPanelStatus, which hides the panel once the user is seated. The
 * apply button first requires the recording permission, then calls joinOrLeavePartySeat;
 * showSureToCancelDialog asks for confirmation before the presenter cancels waiting.
 */
package com.dorvinia.squeak.live.party.components;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.utils.ButtonUtils;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.lizhifm.pay.order.widget.CommonDialog;
import com.dorvinia.lizhifm.pay.order.widget.SafeDialog;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.utils.PermissionUtil;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.adapter.WaitingGuestListAdapter;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.presenters.PartyWaitingPresenter;

import java.util.List;

public class PartyWaitingComponent extends BottomSheetDialogFragment implements IPartyWaitingComponent.IView, View.OnClickListener {

    public static final String KEY_PARTY_ID = "KEY_PARTY_ID";

    private TextView tvWaitingTitle;
    private RecyclerView rvWaitingUsers;
    private TextView tvApplyJoin;
    private PartyWaitingPresenter guestOperationPresenter;
    private BottomSheetBehavior mBehavior;
    /**
     * Cached so the views are built only on the first onCreateDialog; later calls return the same
     * dialog but still call showPanel.
     */
    private BottomSheetDialog mDialog;
    /**
     * 0 means unset; onCreateDialog then falls back to the KEY_PARTY_ID argument.
     */
    private long mPartyId = 0;
    private IPartyProcessComponent.IView mRootComponent;
    private WaitingGuestListAdapter waitingGuestListAdapter;
    /**
     * These three hold the last state applied by setPanelStatus; renderPanelStatus compares new
     * values against them to skip unchanged updates.
     */
    private boolean mIsOnSeat = false;
    private boolean mIsWaiting = false;
    private boolean mIsOpenMic = false;
    /**
     * Request code for the recording permission; onRequestPermissionsResult acts only on this
     * code.
     */
    public static final int PERMISSION_REQUEST_PRIVATE_CHAT = 100;

    public static PartyWaitingComponent newInstance(long partyId) {
        Bundle args = new Bundle();
        args.putLong(KEY_PARTY_ID, partyId);
        // The party id is stored in the arguments. onCreateDialog uses the mPartyId field, which is
        // set by initPanelWithPartyId, and reads the arguments when that field is unset.
        Ln.i("GuestOperationBottomDialogFragment - 实例化 GuestOperationBottomDialogFragment partyId : %s", partyId);
        PartyWaitingComponent fragment = new PartyWaitingComponent();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mDialog == null) {
            mDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View view = View.inflate(getContext(), R.layout.layout_party_guest_operation_panel, null);
            mDialog.setContentView(view);
            // Gap left free above the sheet. For example, if 182dp converts to 546px on a
            // 1920px-tall display, the sheet is 1374px high.
            int paddingTopPosition = ViewUtils.dipToPx(182);

            int windowHeight = getHeight(paddingTopPosition);
            View deisgnView = mDialog.findViewById(R.id.design_bottom_sheet);
            if (deisgnView != null) {
                if (getContext() != null) {
                    deisgnView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                }
                ViewGroup.LayoutParams layoutParams = deisgnView.getLayoutParams();
                // The same height is used for the container and as the peek height, so even the
                // collapsed sheet shows the whole panel.
                layoutParams.height = windowHeight;
            }
            mBehavior = BottomSheetBehavior.from(((View) view.getParent()));
            mBehavior.setPeekHeight(windowHeight);
            tvWaitingTitle = view.findViewById(R.id.tvWaitingTitle);
            rvWaitingUsers = view.findViewById(R.id.rvWaitingUsers);
            tvApplyJoin = view.findViewById(R.id.tvApplyJoin);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            rvWaitingUsers.setLayoutManager(linearLayoutManager);
            waitingGuestListAdapter = new WaitingGuestListAdapter(getContext());
            rvWaitingUsers.setAdapter(waitingGuestListAdapter);

            // The adapter shows this view instead of rows when the waiting list is empty.
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_party_no_waiting_error, null);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            waitingGuestListAdapter.setEmptyView(emptyView);
            waitingGuestListAdapter.setOnWaitItemClickListener(new WaitingGuestListAdapter.OnWaitItemClickListener() {
                @Override
                public void onItemClick(int position, User waitingUser) {
                    // Tapping a waiting user opens that user's profile through the root component
                    // and hides this panel.
                    if (mRootComponent != null && waitingUser != null) {
                        mRootComponent.showUserInfoDialog(waitingUser);
                        onClickHidePanel(null);
                    }
                }
            });
            tvApplyJoin.setOnClickListener(this);
            // Applies the initial all-false state, so the button shows the apply text and the
            // panel is not hidden; mBehavior is already set for this call.
            setPanelStatus(mIsOnSeat, mIsWaiting, mIsOpenMic);
        }
        // The argument is read only while the field is still 0, so a party id from
        // initPanelWithPartyId takes precedence.
        if (mPartyId == 0 && getArguments() != null) {
            mPartyId = getArguments().getLong(KEY_PARTY_ID, 0);
        }
        // Created once with the party id known at the first dialog build; later calls reuse it.
        if (guestOperationPresenter == null) {
            guestOperationPresenter = new PartyWaitingPresenter(mPartyId, this);
        }
        guestOperationPresenter.showPanel(mPartyId);
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBehavior is assigned in onCreateDialog, which runs before onStart, so the sheet can be
        // expanded here.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private int getHeight(int paddingTop) {
        // 1920 is the fallback when there is no context or no WindowManager; otherwise the result
        // is the default display's height minus paddingTop.
        int windowHeight = 1920;
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(FragmentActivity.WINDOW_SERVICE);
            Point point = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(point);
                windowHeight = point.y - paddingTop;
            }

        }
        return windowHeight;
    }

    public void onClickHidePanel(View v) {
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void initPanelWithPartyId(FragmentActivity activity, IPartyProcessComponent.IView rootComponent, long partyId) {
        // A repeat click is ignored entirely, leaving the party id and root component unchanged.
        if (!ButtonUtils.isFastDoubleClick()) {
            mPartyId = partyId;
            mRootComponent = rootComponent;
            // If the fragment is already added, only the fields change; the dialog is not rebuilt,
            // so the presenter keeps its original party id.
            if (!isAdded()) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                show(fragmentManager, "PartyGuestOperationComponent");
                if (VdsAgent.isRightClass("com/dorvinia/squeak/live/party/components/PartyWaitingComponent", "show",
                        "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                        "android/support/v4/app/DialogFragment")) {
                    VdsAgent.showDialogFragment((DialogFragment) this, fragmentManager, "PartyGuestOperationComponent");
                }
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tvApplyJoin) {
            // When the helper returns true, the presenter is called at once; otherwise the answer
            // arrives later through onRequestPermissionsResult with
            // PERMISSION_REQUEST_PRIVATE_CHAT.
            if (PermissionUtil.requestSingleFragmentPermission(this, PERMISSION_REQUEST_PRIVATE_CHAT, PermissionUtil.PermissionEnum.RECORD)) {
                guestOperationPresenter.joinOrLeavePartySeat();
            }
        } else if (id == R.id.tvCancel) {
            onClickHidePanel(v);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_PRIVATE_CHAT:
                // An empty result array does nothing; a denial shows a toast explaining that the
                // recording permission is missing; a grant continues the join or leave request.
                if (grantResults.length != 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        ShowUtils.toast("没有录音权限,无法申请上麦，请在系统设置中开启");
                    } else {
                        guestOperationPresenter.joinOrLeavePartySeat();
                    }
                }

                break;
        }
    }

    @Override
    public void onClickWaitingUserItem(int position) {
    }

    @Override
    public void refreshWaitingUsers(List<User> waitingUsers) {
        waitingGuestListAdapter.refreshWaitingUsers(waitingUsers);
        // A null list counts as 0, and the title shows the count in full-width parentheses; for
        // example, 3 users gives "排麦（3）".
        int waitingCount = 0;
        if (waitingUsers != null) {
            waitingCount = waitingUsers.size();
        }
        tvWaitingTitle.setText("排麦（" + String.valueOf(waitingCount) + "）");

    }

    @Override
    public void renderPanelStatus(boolean isOnSeat, boolean isWaiting, boolean isOpenMic) {
        // Acts only when at least one flag differs, so repeated reports of the same state neither
        // re-hide nor restyle the panel.
        if (isOnSeat != mIsOnSeat || isWaiting != mIsWaiting || isOpenMic != mIsOpenMic) {
            setPanelStatus(isOnSeat, isWaiting, isOpenMic);
        }
    }

    /**
     * 调整界面的状态
     */
    private void setPanelStatus(boolean isOnSeat, boolean isWaiting, boolean isOpenMic) {
        // The waiting and mic flags are still recorded when the user is seated, even though the
        // button is not restyled.
        if (isOnSeat) {
            //如果上麦状态，隐藏该面板
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            renderWaitingStatus(isWaiting);
        }
        mIsOnSeat = isOnSeat;
        mIsWaiting = isWaiting;
        mIsOpenMic = isOpenMic;
    }

    /**
     * 设置申请排麦、排麦中（可取消）状态
     */
    private void renderWaitingStatus(boolean isWaiting) {
        if (isWaiting) {
            // Without a context the text and colours are left as they are, although setPanelStatus
            // still records the new state.
            if (getContext() != null) {
                tvApplyJoin.setText("排麦中…(点击可取消)");
                tvApplyJoin.setTextColor(ContextCompat.getColor(getContext(), R.color.color_wait_seat));
                tvApplyJoin.setBackgroundResource(R.drawable.selector_waiting_seat);
            }
        } else {
            if (getContext() != null) {
                tvApplyJoin.setText("申请排麦");
                tvApplyJoin.setTextColor(ContextCompat.getColor(getContext(), R.color.color_join_party));
                tvApplyJoin.setBackgroundResource(R.drawable.selector_join_party);
            }
        }
    }

    @Override
    public void showSureToCancelDialog() {
        // SafeDialog needs a BaseActivity; with any other context no confirmation appears and
        // waiting continues.
        if (getContext() instanceof BaseActivity) {
            SafeDialog dialog = new SafeDialog(((BaseActivity) getContext()),
                    CommonDialog.dialog(getContext(), "确定放弃排麦？", "", "取消", null, "确定", new Runnable() {
                        @Override
                        public void run() {
                            guestOperationPresenter.sureCancelWaiting();
                        }
                    })
            );
            dialog.show();
            // tracked stops the chain at the first isRightClass match, so VdsAgent receives the
            // show at most once.
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/dorvinia/squeak/base/base/views/dialogs/SafeDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/base/base/views/dialogs/SafeDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/base/base/views/dialogs/SafeDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/base/base/views/dialogs/SafeDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        }
    }

    @Override
    public void showPanel(long partyId) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling runs only while the fragment is resumed; onPause stops it.
        guestOperationPresenter.startRequestWaitingUsersPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        guestOperationPresenter.stopRequestWaitingUsersPolling();
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return guestOperationPresenter;
    }

    @Override
    public void onLifeCycleDestroy() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter built in onCreateDialog.
        guestOperationPresenter.onDestroy();
    }
}
