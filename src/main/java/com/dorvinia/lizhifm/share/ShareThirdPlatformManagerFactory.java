/*
 * Returns the manager set through setProxyManager, or the LizhiFMThirdPlatformManager singleton
 * when none has been set.
 */
package com.dorvinia.lizhifm.share;

public class ShareThirdPlatformManagerFactory {

	private static IThirdPlatformManager mThirdPlatformManager = null;

	public static void setProxyManager(IThirdPlatformManager thirdPlatformManager) {
		mThirdPlatformManager = thirdPlatformManager;
	}
	
	public static IThirdPlatformManager getThirdPlatformManager() {
		return mThirdPlatformManager == null ? LizhiFMThirdPlatformManager.getInstance() : mThirdPlatformManager;
	}
	
}
