/*
 * A row of logo toggles, one per platform the manager returns from getPlatforms(false), used to
 * choose which platforms to share to. Each ImageView's tag holds a Boolean selection flag, and its
 * drawable switches between selected and unselected artwork to match. Tapping an unselected logo
 * selects it if the platform is already valid. Otherwise it starts authorization with this view as
 * the callback, and a success later selects the logo on the UI thread and shows a toast. The
 * getSelect methods read the tags back to report the chosen platforms or their ids.
 */
package com.dorvinia.lizhifm.share.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvinia.lizhifm.share.IThirdPlatformManager;
import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.share.ShareThirdPlatformManagerFactory;
import com.dorvinia.lizhifm.share.ThirdPlatform;
import com.dorvinia.lizhifm.util.ShareCommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ThirdPlatformLogoListLayout extends LinearLayout implements IThirdPlatformManager.OnAuthorizeCallback {

    private Activity mActivity;
    /**
     * Read once at construction. The indexes held by each OnGotClickListener point into this
     * array.
     */
    private ThirdPlatform[] mNotUseClientToShareThirdPlatforms;
    private ThirdPlatformOnGotClickListener mListener;
    /**
     * Maps platform id to its logo view, so authorization callbacks, which carry only an id, can
     * find the view to update.
     */
    private SparseArray<ImageView> mIdToViews;

    public ThirdPlatformLogoListLayout(Activity activity) {
        this(activity, null);
    }

    public ThirdPlatformLogoListLayout(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        mActivity = activity;
        // A null result leaves the row empty, because initViews then treats the count as 0.
        mNotUseClientToShareThirdPlatforms = ShareThirdPlatformManagerFactory.
                getThirdPlatformManager().
                getPlatforms(false);
        mIdToViews = new SparseArray<>();
        initViews();
    }

    private void initViews() {
        int count = mNotUseClientToShareThirdPlatforms == null ?
                0 : mNotUseClientToShareThirdPlatforms.length;

        if (count > 0) {
            mIdToViews.clear();
            LinearLayout.LayoutParams lpItem = null;
            ThirdPlatform thePlatform;
            // Each logo is a square sized by edit_share_icon_width. Every logo except the last
            // gets a 15 dp right margin, so there is no gap after the last one.
            int dp_36 = mActivity.getResources().getDimensionPixelSize(R.dimen.edit_share_icon_width);
            int dp_15 = ShareCommonUtils.dipToPx(mActivity, 15);
            for (int i = 0; i < count; i++) {
                lpItem = new LinearLayout.LayoutParams(dp_36, dp_36);
                if (i == count - 1) {
                    lpItem.setMargins(0, 0, 0, 0);
                } else {
                    lpItem.setMargins(0, 0, dp_15, 0);
                }

                ImageView iv = new ImageView(mActivity);
                iv.setLayoutParams(lpItem);
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                thePlatform = mNotUseClientToShareThirdPlatforms[i];
                // The starting tag is the platform's isValid() state, so platforms that are
                // already valid start out selected.
                iv.setTag(thePlatform.isValid());
                iv.setImageDrawable(getPlatLogo(mActivity, thePlatform, thePlatform.isValid()));
                iv.setOnClickListener(new OnGotClickListener(i));
                addView(iv);
                // Keyed by platform id. If two platforms share an id, only the later view stays in
                // the map.
                mIdToViews.put(thePlatform.getId(), iv);
            }
        }
    }

    /**
     * The resource name comes from getThirdPlatformResName with the lower-cased name and the
     * selection state, and is then lower-cased again. A missing drawable makes getIdentifier
     * return 0, and getDrawable throws Resources.NotFoundException for that. null is returned only
     * for a null platform or name.
     */
    private Drawable getPlatLogo(Context context, ThirdPlatform plat, boolean isValid) {
        Drawable result = null;
        if (plat != null) {
            String mName = plat.getName();
            if (mName != null) {
                String resName = ShareCommonUtils.getThirdPlatformResName(plat.getName().toLowerCase(), isValid);
                int id = context.getResources().getIdentifier(resName.toLowerCase(),
                        "drawable", context.getPackageName());
                result = context.getResources().getDrawable(id);
            }
        }
        return result;
    }

    /**
     * 显示授权成功的平台logo
     *
     * @param id 平台id
     */
    private void showPlatformLogo(int id) {
        // The logo is selected only if the manager now reports the platform as valid. Otherwise
        // the view keeps its tag and image.
        ThirdPlatform thePlatform = ShareThirdPlatformManagerFactory.getThirdPlatformManager().getPlatform(id);
        ImageView imgView = (ImageView) mIdToViews.get(id);
        if (thePlatform.isValid()) {
            imgView.setTag(true);
            imgView.setImageDrawable(getPlatLogo(mActivity, thePlatform, true));
        }
    }

    @Override
    public void onAuthorizeSucceeded(final int id) {
        // Both branches do the same UI work: through runOnUiThread when the context is an
        // Activity, otherwise through View.post.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPlatformLogo(id);
                    Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.share_auth_success),
                            Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showPlatformLogo(id);
                    Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.share_auth_success),
                            Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        }
    }

    @Override
    public void onAuthorizeCanceled(int id) {

    }

    @Override
    public void onAuthorizeFailed(int id, IThirdPlatformManager.AuthorizeError err) {
        // A failure only shows a toast, and the logo stays unselected.
        post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(mActivity, mActivity.getString(R.string.share_auth_fail),
                        Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * 返回选择的平台
     */
    public List<ThirdPlatform> getSelectThirdPlatforms() {
        List<ThirdPlatform> list = new ArrayList<>();
        // The map is walked by position, and SparseArray orders entries by ascending id. Position
        // i is used directly as the index into the platform array.
        for (int i = 0; i < mIdToViews.size(); i++) {

            if (Boolean.TRUE.equals(mIdToViews.valueAt(i).getTag())) {
                list.add(mNotUseClientToShareThirdPlatforms[i]);
            }
        }

        return list;
    }

    /**
     * 返回选择平台id
     */
    public List<Integer> getSelectThirdPlatformIds() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mIdToViews.size(); i++) {
            // Uses the same walk as getSelectThirdPlatforms, returning ids instead of platforms.
            if (Boolean.TRUE.equals(mIdToViews.valueAt(i).getTag())) {
                list.add(mNotUseClientToShareThirdPlatforms[i].getId());
            }
        }
        return list;
    }

    /**
     * 点击选择平台时的平台logo
     */
    private class OnGotClickListener implements OnClickListener {

        public int index;

        public OnGotClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The outside listener hears about every tap, before the toggle and whatever its
            // outcome.
            if (mListener != null) {
                mListener.onGot(v);
            }
            ThirdPlatform thePlatform;
            ImageView imgView = (ImageView) v;
            // A selected logo can always be deselected, with no checks. Selecting needs a valid
            // platform. An invalid platform that canAuthorize starts authorization instead, and
            // one that can do neither ignores the tap.
            if (Boolean.TRUE.equals(v.getTag())) {
                v.setTag(false);
                imgView.setImageDrawable(getPlatLogo(mActivity,
                        mNotUseClientToShareThirdPlatforms[index], false));
            } else {
                thePlatform = mNotUseClientToShareThirdPlatforms[index];

                if (thePlatform.isValid()) {
                    v.setTag(true);
                    imgView.setImageDrawable(getPlatLogo(mActivity, thePlatform, true));
                } else if (thePlatform.canAuthorize()) {
                    // This view is the callback, so the result comes back through
                    // onAuthorizeSucceeded, onAuthorizeFailed or onAuthorizeCanceled above.
                    thePlatform.authorize(mActivity, ThirdPlatformLogoListLayout.this);
                }
            }
        }
    }

    /**
     * Can be set or replaced at any time. With a null listener, taps just skip the onGot call.
     */
    public void setListener(ThirdPlatformOnGotClickListener listener) {
        this.mListener = listener;
    }

    public interface ThirdPlatformOnGotClickListener {
        void onGot(View v);
    }
}
