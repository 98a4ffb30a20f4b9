package com.dorvinia.squeak.live.party.views.viewpagerbottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the party room's function sheet (written from PartyOperationFunctionComponent): a
 * dialog fragment shown as a ViewPagerBottomSheetDialog; mBehavior is the sheet behaviour its
 * subclass looks up once the dialog is shown.
 */
public class ViewPagerBottomSheetDialogFragment extends AppCompatDialogFragment {

    protected ViewPagerBottomSheetBehavior mBehavior;

    /**
     * The views in the pages not shown whose nested scrolling onPageChange turned off.
     */
    private final List<View> mHiddenPageScrollingViews = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ViewPagerBottomSheetDialog(getContext(), getTheme());
    }

    /**
     * Called when the sheet's pager shows another page: the sheet is laid out again, so its behaviour looks up
     * the scrolling content it drags with anew. That lookup takes the first nested-scrolling view in the tree,
     * whichever page holds it, so nested scrolling is first turned off in the pages not shown and back on in
     * the shown one.
     */
    protected void onPageChange(ViewPager viewPager) {
        if (viewPager != null) {
            for (View view : mHiddenPageScrollingViews) {
                ViewCompat.setNestedScrollingEnabled(view, true);
            }
            mHiddenPageScrollingViews.clear();
            // Pages sit side by side, one page width and the page margin apart, so the shown page is the one
            // that holds the middle of the current item's place.
            int pageWidth = viewPager.getWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
            int shownMiddle = viewPager.getPaddingLeft() + viewPager.getCurrentItem() * (pageWidth + viewPager.getPageMargin()) + pageWidth / 2;
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View page = viewPager.getChildAt(i);
                if (page.getLeft() > shownMiddle || page.getRight() <= shownMiddle) {
                    turnOffNestedScrolling(page);
                }
            }
            viewPager.requestLayout();
        }
    }

    private void turnOffNestedScrolling(View view) {
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            ViewCompat.setNestedScrollingEnabled(view, false);
            mHiddenPageScrollingViews.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                turnOffNestedScrolling(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
