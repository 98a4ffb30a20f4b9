/*
 * Builds one shared share manager that wraps the share library's singleton manager and registers
 * that wrapper with the library factory as its proxy. At construction the wrapper wraps each
 * library platform in a ThirdPlatformWrapper, indexes the wrappers by id and by name, and splits
 * them by whether they share through the client app. Lookups and list queries then return these
 * wrappers. Every share call passes down to the five-argument overload, which installs a fresh
 * Weibo handler and a default callback before delegating to the library. A caller's share callback
 * is wrapped in PreCallback, and authorization callbacks are wrapped per call in
 * OnAuthorizeCallbackWrapper.
 */
package com.dorvinia.squeak.common.base.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.dorvinia.lizhifm.config.ShareConfig;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.share.IThirdPlatformManager;
import com.dorvinia.lizhifm.share.LizhiFMThirdPlatformManager;
import com.dorvinia.lizhifm.share.ShareBindPlatform;
import com.dorvinia.lizhifm.share.ShareThirdPlatformManagerFactory;
import com.dorvinia.lizhifm.share.ShareViewAndDataProvider;
import com.dorvinia.lizhifm.share.ThirdPlatform;
import com.dorvinia.lizhifm.share.views.ThirdPlatformLogoListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第三方平台管理器工厂
 */
public class ThirdPlatformManagerFactory {

    /**
     * Cached manager. It is null until the first createThirdPlatformManager call and is returned
     * unchanged by every later call.
     */
    private static IThirdPlatformManager mThirdPlatformManager = null;

    /**
     * Lazily builds the wrapper. The assets name is set first, then the library singleton is
     * obtained, and the wrapper is built around it; the wrapper's constructor reads the platform
     * list at once. Later calls skip all of this and return the same instance.
     */
    public static IThirdPlatformManager createThirdPlatformManager() {
        if (mThirdPlatformManager == null) {
            ShareConfig.setPlatformAssetsName("share.xml");
            LizhiFMThirdPlatformManager lizhiFMThirdPlatformManager = LizhiFMThirdPlatformManager.getInstance();
            mThirdPlatformManager = new ThirdPlatformManagerWrapper(lizhiFMThirdPlatformManager);
            // The proxy is set once, so the object registered with the library factory is the same
            // one this method returns on every call.
            ShareThirdPlatformManagerFactory.setProxyManager(mThirdPlatformManager);
        }
        return mThirdPlatformManager;
    }

    /**
     * Sits between the library and the caller's share callback. Each outcome is logged with its
     * platform id before anything else happens. On success, sendShareState runs before the caller
     * is told. If no callback was given, results are logged and then dropped.
     */
    private static class PreCallback implements IThirdPlatformManager.OnShareCallback {

        private IThirdPlatformManager.OnShareCallback mCallback;

        public PreCallback(IThirdPlatformManager.OnShareCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onShareSucceeded(int platformId, ShareViewAndDataProvider shareViewAndDataProvider, String shareActivityTitle) {
            Ln.d("PreCallback onShareSucceeded platformId=%s ", platformId);
            if (mCallback != null) {
                sendShareState(platformId);
                mCallback.onShareSucceeded(platformId, shareViewAndDataProvider, shareActivityTitle);
            }
        }

        @Override
        public void onShareCanceled(int platformId, ShareViewAndDataProvider shareViewAndDataProvider, String shareActivityTitle) {
            Ln.d("PreCallback onShareCanceled platformId=%s ", platformId);
            if (mCallback != null) {
                mCallback.onShareCanceled(platformId, shareViewAndDataProvider, shareActivityTitle);
            }
        }

        @Override
        public void onShareFailed(int platformId, ShareViewAndDataProvider shareViewAndDataProvider, String shareActivityTitle) {
            Ln.d("PreCallback onShareFailed platformId=%s ", platformId);
            if (mCallback != null) {
                mCallback.onShareFailed(platformId, shareViewAndDataProvider, shareActivityTitle);
            }
        }

        private void sendShareState(int platformId) {
        }
    }

    /**
     * Wraps one library platform so that authorization results pass through
     * OnAuthorizeCallbackWrapper. The other members forward straight to the wrapped platform.
     * Because getId and getName forward, a wrapper reports the same id and name as the platform
     * inside it.
     */
    public static class ThirdPlatformWrapper implements ThirdPlatform {

        /**
         * The wrapped platform, set once in the constructor. Every forwarding call dereferences
         * it, so the constructor must not receive null.
         */
        private ThirdPlatform mWrapper;

        public ThirdPlatformWrapper(ThirdPlatform thirdPlatform) {
            mWrapper = thirdPlatform;
        }

