/*
 * Shows the party introduction as a bottom sheet: room topic, introduction text, the owner's band
 * value, a close control and an entry for reporting the party. showPartyIntroduceDialog stores the
 * activity, owner and party info before showing the fragment, because onCreateDialog reads those
 * fields to fill its views and to find the sheet's behavior. onStart then expands the sheet, and
 * the isShow flag tracks the span between onStart and onDismiss. A report goes through a
 * ChatAccusationUserView list dialog: the chosen item goes to PartyIntroducePresenter, and the
 * presenter's answer comes back through onReportPartyResult, which closes that dialog and shows a
 * toast.
 */
package com.dorvinia.squeak.live.party.components;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.squeak.base.base.utils.ButtonUtils;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.views.ChatAccusationUserView;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.presenters.PartyIntroducePresenter;

public class PartyIntroduceComponent extends BottomSheetDialogFragment implements IPartyIntroduceComponent.IView, View.OnClickListener, ChatAccusationUserView.OnAccusationItemSelect {

    private TextView tvIntroduceContent;
    private TextView tvRoomNumber;
    private TextView tvRoomTopic;
    private TextView tvClose;
    private LinearLayout lyReport;
    /**
     * Taken from the sheet container in onCreateDialog, so it stays null until the dialog is
     * built; onStart and closeDialog both check it for null.
     */
    private BottomSheetBehavior mBehavior;
    /**
     * True from onStart, after the sheet is expanded, until onDismiss; read through isShow().
     */
    private boolean isShow; // 状态
    private PartyIntroducePresenter mPartyIntroducePresenter;
    private ChatAccusationUserView mAccusationDialog;
    private Context mContext;
    /**
     * Party info and owner set by showPartyIntroduceDialog; onCreateDialog reads them only when
     * the dialog is built.
     */
    private PartyBaseInfo mIntroduce;
    private User mOwner;

    public static PartyIntroduceComponent newInstance() {
        return new PartyIntroduceComponent();
    }

