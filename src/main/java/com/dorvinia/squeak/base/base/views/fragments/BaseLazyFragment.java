package com.dorvinia.squeak.base.base.views.fragments;

/**
 * A fragment that loads its content only when first shown: onFragmentLazyLoad runs on the first
 * resume while the fragment is not hidden (or when it is first shown after that), and again after
 * its view has been rebuilt. Pagers that resume only their current page make this the page the
 * user opens.
 */
public class BaseLazyFragment extends BaseFragment {
    private boolean mLazyLoaded = false;

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            tryLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLazyLoaded = false;
    }

    private void tryLazyLoad() {
        if (!mLazyLoaded && !isHidden()) {
            mLazyLoaded = true;
            onFragmentLazyLoad();
        }
    }

    protected void onFragmentLazyLoad() {
    }
}