        @Override
        public int getId() {
            return mWrapper.getId();
        }

        @Override
        public String getName() {
            return mWrapper.getName();
        }

        @Override
        public String getUsername() {
            return mWrapper.getUsername();
        }

        @Override
        public String getUserId() {
            return mWrapper.getUserId();
        }

        @Override
        public String getToken() {
            return mWrapper.getToken();
        }

        @Override
        public String getUserIcon() {
            return mWrapper.getUserIcon();
        }

        @Override
        public Boolean getUserGender() {
            return mWrapper.getUserGender();
        }

        @Override
        public boolean isUseClientToShare() {
            return mWrapper.isUseClientToShare();
        }

        @Override
        public boolean canAuthorize() {
            return mWrapper.canAuthorize();
        }

        @Override
        public boolean isValid() {
            return mWrapper.isValid();
        }

        @Override
        public boolean isBinded() {
            return mWrapper.isBinded();
        }

        @Override
        public boolean canRefreshToken() {
            return mWrapper.canRefreshToken();
        }

        @Override
        public boolean refreshToken(Context context) {
            return mWrapper.refreshToken(context);
        }

        @Override
        public boolean authorize(Activity baseActivity, IThirdPlatformManager.OnAuthorizeCallback callback) {
            // A new OnAuthorizeCallbackWrapper is built on each call and tied to the activity
            // passed in, so each authorization gets its own wrapper.
            return mWrapper.authorize(baseActivity, new OnAuthorizeCallbackWrapper(baseActivity, callback));
        }

        @Override
        public boolean canCallAuthorizeCallback() {
            return mWrapper.canCallAuthorizeCallback();
        }

        @Override
        public void setCanCallAuthorizeCallback(boolean callAuthorizeCallback) {
            mWrapper.setCanCallAuthorizeCallback(callAuthorizeCallback);
        }

        @Override
        public void authorizeCallback(Activity baseActivity, IThirdPlatformManager.OnAuthorizeCallback callback, int requestCode, int requestResult, Intent data) {
            // A fresh wrapper is made here too, distinct from the one handed to authorize, though
            // both forward to whatever callback is passed to each call.
            mWrapper.authorizeCallback(baseActivity, new OnAuthorizeCallbackWrapper(baseActivity, callback), requestCode, requestResult, data);
        }

        @Override
        public void share(Activity baseActivity, HashMap<String, String> map) {
            mWrapper.share(baseActivity, map);
        }

        @Override
        public void setOnSharingListener(OnSharingListener onSharingListener) {
            mWrapper.setOnSharingListener(onSharingListener);
        }

        @Override
        public void removeAccount(Activity baseActivity, boolean success, boolean isRemoveLocalOnly) {

        }

        @Override
        public String exportData() {
            return mWrapper.exportData();
        }

        @Override
        public void importData(String data) {
            mWrapper.importData(data);
        }

        @Override
        public String getShowText() {
            return mWrapper.getShowText();
        }

        @Override
        public void setOnSharedListener(OnSharedListener l) {
            mWrapper.setOnSharedListener(l);
        }

        @Override
        public OnSharedListener getOnSharedListener() {
            return mWrapper.getOnSharedListener();
        }

        @Override
        public String getClientName() {
            return mWrapper.getClientName();
        }

        @Override
        public View getShareItemView() {
            return mWrapper.getShareItemView();
        }

        @Override
        public boolean isClientInstalled() {
            return mWrapper.isClientInstalled();
        }

        @Override
        public boolean isClientSupported() {
            return mWrapper.isClientSupported();
        }

        @Override
        public ShareBindPlatform getBindPlatform() {
            return mWrapper.getBindPlatform();
        }

        @Override
        public void putBindPlatform(ShareBindPlatform shareBindPlatform) {
            mWrapper.putBindPlatform(shareBindPlatform);
        }

        @Override
        public String getAppId() {
            return mWrapper.getAppId();
        }

        @Override
        public boolean canLogin() {
            return mWrapper.canLogin();
        }

        @Override
        public void setShareActivityTitle(String title) {
            mWrapper.setShareActivityTitle(title);
        }

        @Override
        public int iconfontResId() {
            return mWrapper.iconfontResId();
        }

        @Override
        public int drawableResId() {
            return mWrapper.drawableResId();
        }

        @Override
        public int icColorResId() {
            return mWrapper.icColorResId();
        }

        /**
         * Returns the unwrapped platform this wrapper forwards to, for code that needs the library
         * object itself.
         */
        public ThirdPlatform getOrign() {
            return mWrapper;
        }
    }

