/*
 * Shows a full-height bottom sheet for picking an area and passes it back to a caller, logging
 * analytics along the way. The flow matches ChooseMyRegionBottomSheetDialog. showDialog stores the
 * ICallback and shows the sheet. onCreateDialog builds the layout and a ChooseRegionView wired to
 * this sheet. onSelectArea hides the sheet and forwards the area. An exposure event is logged each
 * time the dialog is created, and a click event carrying the area's code is logged on each
 * selection.
 */
package com.dorvinia.squeak.usermodule.usercenter.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorvinia.squeak.base.base.utils.AnalyticsUtils;
import com.dorvinia.squeak.base.base.utils.ViewUtils2;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.usercenter.contract.IChooseRegionComponent;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

public class ChooseRegionBottomSheetDialog extends BottomSheetDialogFragment implements IChooseRegionComponent.IView.ICallback {

    // Screen height minus the given margin; 1920 when the window size can't be read
    private int getAvailableHeight(int topMarginHeight) {
        int height = 1920;
        if(null != getContext()) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point screenSize = new Point();
            if(null != wm) {
                wm.getDefaultDisplay().getSize(screenSize);
                height = screenSize.y - topMarginHeight;
            }
        }
        return height;
    }
    public static ChooseRegionBottomSheetDialog newInstance() {
        return new ChooseRegionBottomSheetDialog();
    }

    public interface ICallback {
        void onSelectArea(ZYCommonModelPtlbuf.Area area);
    }

    /**
     * Set by showDialog; if it is null, selecting an area still logs the click and hides the
     * sheet.
     */
    private ICallback callback;
    private BottomSheetBehavior behavior;
    private IChooseRegionComponent.IView presenter;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Screen height minus a 56dp top gap and, if shown, the navigation bar
        int screenHeight = ViewUtils2.getCachedScreenHeight(getContext()) - ViewUtils2.dpToPx(56.0F) - (ViewUtils2.isNavigationBarShown(getContext()) ? ViewUtils2.getNavigationBarHeight(getContext()) : 0);
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.layout_choose_region, null);
        ViewGroup vContent = view.findViewById(R.id.vContent);
        // The content gets a fixed height. For example, a cached height of 2340px, a 168px gap and
        // a 126px navigation bar give 2046px.
        vContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight));
        dialog.setContentView(view);
        // Only available once setContentView has wrapped the view in the sheet's parent. onStart
        // and hide rely on this field.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        // Peek height equals the content height, so the collapsed state still shows the whole
        // sheet.
        behavior.setPeekHeight(screenHeight);
        presenter = new ChooseRegionView(view, this);
        // Logged here rather than in showDialog, so any re-creation of the dialog logs the
        // exposure again.
        AnalyticsUtils.logEvent(getContext(), "EVENT_ACCOUNT_REGISTER_SELECT_AREACODE_EXPOSURE");
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the sheet fully expanded rather than at its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hide(View view) {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void showDialog(FragmentActivity activity, ICallback callback) {
        this.callback = callback;
        try {
            // Skips show when the fragment is already added. Exceptions from show are swallowed,
            // and the callback stays stored.
            if (!isAdded()) {
                show(activity.getSupportFragmentManager(), "ChooseRegionBottomSheetDialog");
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onLifeCycleDestroy();
        }
    }

    @Override
    public void onSelectArea(ZYCommonModelPtlbuf.Area area) {
        // The code is logged with a leading plus sign, so an area whose getCode() returns 44 logs
        // "+44".
        AnalyticsEvents.logEvent1Pair("EVENT_ACCOUNT_REGISTER_SELECT_AREACODE_CLICK", "areaCode", "+" + area.getCode());
        // Hiding comes before the callback, so the caller runs after the sheet has been asked to
        // close.
        hide(null);
        if (callback != null) {
            callback.onSelectArea(area);
        }
    }

}
