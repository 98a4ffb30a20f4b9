/*
 * Acts as the process-wide share manager. It loads the platform list, indexes each platform by id
 * and by name, and splits them by whether they share through a client. It registers itself as each
 * platform's sharing and shared listener. A share call stores the provider, then either shares
 * directly when only one platform is given or opens a bottom popup whose click callbacks route to
 * shareClick, the copy-link path or the short-video listeners. Platform results come back through
 * the onShared methods, which report to the share callback and may destroy the provider held by
 * ShareViewAndDataProviderKeeper.
 */
package com.dorvinia.lizhifm.share;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.share.activities.EditPageActivity;
import com.dorvinia.lizhifm.share.util.ShareUtils;
import com.dorvinia.lizhifm.share.util.ShareViewAndDataProviderKeeper;
import com.dorvinia.lizhifm.share.views.ShareMoreOptionsForSharePopWindow;
import com.dorvinia.lizhifm.share.views.ThirdPlatformLogoListLayout;
import com.dorvinia.lizhifm.util.ShareToastUtils;
import com.dorvinia.lizhifm.views.ShareMoreOptionsPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LizhiFMThirdPlatformManager implements IThirdPlatformManager, ThirdPlatform.OnSharingListener,
		ThirdPlatform.OnSharedListener {

	/**
	 * Created lazily by getInstance under a class-level lock with a second null check, so
	 * concurrent first calls build only one manager.
	 */
	private static LizhiFMThirdPlatformManager instance = null;

	private ShareViewAndDataProvider mProvider;
	private ThirdPlatform[] mThirdPlatforms;
	/**
	 * 使用客户端来进行分享的平台
	 */
	private ThirdPlatform[] mUseClientToShareThirdPlatforms;
	/**
	 * 不需要使用客户端来进行分享的平台
	 */
	private ThirdPlatform[] mNotUseClientToShareThirdPlatforms;
	/**
	 * Maps a platform id to its index in mThirdPlatforms; filled by initThirdPlatforms.
	 */
	private SparseIntArray mIdToIndex;
	/**
	 * Maps a platform name to its index in mThirdPlatforms; when two platforms share a name, the
	 * later index wins.
	 */
	private Map<String, Integer> mNameToIndex;
	
	private IThirdPlatformManager.OnShareCallback mOnShareCallback;
	private IThirdPlatformManager.OnSharePlatformClickListener sharePlatformClickListener;
	private IThirdPlatformManager.OnShortVideoNeedCheckListener mOnShortVideoNeedCheckListener;
	private IThirdPlatformManager.OnShortVideoShareDownLoadkListener mOnShortVideoShareDownLoadkListener;
	
	/**
	 * Static, so it holds the most recently created popup; isShowSharePopWindow and update both
	 * read it.
	 */
	private static ShareMoreOptionsForSharePopWindow pop;

	/**
	 * When true, taps on a platform or on copy-link in the popup are passed to
	 * mOnShortVideoNeedCheckListener and nothing is shared.
	 */
	private boolean mShortVideeNeedCheck = false;

	public static LizhiFMThirdPlatformManager getInstance() {
		if (instance == null) {
			synchronized (LizhiFMThirdPlatformManager.class) {
				if (instance == null) {
					instance = new LizhiFMThirdPlatformManager();
				}
			}
		}

		return instance;
	}

	private LizhiFMThirdPlatformManager() {
		// The platforms must be loaded before initThirdPlatforms runs, because it indexes and
		// splits this array.
		mThirdPlatforms = ShareUtils.loadThirdPlatforms();
		mIdToIndex = new SparseIntArray();
		mNameToIndex = new java.util.HashMap<String, Integer>();
		initThirdPlatforms();
	}
	
	public void reloadThirdPlatforms(IMemberToThirdPlatform memberToThirdPlatform) {
		mThirdPlatforms = ShareUtils.loadThirdPlatformsFromMember(memberToThirdPlatform);
		initThirdPlatforms();
	}
	
	/**
	 * Builds the id and name indexes, the two client and non-client arrays, and registers this
	 * manager on each platform. Null entries are skipped and get no index.
	 */
	private void initThirdPlatforms() {
		if (checkValid(mThirdPlatforms)) {
			ArrayList<ThirdPlatform> useClientPlats = new ArrayList<ThirdPlatform>();
			ArrayList<ThirdPlatform> notUseClientPlats = new ArrayList<ThirdPlatform>();
			for (int i = 0; i < mThirdPlatforms.length; i++) {
				if (mThirdPlatforms[i] != null) {
					// A duplicate id or name overwrites the earlier index, so lookups return the
					// last such platform.
					mIdToIndex.put(mThirdPlatforms[i].getId(), i);
					mNameToIndex.put(mThirdPlatforms[i].getName(), i);
					if (mThirdPlatforms[i].isUseClientToShare()) {
						useClientPlats.add(mThirdPlatforms[i]);
					} else {
						notUseClientPlats.add(mThirdPlatforms[i]);
					}
					// Without these two registrations, the platforms' results would never reach
					// onSharedSuccess, onSharedFailed or onSharedCancel.
					mThirdPlatforms[i].setOnSharingListener(this);
					mThirdPlatforms[i].setOnSharedListener(this);
				}
			}
			// Each group array is assigned only when the group is non-empty. Otherwise it keeps
			// its earlier value, which is null on the first run.
			if (useClientPlats.size() > 0) {
				mUseClientToShareThirdPlatforms = useClientPlats.toArray(new ThirdPlatform[useClientPlats.size()]);
			}
			if (notUseClientPlats.size() > 0) {
				mNotUseClientToShareThirdPlatforms = notUseClientPlats.toArray(new ThirdPlatform[notUseClientPlats.size()]);
			}
		}
	}

	private boolean checkValid(ThirdPlatform[] plats) {
		if (plats != null && plats.length > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Ignores the sharing-started event.
	 */
	@Override
	public void onSharing(ThirdPlatform t, Map<String, String> data) {

	}

	@Override
	public void share(Activity baseActivity, ShareViewAndDataProvider provider) {
		share(baseActivity, provider, false);
	}
	
	@Override
	public void share(Activity baseActivity, ShareViewAndDataProvider provider, boolean notShowEdit) {
		share(baseActivity, getPlatforms(), provider, notShowEdit);
	}

	@Override
	public void share(Activity baseActivity, ThirdPlatform[] plats, ShareViewAndDataProvider provider) {
		share(baseActivity, plats, provider, false);
	}
	
	@Override
	public void share(Activity baseActivity, ThirdPlatform[] plats, ShareViewAndDataProvider provider, boolean notShowEdit) {
		// notShowEdit is passed on here; this overload calls the next one with showCopyUrlItem true.
		share(baseActivity, plats, provider, notShowEdit, true);
	}
	
	/**
	 * Saves the provider in the keeper so the onShared methods can fetch it later. Share data is
	 * read from mProvider, which share() sets first. The click listener is notified with the id
	 * after the share is started.
	 */
	private void shareClick(final Activity baseActivity, final ShareViewAndDataProvider provider, ThirdPlatform plateForm, final int id, boolean notShowEdit) {
		ShareViewAndDataProviderKeeper.getInstance().save(provider);
		if (!plateForm.isUseClientToShare()) {
			// Platforms that share without a client share at once only when they are valid and the
			// edit page is suppressed. Otherwise the edit page opens for the platform's id.
			if (plateForm.isValid() && notShowEdit) {
				plateForm.share(baseActivity, mProvider.getShareData(id));
			} else {
				baseActivity.startActivity(EditPageActivity.intentFor(baseActivity, plateForm.getId(), notShowEdit));
			}
		} else {
			// Ids 30 and 31 only notify the click listener; no share is started for them.
			if(id == 30 || id == 31){
				onSharePlatformClickListener(id);
				return;
			}
			// The id 0 platform uses getShareDataForLizhiFM, and it shares nothing when that map
			// is null or empty.
			if (plateForm.getId() != 0) {
				plateForm.share(baseActivity, mProvider.getShareData(plateForm.getId()));
			} else {
				HashMap<String, String> data = mProvider.getShareDataForLizhiFM();
				if (null != data && data.size() > 0) {
					plateForm.share(baseActivity, data);
				}
			}

		}
		onSharePlatformClickListener(id);
	}
	
	public void onSharePlatformClickListener(int platformId){
		if(sharePlatformClickListener!=null){
			sharePlatformClickListener.onPlatformClick(platformId);
		}
	}

	@Override
	public void setOnShortVideoNeedCheck(boolean needCheck) {
		mShortVideeNeedCheck = needCheck;
	}
	
	/**
	 * isCreateFeed defaults to true.
	 */
	@Override
	public void share(final Activity baseActivity, ThirdPlatform[] plats, final ShareViewAndDataProvider provider, final boolean notShowEdit, boolean showCopyUrlItem) {
		share(baseActivity, plats, provider, notShowEdit, showCopyUrlItem, true);
	}
	
	@Override
	public void share(final Activity baseActivity, ThirdPlatform[] plats, final ShareViewAndDataProvider provider, final boolean notShowEdit, boolean showCopyUrlItem, final boolean isCreateFeed) {
		// Returns with no callback at all if there is no usable activity.
		if (baseActivity == null || baseActivity.isFinishing()) {
			return;
		}

		// Stored before the popup is built so that its callbacks read it. update() can replace it
		// while the popup is showing.
		mProvider = provider;
		if (checkValid(plats)) {
			if (plats.length == 1 ) {
				// 只有一个平台时直接分享，不弹出选择框
				shareClick(baseActivity, provider, plats[0], plats[0].getId(), notShowEdit); 
			} else {
				pop = new ShareMoreOptionsForSharePopWindow(baseActivity, plats, showCopyUrlItem, isCreateFeed,
						// 选择平台类型
						new ShareMoreOptionsForSharePopWindow.OnPlatformClickListener() {
							@Override
							public void onPlatformClick(int id) {
								if	(!mShortVideeNeedCheck) {
									// Id 24 goes to the download listener with the provider
									// captured at share time, when that listener is set. Every
									// other id shares using mProvider.
									if(mOnShortVideoShareDownLoadkListener != null && id == 24){
										mOnShortVideoShareDownLoadkListener.OnShortVideoShareDownLoadkListener(getPlatform(id), provider);
									}else {
										shareClick(baseActivity, mProvider, getPlatform(id), id,notShowEdit);
									}
								} else {
									if (mOnShortVideoNeedCheckListener != null) {
										mOnShortVideoNeedCheckListener.onShortVideoNeedCheckListener(id);
									}
								}
							}
						},
						// 复制链接
						new ShareMoreOptionsForSharePopWindow.OnCopyUrlItemClickListener() {
							@Override
							public void onCopyUrlItemClick() {
								// Copy-link events use id 21 for both the check listener and the
								// success callback.
								if (mShortVideeNeedCheck) {
									if (mOnShortVideoNeedCheckListener != null) {
										mOnShortVideoNeedCheckListener.onShortVideoNeedCheckListener(21);
									}
								} else {
									ClipboardManager copy = (ClipboardManager) baseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
									// Copies the "url" entry of getShareData(0) to the clipboard
									// and then reports success with an empty message.
									copy.setText(mProvider.getShareData(0).get("url"));
									ShareToastUtils.toastMsg(baseActivity, baseActivity.getString(R.string.has_copy_url));
									if (mOnShareCallback != null) {
										mOnShareCallback.onShareSucceeded(21, mProvider, "");
									}
									if(null!=sharePlatformClickListener){
										sharePlatformClickListener.onPlatformClick(21);
									} 
								}
							}
						},
						mProvider.getShareTitle(),
						mProvider.getShareMsg());
						
				pop.setOnMoreOptionsPopWindowDismissListener(new ShareMoreOptionsPopWindow.OnMoreOptionsPopWindowDismissListener() {

							@Override
							public void onMoreOptionsPopWindowDissmiss(boolean hasClickItem) {
								// Closing the popup without picking an item reports a cancel with
								// id -1.
								if (!hasClickItem && mOnShareCallback != null) {
									mOnShareCallback.onShareCanceled(-1, mProvider, "");
								}
							}
						});
				View view = baseActivity.findViewById(android.R.id.content);
				pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				// When VdsAgent.isRightClass matches this popup class and the showAtLocation
				// signature, the show call is also passed to VdsAgent.showAtLocation.
				if (VdsAgent.isRightClass("com/dorvinia/lizhifm/share/views/ShareMoreOptionsForSharePopWindow",
						"showAtLocation", "(Landroid/view/View;III)V", "android/widget/PopupWindow")) {
					VdsAgent.showAtLocation((PopupWindow) (Object) pop, view, Gravity.BOTTOM, 0, 0);
				}

			}
		}
	}

	@Override
	public void setOnShareCallback(OnShareCallback callback) {
		this.mOnShareCallback = callback;
	}

	@Override
	public void setOnSharePlatformClickListener(OnSharePlatformClickListener l) {
		sharePlatformClickListener = l;
	}
	
	@Override
	public void setOnShortVideoNeedCheckListener(OnShortVideoNeedCheckListener l) {
		mOnShortVideoNeedCheckListener = l;
	}
	
	@Override
	public void setOnShortVideoShareDownLoadkListener(OnShortVideoShareDownLoadkListener l) {
		mOnShortVideoShareDownLoadkListener = l;
	}

	@Override
	public OnShareCallback getOnShareCallback() {
		return mOnShareCallback;
	}

	@Override
	public ThirdPlatform getPlatform(int id) {
		// An id missing from mIdToIndex gives the platform at index 0, since SparseIntArray.get
		// returns 0 for a missing key.
		return mThirdPlatforms[mIdToIndex.get(id)];
	}
	
	@Override
	public ThirdPlatform getPlatform(String name) {
		// An unknown name gives null.
		Integer index = mNameToIndex.get(name);
		return index == null ? null : mThirdPlatforms[index];
	}

	@Override
	public ThirdPlatform[] getAllPlatforms() {
		return mThirdPlatforms;
	}

	/**
	 * 获取除了荔枝FM以外的平台
	 */
	@Override
	public ThirdPlatform[] getPlatforms() {
		// Keeps every platform whose id is not 0. For example, ids {0, 1, 2} give the platforms
		// with ids 1 and 2.
		List<ThirdPlatform> list = new ArrayList<ThirdPlatform>();
		for(ThirdPlatform plat:mThirdPlatforms){
			if (plat.getId() != 0) {
				list.add(plat);
			}
		}
		return list.toArray(new ThirdPlatform[list.size()]);
	}

	/**
	 * 获取指定id的ThirdPlatform
	 */
	@Override
	public ThirdPlatform[] getPlatforms(int... ids) {
		// Returns null, not an empty array, when ids is null or empty. Unknown ids are skipped.
		ThirdPlatform[] plats = null;

		if (null != ids && ids.length > 0) {
			List<ThirdPlatform> list = new ArrayList<ThirdPlatform>();
			for(int id:ids){
				// -1 marks an id with no platform, so that id is left out of the result.
				int index = mIdToIndex.get(id, -1);
				if (index != -1) {
					list.add(mThirdPlatforms[index]);
				}
			}
			plats = list.toArray(new ThirdPlatform[list.size()]);
		}
		return plats;
	}
	
	@Override
	public ThirdPlatform[] getPlatforms(boolean isUseClientToShare) {
		// Returns the array built by initThirdPlatforms, which is null if that group was empty on
		// the first load.
		return isUseClientToShare ? this.mUseClientToShareThirdPlatforms : this.mNotUseClientToShareThirdPlatforms;
	}
	
	@Override
	public void onSharedSuccess(int id, String msg) {
		// clear() hands back the provider saved in shareClick. After the callback runs, it is
		// destroyed unless the keeper reports isValidProvider.
		ShareViewAndDataProvider provider = ShareViewAndDataProviderKeeper.getInstance().clear();
		if (mOnShareCallback != null) {
			mOnShareCallback.onShareSucceeded(id, provider, msg);
		}
		
		if (provider != null && !ShareViewAndDataProviderKeeper.getInstance().isValidProvider()) {
			provider.destroy();
		}
	}

	@Override
	public void onSharedFailed(int id, String msg) {
		ShareViewAndDataProvider provider = ShareViewAndDataProviderKeeper.getInstance().clear();
		if (mOnShareCallback != null) {
			mOnShareCallback.onShareFailed(id, provider, msg);
		}
		if (provider != null && !ShareViewAndDataProviderKeeper.getInstance().isValidProvider()) {
			provider.destroy();
		}
	}

	@Override
	public void onSharedCancel(int id, String msg) {
		ShareViewAndDataProvider provider = ShareViewAndDataProviderKeeper.getInstance().clear();
		if (mOnShareCallback != null) {
			mOnShareCallback.onShareCanceled(id, provider, msg);
		}
		if (provider != null && !ShareViewAndDataProviderKeeper.getInstance().isValidProvider()) {
			provider.destroy();
		}
	}
	
	@Override
	public ThirdPlatform[] getAuthorizablePlatforms() {
		ArrayList<ThirdPlatform> plats = new ArrayList<ThirdPlatform>();
		for (ThirdPlatform plat : mThirdPlatforms) {
			// The platform with id 6 is left out of all three authorization lists.
			if (plat.getId() != 6) {
				if (plat.canAuthorize()) {
					plats.add(plat);
				}
			}
		}
		return plats.toArray(new ThirdPlatform[plats.size()]);
	}

	@Override
	public ThirdPlatform[] getAuthorizableLoginablePlatfroms() {
		ArrayList<ThirdPlatform> plats = new ArrayList<ThirdPlatform>();
		for (ThirdPlatform plat : mThirdPlatforms) {
			if (plat.getId() != 6) {
				if (plat.canAuthorize() && plat.canLogin()) {
					plats.add(plat);
				}
			}
		}
		return plats.toArray(new ThirdPlatform[plats.size()]);
	}

	@Override
	public ThirdPlatform[] getAuthorizableUnloginablePlatfroms() {
		ArrayList<ThirdPlatform> plats = new ArrayList<ThirdPlatform>();
		for (ThirdPlatform plat : mThirdPlatforms) {
			if (plat.getId() != 6) {
				if (plat.canAuthorize() && !plat.canLogin()) {
					plats.add(plat);
				}
			}
		}
		return plats.toArray(new ThirdPlatform[plats.size()]);
	}
	
	@Override
	public ThirdPlatformLogoListLayout getNotUseClientPlatformsItemVew(Activity mActivity) {
		// Builds a new layout on each call.
		return new ThirdPlatformLogoListLayout(mActivity);
	}
	
	/**
	 * True only while the most recent popup exists and is showing.
	 */
	public static boolean isShowSharePopWindow() {
		boolean isShowing = false;
		if (pop != null && pop.isShowing()) {
			isShowing = true;
		}
		return isShowing;
	}
	
	@Override
	public void update(ShareViewAndDataProvider provider) {
		if (pop != null && pop.isShowing()) {
			if (provider != null) {
				mProvider = provider;
				pop.setMoreOptionsTitleAndMsg(provider.getShareTitle());
			} else {
				Ln.e("Error,Please make sure provider is not null!");
			}
		} else {
			Ln.e("Warning,Pop is null or is not showing, Please call the function - share first!");
		}
	}

}