    /**
     * Keeps the caller's callback and the activity that started authorization, and passes each
     * authorization result on to that callback.
     */
    public static class OnAuthorizeCallbackWrapper implements IThirdPlatformManager.OnAuthorizeCallback {

        /**
         * The caller's callback. It must not be null, since all three result methods call it
         * without a check.
         */
        private IThirdPlatformManager.OnAuthorizeCallback mWrapper;
        private Activity mBaseActivity;

        public OnAuthorizeCallbackWrapper(Activity baseActivity, IThirdPlatformManager.OnAuthorizeCallback oldCB) {
            mWrapper = oldCB;
            mBaseActivity = baseActivity;
        }

        @Override
        public void onAuthorizeSucceeded(int id) {
            mWrapper.onAuthorizeSucceeded(id);
        }

        @Override
        public void onAuthorizeCanceled(int id) {
            mWrapper.onAuthorizeCanceled(id);
        }

        @Override
        public void onAuthorizeFailed(int id, IThirdPlatformManager.AuthorizeError error) {
            mWrapper.onAuthorizeFailed(id, error);
        }
    }

    /**
     * Presents the library manager's platforms as ThirdPlatformWrapper objects. The arrays and
     * indexes are built once in the constructor, so platforms the library adds or replaces later
     * are not seen here. Share calls, callbacks and listeners are passed through to the library
     * manager.
     */
    public static class ThirdPlatformManagerWrapper implements IThirdPlatformManager {

        private IThirdPlatformManager mWrapper;
        /**
         * Both indexes map to a slot in mThirdPlatforms. On a duplicate id or name, the later slot
         * overwrites the earlier one. For example, two platforms named alike at slots 2 and 4
         * leave the name mapped to 4.
         */
        private SparseIntArray mIdToIndex = new SparseIntArray();
        private Map<String, Integer> mNameToIndex = new HashMap<>();
        /**
         * Has the same length as the library's array. Slot i wraps the library's i-th platform and
         * stays null where that entry is null. The array stays null if the manager or its list is
         * null.
         */
        private ThirdPlatform[] mThirdPlatforms;
        /**
         * Each group array is null rather than empty when no platform falls into that group.
         */
        private ThirdPlatform[] mUseClientToShareThirdPlatforms;
        private ThirdPlatform[] mNotUseClientToShareThirdPlatforms;


