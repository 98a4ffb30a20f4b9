/*
 * Contract for building a ThirdPlatform from a BaseThirdPlatform member.
 */
package com.dorvinia.lizhifm.share;

import com.dorvinia.lizhifm.share.platform.BaseThirdPlatform;

public interface IMemberToThirdPlatform {
	public ThirdPlatform newPlatform(BaseThirdPlatform.BaseMember member);
}
