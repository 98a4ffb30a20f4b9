/*
 * Shows a full-height bottom sheet for picking a region and passes the chosen region back to a
 * caller. showDialog stores the caller's ICallback and shows the sheet. onCreateDialog inflates
 * and sizes the layout, then builds a ChooseMyRegionView with this sheet as its callback. When
 * that view reports a region through onSelectArea, the sheet hides itself and forwards the region
 * to the stored callback. onDestroy passes the end of the lifecycle on to the view.
 */
package com.dorvinia.squeak.usermodule.usercenter.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorvinia.squeak.base.base.utils.ViewUtils2;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.usercenter.contract.IChooseMyRegionComponent;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

public class ChooseMyRegionBottomSheetDialog extends BottomSheetDialogFragment implements IChooseMyRegionComponent.IView.ICallback {

    /**
     * Returns a new sheet of this class; its ICallback is given to showDialog.
     */
    public static ChooseMyRegionBottomSheetDialog newInstance() {
        return new ChooseMyRegionBottomSheetDialog();
    }

    public interface ICallback {
        void onSelectRegion(ZYCommonModelPtlbuf.Region region);
    }

    /**
     * Set by showDialog; while it is null, a selection only hides the sheet.
     */
    private ICallback callback;
    /**
     * Assigned in onCreateDialog, so onStart and hide depend on the dialog having been created
     * first.
     */
    private BottomSheetBehavior behavior;
    private IChooseMyRegionComponent.IView presenter;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Screen height minus a 56dp top gap and, if shown, the navigation bar
        int screenHeight = ViewUtils2.getCachedScreenHeight(getContext()) - ViewUtils2.dpToPx(56.0F) - (ViewUtils2.isNavigationBarShown(getContext()) ? ViewUtils2.getNavigationBarHeight(getContext()) : 0);
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.layout_choose_region, null);
        ViewGroup vContent = view.findViewById(R.id.vContent);
        vContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight));
        dialog.setContentView(view);
        // The behavior belongs to the parent that setContentView wraps around the view, so this
        // lookup must come after setContentView.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        // Peek height equals the content height, so even the collapsed state shows the whole
        // sheet.
        behavior.setPeekHeight(screenHeight);
        presenter = new ChooseMyRegionView(view, this);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the sheet fully expanded instead of at its peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The argument is not read, so onSelectArea can pass null.
     */
    public void hide(View view) {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void showDialog(FragmentActivity activity, ICallback callback) {
        this.callback = callback;
        try {
            // isAdded stops the same fragment from being shown twice. Any exception from show is
            // swallowed, which leaves only the callback stored.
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
    public void onSelectArea(ZYCommonModelPtlbuf.Region region) {
        // Hides the sheet before the caller reacts, so the caller sees the selection after the
        // hide has been requested.
        hide(null);
        if (callback != null) {
            callback.onSelectRegion(region);
        }
    }
}