        /**
         * A null manager leaves every field unset except the two empty indexes, including
         * mWrapper, which the share and list methods then dereference.
         */
        public ThirdPlatformManagerWrapper(IThirdPlatformManager thirdPlatformManager) {
            if (thirdPlatformManager != null) {
                mWrapper = thirdPlatformManager;
                ThirdPlatform[] orignPlatforms = thirdPlatformManager.getAllPlatforms();
                if (orignPlatforms != null) {
                    // An exception partway through is logged, and the fields keep whatever was
                    // filled before it. The group arrays are only assigned after the loop, so they
                    // stay null in that case.
                    try {
                        mThirdPlatforms = new ThirdPlatform[orignPlatforms.length];
                        ArrayList<ThirdPlatform> shareUseClientPlatorms = new ArrayList<>();
                        ArrayList<ThirdPlatform> notUseClientPlatorms = new ArrayList<>();
                        for (int i = 0; i < orignPlatforms.length; i++) {
                            if (orignPlatforms[i] != null) {
                                mThirdPlatforms[i] = new ThirdPlatformWrapper(orignPlatforms[i]);
                                // Keyed by the library platform's id, which equals the wrapper's
                                // id since getId forwards.
                                mIdToIndex.put(orignPlatforms[i].getId(), i);
                                mNameToIndex.put(orignPlatforms[i].getName(), i);
                                // isUseClientToShare is read once here. The split is not
                                // recomputed if a platform's answer changes later.
                                if (mThirdPlatforms[i].isUseClientToShare()) {
                                    shareUseClientPlatorms.add(mThirdPlatforms[i]);
                                } else {
                                    notUseClientPlatorms.add(mThirdPlatforms[i]);
                                }
                            }
                        }
                        if (shareUseClientPlatorms.size() > 0) {
                            mUseClientToShareThirdPlatforms = shareUseClientPlatorms.toArray(new ThirdPlatform[shareUseClientPlatorms.size()]);
                        }
                        if (notUseClientPlatorms.size() > 0) {
                            mNotUseClientToShareThirdPlatforms = notUseClientPlatorms.toArray(new ThirdPlatform[notUseClientPlatorms.size()]);
                        }
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                }
            }

        }

        /**
         * The overloads chain down. share(activity, provider) becomes share with clickable set to
         * false, which takes the platform list from getPlatforms(), then the four-argument form,
         * and finally the five-argument form with showCopy set to true.
         */
        @Override
        public void share(Activity baseActivity, ShareViewAndDataProvider dataProvider) {
            share(baseActivity, dataProvider, false);
        }

        @Override
        public void share(Activity baseActivity, ShareViewAndDataProvider dataProvider, boolean clickable) {
            // This is the filtered list, so platforms with id 0 or 29 are not offered. It is null
            // when there are no platforms at all.
            ThirdPlatform[] platforms = getPlatforms();
            share(baseActivity, platforms, dataProvider, clickable);
        }

        @Override
        public void share(Activity baseActivity, ThirdPlatform[] thirdPlatforms, ShareViewAndDataProvider dataProvider) {
            share(baseActivity, thirdPlatforms, dataProvider, false);
        }

        @Override
        public void share(Activity baseActivity, ThirdPlatform[] thirdPlatforms, ShareViewAndDataProvider shareViewAndDataProvider, boolean clickable) {
            share(baseActivity, thirdPlatforms, shareViewAndDataProvider, clickable, true);
        }

        /**
         * The only overload that reaches the library. The handler and default callback are
         * prepared here, so the other overloads get them too.
         */
        @Override
        public void share(Activity baseActivity, ThirdPlatform[] thirdPlatforms, ShareViewAndDataProvider shareViewAndDataProvider, boolean clickable, boolean showCopy) {
            if (baseActivity != null) {
                // The Weibo share handler is made anew for the activity that shares now, so no
                // share goes through one bound to an activity that has since finished.
                ShareConfig.setShareHandler(new WbShareHandler(baseActivity));
                // A default callback is installed only when none is set yet. It goes straight to
                // mWrapper, so it is not wrapped in PreCallback, and it holds the application
                // context, since it outlives the activity.
                if (mWrapper.getOnShareCallback() == null) {
                    mWrapper.setOnShareCallback(new ShareCallback(baseActivity.getApplicationContext()));
                }
                mWrapper.share(baseActivity, thirdPlatforms, shareViewAndDataProvider, showCopy, showCopy);
            } else {
                // With no activity, nothing is shared and neither the handler nor the callback is
                // touched. Only the log line records it.
                Ln.e("ThirdPlatformManagerWrapper share , baseActivity == null");
            }
        }

        @Override
        public void share(Activity baseActivity, ThirdPlatform[] thirdPlatforms, ShareViewAndDataProvider shareViewAndDataProvider, boolean clickable, boolean showCopyableItem, boolean showTitle) {
        }

        /**
         * Returns whatever the library holds. If the callback was set through this wrapper, that
         * is a PreCallback and not the object that was passed in.
         */
        @Override
        public OnShareCallback getOnShareCallback() {
            return mWrapper.getOnShareCallback();
        }

        @Override
        public void setOnShareCallback(OnShareCallback onShareCallback) {
            // The callback is always wrapped, so passing null still installs a non-null
            // PreCallback. After that, the share method's null check no longer installs the
            // default ShareCallback.
            mWrapper.setOnShareCallback(new PreCallback(onShareCallback));
        }

        @Override
        public void setOnSharePlatformClickListener(OnSharePlatformClickListener onSharePlatformClickListener) {
            mWrapper.setOnSharePlatformClickListener(onSharePlatformClickListener);
        }

        @Override
        public void setOnShortVideoNeedCheckListener(OnShortVideoNeedCheckListener onShortVideoNeedCheckListener) {

        }

        @Override
        public void setOnShortVideoShareDownLoadkListener(OnShortVideoShareDownLoadkListener onShortVideoShareDownLoadkListener) {

        }

        @Override
        public void setOnShortVideoNeedCheck(boolean onShortVideoNeedCheck) {

        }

        @Override
        public void update(ShareViewAndDataProvider shareViewAndDataProvider) {
            mWrapper.update(shareViewAndDataProvider);
        }

        /**
         * The -1 default tells an unknown id apart from slot 0. Only non-null platforms were
         * indexed, so a hit is always a wrapper, and an unknown id returns null.
         */
        @Override
        public ThirdPlatform getPlatform(int platformId) {
            ThirdPlatform thirdPlatform = null;
            if (mThirdPlatforms != null && mIdToIndex != null && mIdToIndex.get(platformId, -1) != -1) {
                thirdPlatform = mThirdPlatforms[mIdToIndex.get(platformId)];
            }
            return thirdPlatform;
        }

        @Override
        public ThirdPlatform[] getAllPlatforms() {
            return mThirdPlatforms;
        }

        /**
         * An unknown name returns null. When mThirdPlatforms was never built, the name index is
         * empty, so this also returns null instead of touching the null array.
         */
        @Override
        public ThirdPlatform getPlatform(String platformName) {
            Integer index = mNameToIndex.get(platformName);
            return index == null ? null : mThirdPlatforms[index];
        }

        /**
         * Builds a new array on every call with each platform except those whose id is 0 or 29.
         * For example, ids [0, 1, 29, 5] give the wrappers for 1 and 5. It returns null when the
         * wrapper holds no platforms, and an empty array when every platform is filtered out.
         */
        @Override
        public ThirdPlatform[] getPlatforms() {
            ThirdPlatform[] platforms;
            List<ThirdPlatform> sharableplatform = new ArrayList<>();
            if (mThirdPlatforms != null && mThirdPlatforms.length != 0) {
                for (ThirdPlatform plat : mThirdPlatforms) {
                    if (plat.getId() != 0 &&
                            plat.getId() != 29) {
                        sharableplatform.add(plat);
                    }
                }
                platforms = sharableplatform.toArray(new ThirdPlatform[sharableplatform.size()]);
            } else {
                platforms = null;
            }
            return platforms;
        }

        /**
         * The result follows the order of the requested ids. A repeated id appears each time it is
         * asked for, and an unknown id is skipped, so requesting [5, 99, 5] with 99 unknown gives
         * two entries for 5. A null or empty argument returns null rather than an empty array.
         */
        @Override
        public ThirdPlatform[] getPlatforms(int... platformIds) {
            ThirdPlatform[] platforms;
            if (platformIds != null && platformIds.length > 0) {
                List<ThirdPlatform> sharableplatform = new ArrayList<>();
                for (int platId : platformIds) {
                    // The plain SparseIntArray.get returns 0 for an id that was never indexed, so
                    // the -1 default is used and such an id is skipped.
                    int index = mIdToIndex.get(platId, -1);
                    if (index != -1) {
                        sharableplatform.add(mThirdPlatforms[index]);
                    }
                }
                platforms = sharableplatform.toArray(new ThirdPlatform[sharableplatform.size()]);
            } else {
                platforms = null;
            }
            return platforms;
        }

        /**
         * Returns the arrays precomputed in the constructor, not copies. Either one may be null
         * when its group is empty.
         */
        @Override
        public ThirdPlatform[] getPlatforms(boolean useClientToShare) {
            return useClientToShare ? mUseClientToShareThirdPlatforms : mNotUseClientToShareThirdPlatforms;
        }

        /**
         * Asks the library which platforms can authorize, then swaps each one for the wrapper
         * stored under its id. The result keeps the library's order but holds wrapped objects.
         */
        @Override
        public ThirdPlatform[] getAuthorizablePlatforms() {
            ThirdPlatform[] platorms = mWrapper.getAuthorizablePlatforms();
            ThirdPlatform[] platWrappers = new ThirdPlatformWrapper[platorms.length];
            for (int i = 0; i < platorms.length; i++) {
                platWrappers[i] = mThirdPlatforms[mIdToIndex.get(platorms[i].getId())];
            }
            return platWrappers;
        }

        /**
         * Same mapping as getAuthorizablePlatforms, applied to the library's list of platforms
         * that can both authorize and log in.
         */
        @Override
        public ThirdPlatform[] getAuthorizableLoginablePlatfroms() {
            ThirdPlatform[] platorms = mWrapper.getAuthorizableLoginablePlatfroms();
            ThirdPlatform[] platWrappers = new ThirdPlatformWrapper[platorms.length];
            for (int i = 0; i < platorms.length; i++) {
                platWrappers[i] = mThirdPlatforms[mIdToIndex.get(platorms[i].getId())];
            }
            return platWrappers;
        }

        /**
         * Same mapping again, for the library's list of platforms that can authorize but not log
         * in.
         */
        @Override
        public ThirdPlatform[] getAuthorizableUnloginablePlatfroms() {
            ThirdPlatform[] platorms = mWrapper.getAuthorizableUnloginablePlatfroms();
            ThirdPlatform[] platWrappers = new ThirdPlatformWrapper[platorms.length];
            for (int i = 0; i < platorms.length; i++) {
                platWrappers[i] = mThirdPlatforms[mIdToIndex.get(platorms[i].getId())];
            }
            return platWrappers;
        }

        /**
         * The view comes straight from the library manager. Unlike the list queries above, no
         * wrapper mapping is applied.
         */
        @Override
        public ThirdPlatformLogoListLayout getNotUseClientPlatformsItemVew(Activity baseActivity) {
            return mWrapper.getNotUseClientPlatformsItemVew(baseActivity);
        }
    }
}
