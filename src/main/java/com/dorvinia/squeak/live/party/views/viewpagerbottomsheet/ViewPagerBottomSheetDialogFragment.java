package com.dorvinia.squeak.live.party.views.viewpagerbottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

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
}