    @Override
    public void showPartyIntroduceDialog(FragmentActivity activity, User owner, PartyBaseInfo introduce) {
        // Ignores the call on a fast double click, so two quick taps cannot add the fragment
        // twice.
        if (!ButtonUtils.isFastDoubleClick()) {
            mContext = activity;
            mIntroduce = introduce;
            mOwner = owner;
            // If the fragment is already added, only the stored fields change and show is not
            // called again.
            if (!isAdded()) {
                FragmentManager fm = activity.getSupportFragmentManager();
                show(fm, "PartyIntroduceComponent");
                // The VdsAgent show report runs only when VdsAgent.isRightClass matches the given
                // class, method signature and DialogFragment base.
                if (VdsAgent.isRightClass("com/dorvinia/squeak/live/party/components/PartyIntroduceComponent", "show",
                        "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                        "android/support/v4/app/DialogFragment")) {
                    VdsAgent.showDialogFragment((DialogFragment) this, fm, "PartyIntroduceComponent");
                }
            }
        }
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base class creates a BottomSheetDialog; the custom layout then replaces its content.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.layout_party_introduce, null);
        dialog.setContentView(view);
        // design_bottom_sheet is the container that the Material BottomSheetDialog places the
        // content view in.
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (null != bottomSheet) {
            if (getContext() != null) {
                // A transparent container lets the layout's own background and shape show through.
                bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            }
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // Example: on a 2340 px tall screen where 182 dp comes to 546 px, the sheet is 2340 -
            // 546 = 1794 px tall.
            layoutParams.height = getHeight(ViewUtils.dipToPx(182));
        }

        tvIntroduceContent = view.findViewById(R.id.tvIntroduceContent);
        tvRoomNumber = view.findViewById(R.id.tvRoomNumber);
        tvRoomTopic = view.findViewById(R.id.tvRoomTopic);
        tvClose = view.findViewById(R.id.tvClose);
        lyReport = view.findViewById(R.id.lyReport);
        // The parent of the inflated view is the sheet container, and its behavior drives
        // expanding and hiding.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());

        if (mIntroduce != null) {
            tvRoomTopic.setText(mIntroduce.getName());
            tvIntroduceContent.setText(mIntroduce.getIntroduce());
        }

        if (mOwner != null) {
            // Adding "" turns the band value into text, so setText does not take a number for a
            // string resource id.
            tvRoomNumber.setText(mOwner.getBand() + "");
        }

        tvClose.setOnClickListener(this);
        lyReport.setOnClickListener(this);

        // The presenter is created only once, even if the dialog is rebuilt, until a destroy
        // callback clears it.
        if (mPartyIntroducePresenter == null) {
            mPartyIntroducePresenter = new PartyIntroducePresenter(this);
        }
        return dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tvClose) {
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_INFOPOPUP_CLOSE_CLICK");
            closeDialog();
        } else if (id == R.id.lyReport) {
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_INFOPOPUP_TIP_CLICK");
            showAccusationMenu();
        }
    }

    private void closeDialog() {
        if (mBehavior != null) {
            // The sheet is closed by setting its state to hidden rather than by calling dismiss.
            mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void showAccusationMenu() {
        // A new accusation dialog is built on each report tap, filled with the
        // party_accusation_item_array entries.
        mAccusationDialog = new ChatAccusationUserView(mContext, R.style.AssusationDialog, R.array.party_accusation_item_array);
        mAccusationDialog.setOnAccusationItemSelect(this);
        mAccusationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // This fires on every dismiss, including the one onReportPartyResult makes after a
                // successful report, so the cancel event is also logged then.
                UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_TIPPOPUP_CANCEL_CLICK");
            }
        });
        mAccusationDialog.show();
        // 埋点：按实际类型上报弹窗展示
        boolean tracked = false;
        // Each check after this one is skipped once tracked is true, so at most one of the four
        // VdsAgent show reports runs.
        if (VdsAgent.isRightClass("com/dorvinia/squeak/common/base/views/ChatAccusationUserView", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) mAccusationDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/common/base/views/ChatAccusationUserView", "show",
                "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) mAccusationDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/common/base/views/ChatAccusationUserView", "show",
                "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) mAccusationDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/squeak/common/base/views/ChatAccusationUserView", "show",
                "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) mAccusationDialog);
        }
    }

    /**
     * 违规举报上报
     */
    @Override
    public void onAccusationSelected(int position, String item, String detail) {
        // The report is sent only when party info exists and its party id is positive; otherwise
        // the selection is dropped without logging.
        if (mIntroduce != null && mIntroduce.getPartyId() > 0) {
            mPartyIntroducePresenter.requestReportParty(mIntroduce.getPartyId(), item, detail);
            UmsAgentUtil.onEvent("EVENT_PARTY_PARTYROOM_TIPPOPUP_TYPE_CLICK", "type", item);
        }
    }

    @Override
    public void onReportPartyResult(boolean isSuccess) {
        if (isSuccess) {
            // On success the accusation dialog is closed only if it is still showing, and then a
            // success toast is shown.
            if (mAccusationDialog != null && mAccusationDialog.isShowing()) {
                mAccusationDialog.dismiss();
            }
            ShowUtils.toast(getResources().getString(R.string.accusation_user_success));
        } else {
            // getResources throws IllegalStateException once the fragment is detached, so a late
            // failure result is swallowed here instead of crashing.
            try {
                ShowUtils.toast(getResources().getString(R.string.no_net));
            } catch (Exception ex) {
                //nothing
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (null != mBehavior) {
            // Forces the sheet fully open each time the fragment starts. Before onCreateDialog has
            // run, mBehavior is null and isShow stays false.
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            isShow = true;
        }
    }

    /**
     * Returns the display height minus topOffset. It falls back to 1920 px, with no offset taken
     * off, when there is no context or no window manager.
     */
    private int getHeight(int topOffset) {
        int heightPixels = 1920;
        if (getContext() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(point);
                heightPixels = point.y - topOffset;
            }
        }
        return heightPixels;
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return mPartyIntroducePresenter;
    }

    @Override
    public void onLifeCycleDestroy() {
        // Both this and onDestroy release the presenter, and both null it afterwards, so its
        // onDestroy runs at most once.
        if (mPartyIntroducePresenter != null) {
            mPartyIntroducePresenter.onDestroy();
            mPartyIntroducePresenter = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShow = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPartyIntroducePresenter != null) {
            mPartyIntroducePresenter.onDestroy();
            mPartyIntroducePresenter = null;
        }
    }
}
