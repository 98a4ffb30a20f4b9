/*
 * Shows a bottom-sheet panel of seat actions in a party room: toggling the microphone, leaving the
 * seat, and cancelling. initPanelWithPartyId stores the party id and shows the fragment.
 * onCreateDialog then builds the sheet once, sends clicks to this class, and gives the id to a
 * PartyOnSeatPresenter that it creates on first use. The presenter reports state back through
 * renderPanelStatus, which redraws the mic button or hides the sheet. Clicks on the mic and leave
 * rows become presenter calls, and showSureToLeaveDialog asks for confirmation before calling
 * sureLeave.
 */
package com.dorvinia.squeak.live.party.components;

import android.app.Dialog;
import android.os.Build;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.utils.ButtonUtils;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.lizhifm.pay.order.widget.CommonDialog;
import com.dorvinia.lizhifm.pay.order.widget.SafeDialog;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.presenters.PartyOnSeatPresenter;

public class PartyOnSeatOperationComponent extends BottomSheetDialogFragment implements IPartyOnSeatOperationComponent.IView, View.OnClickListener {
    public final static String KEY_PARTY_ID = "KEY_PARTY_ID";
    private PartyOnSeatPresenter mPresenter;
    /**
     * Zero means no id has been given yet, which makes onCreateDialog fall back to the arguments
     * bundle.
     */
    private long mPartyId = 0L;
    private BottomSheetBehavior mBehavior;
    private LinearLayout lyMicControl;
    private LinearLayout lyLeaveSeat;
    private TextView iftMicControl;
    private TextView tvMicControl;
    private TextView tvCancel;
    /**
     * These three flags hold the last state that was drawn, and renderPanelStatus compares new
     * state against them to skip redundant redraws.
     */
    private boolean mIsOnSeat = false;
    private boolean mIsWaiting = false;
    private boolean mIsOpenMic = false;
    private BottomSheetDialog mDialog;
    public static final int PERMISSION_REQUEST_PRIVATE_CHAT = 100;

