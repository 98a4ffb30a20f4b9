package com.dorvinia.squeak.live.party.views.viewpagerbottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.viewpager.widget.ViewPager;

/**
 * The base of the party room's function sheet (written from PartyOperationFunctionComponent): a
 * dialog fragment shown as a ViewPagerBottomSheetDialog; mBehavior is the sheet behaviour its
 * subclass looks up once the dialog is shown.
 */
public class ViewPagerBottomSheetDialogFragment extends AppCompatDialogFragment {

    protected ViewPagerBottomSheetBehavior mBehavior;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ViewPagerBottomSheetDialog(getContext(), getTheme());
    }

    /**
     * Called when the sheet's pager shows another page: the sheet is laid out again, so its behaviour looks up
     * the scrolling content it drags with anew.
     */
    protected void onPageChange(ViewPager viewPager) {
        if (viewPager != null) {
            viewPager.requestLayout();
        }
    }
}
