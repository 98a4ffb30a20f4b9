/*
 * Turns a platform member into its concrete platform object by switching on member.id. Six share
 * type codes are handled. Every other id, such as ShareTypeLizhiFM (0), returns null.
 */
package com.dorvinia.lizhifm.share;

import com.dorvinia.lizhifm.share.platform.BaseThirdPlatform;
import com.dorvinia.lizhifm.share.platform.DouBanPlatform;
import com.dorvinia.lizhifm.share.platform.QQPlatform;
import com.dorvinia.lizhifm.share.platform.QZonePlatform;
import com.dorvinia.lizhifm.share.platform.SinaWeiboPlatform;
import com.dorvinia.lizhifm.share.platform.WeiXinPlatform;

public class DefaultMemberToThirdPlatform implements IMemberToThirdPlatform {

	@Override
	public ThirdPlatform newPlatform(BaseThirdPlatform.BaseMember member) {
		BaseThirdPlatform platform = null;
		switch(member.id) {
		case IThirdPlatformManager.ShareTypeDouBan:
			platform = new DouBanPlatform(member);
			break;
		case IThirdPlatformManager.ShareTypeQQSpace:
			platform = new QZonePlatform(member);
			break;
		case IThirdPlatformManager.ShareTypeSinaWeibo:
			platform = new SinaWeiboPlatform(member);
			break;
		case IThirdPlatformManager.ShareTypeWeixiSession:
			// Both WeChat codes build WeiXinPlatform. The second argument is 0 for the session
			// code (22) and 1 for the timeline code (23).
			platform = new WeiXinPlatform(member, 0);
			break;
		case IThirdPlatformManager.ShareTypeWeixiTimeline:
			platform = new WeiXinPlatform(member, 1);
			break;
		case IThirdPlatformManager.ShareTypeQQ:
			platform = new QQPlatform(member);
			break;
		}
		return platform;
	}

}