    /**
     * The id goes into the arguments so that it survives re-creation of the fragment;
     * onCreateDialog reads it back while mPartyId is still zero.
     */
    public static PartyOnSeatOperationComponent newInstance(long partyId) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_PARTY_ID, partyId);
        Ln.i("PartyOnSeatOperationComponent - 实例化 PartyOnSeatOperationComponent partyId : %s", partyId);
        PartyOnSeatOperationComponent fragment = new PartyOnSeatOperationComponent();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public IBasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(final IBasePresenter presenter) {
    }

    @Override
    public void onLifeCycleDestroy() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes the fragment is attached to an activity. On API 21 and later the host
        // window stops using a translucent status bar and draws the system bar backgrounds itself,
        // and -1 is MATCH_PARENT for both width and height.
        Window window = getActivity().getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setLayout(-1, -1);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is kept, so inflation and click wiring happen only once for each fragment
        // instance, even if this method runs again.
        if (mDialog == null) {
            mDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
            View view = View.inflate(getContext(), R.layout.layout_party_on_seat_operation_panel, null);
            mDialog.setContentView(view);
            // 290 dp is converted to pixels and used for both the sheet height and the peek
            // height, so the collapsed and expanded sizes match.
            int panelHeight = ViewUtils.dipToPx(290);
            View bottomSheet = mDialog.findViewById(R.id.design_bottom_sheet);
            if(bottomSheet!=null){
                //去除自带的蓝色阴影
                if(getContext()!=null){
                    bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
                }
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                layoutParams.height = panelHeight;
            }
            // The behavior is taken from the parent of the inflated view, which is the sheet
            // container.
            mBehavior = BottomSheetBehavior.from((View) view.getParent());
            mBehavior.setPeekHeight(panelHeight);
            lyMicControl = view.findViewById(R.id.lyMicControl);
            lyLeaveSeat = view.findViewById(R.id.lyLeaveSeat);
            tvMicControl = view.findViewById(R.id.tvMicControl);
            tvCancel = view.findViewById(R.id.tvCancel);
            iftMicControl = view.findViewById(R.id.iftMicControl);
            lyMicControl.setOnClickListener(this);
            lyLeaveSeat.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
            // This applies the cached flags to the newly bound views. With the initial all-false
            // state it hides the sheet, and onStart expands it afterwards.
            setPanelStatus(this.mIsOnSeat, this.mIsWaiting, this.mIsOpenMic);
        }
        // The presenter is made once and keeps the party id it was given. mPartyId is set in
        // initPanelWithPartyId; if it is still unset, it is taken from the arguments bundle.
        if (mPartyId == 0L && getArguments() != null) {
            mPartyId = getArguments().getLong(KEY_PARTY_ID, 0L);
        }
        if (mPresenter == null) {
            mPresenter = new PartyOnSeatPresenter(mPartyId, this);
        }
        // showPanel runs on every call, including calls that reuse the existing dialog.
        mPresenter.showPanel(mPartyId);
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This relies on onCreateDialog having set mBehavior before the fragment starts.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only if onCreateDialog ran.
        mPresenter.onDestroy();
    }

    public void onClickHidePanel(View v) {
        // The sheet is hidden through its behavior rather than by calling dismiss.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * 显示面板
     */
    @Override
    public void showPanel(long partyId) {
    }

    /**
     * 初始化面板数据
     */
    @Override
    public void initPanelWithPartyId(FragmentActivity activity, long partyId) {
        // A fast repeat call returns before the new id is stored.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        this.mPartyId = partyId;
        // If the fragment is already shown, only mPartyId changes. The presenter keeps the id it
        // was constructed with.
        if (isAdded()) {
            return;
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        show(supportFragmentManager, "PartyOnSeatOperationComponent");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lyMicControl) {
            mPresenter.operateMicState();
        } else if (id == R.id.lyLeaveSeat) {
            mPresenter.forceLeave();
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_OPERATE_LEAVE_CLICK");
        } else if (id == R.id.tvCancel) {
            onClickHidePanel(view);
        }
    }

    /**
     * 渲染面板状态
     * 控制面板按钮展示状态
     * 控制麦克风状态
     */
    @Override
    public void renderPanelStatus(boolean isOnSeat, boolean isWaiting, boolean isOpenMic) {
        // The panel is redrawn only when some flag changes. For example, (true,false,true) after
        // (true,false,false) redraws the mic button, while the same triple again is skipped.
        if (isOnSeat != mIsOnSeat || isWaiting != mIsWaiting || isOpenMic != mIsOpenMic) {
            setPanelStatus(isOnSeat, isWaiting, isOpenMic);
        }
    }

    private void setPanelStatus(boolean isOnSeat, boolean isWaiting, boolean isOpenMic) {
        // When the user is not seated, the sheet is hidden and the mic views are left as they
        // were. The waiting flag is stored but never drawn.
        if (isOnSeat) {
            renderIsOpenMic(isOpenMic);
        } else {
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        this.mIsOnSeat = isOnSeat;
        this.mIsWaiting = isWaiting;
        this.mIsOpenMic = isOpenMic;
    }

    private void renderIsOpenMic(boolean isOpenMic) {
        // With the mic open, the label offers to close it, so the text always names the action a
        // tap performs.
        if (isOpenMic) {
            iftMicControl.setBackgroundResource(R.drawable.bg_operation_panel_button_normal);
            iftMicControl.setTextColor(ContextCompat.getColor(iftMicControl.getContext(), R.color.color_operation_open_mic));
            iftMicControl.setText(getResources().getText(R.string.ic_party_operation_open_mic));
            tvMicControl.setText("关闭麦克风");
        } else {
            iftMicControl.setBackgroundResource(R.drawable.bg_operation_panel_button_open_mic);
            iftMicControl.setTextColor(ContextCompat.getColor(iftMicControl.getContext(), R.color.white));
            iftMicControl.setText(getResources().getText(R.string.ic_party_operation_close_mic));
            tvMicControl.setText("打开麦克风");
        }
    }

    /**
     * 展示是否确认离开面板
     */
    @Override
    public void showSureToLeaveDialog() {
        // Nothing is shown unless the context is a BaseActivity, and in that case sureLeave is
        // never reached.
        if (getContext() instanceof BaseActivity) {
            new SafeDialog((BaseActivity) getContext(), CommonDialog.dialog(getContext(),
                    "确定下麦吗？", "", "取消",
                    null, "确定",
                    new Runnable() {
                        @Override
                        public void run() {
                            // Only the confirm button leads to leaving; the cancel button has a
                            // null action.
                            mPresenter.sureLeave();
                        }
                    }
            )).show();
        }
    }
}
