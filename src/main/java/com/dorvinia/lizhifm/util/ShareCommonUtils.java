/*
 * Converts dp values to rounded pixel counts and builds icon resource names from a base name and a
 * flag.
 */
package com.dorvinia.lizhifm.util;

import android.content.Context;

public class ShareCommonUtils {
	
	public static int dipToPx(final Context ctx, final float dp) {
		// For example, 10 dp at density 1.5 gives 15.0, which rounds to 15.
		return roundUp(dp * ctx.getResources().getDisplayMetrics().density);
	}

	public static int roundUp(final float v) {
		// Adding 0.5 before truncating rounds non-negative values to the nearest integer, so 2.6
		// becomes 3 and 2.4 becomes 2.
		return (int) (0.5f + v);
	}
	
	
	/**
	 * 获得对应平台的资源名称
	 */
	public static String getThirdPlatformResName(final String iconName, final boolean addedFlag){
		StringBuilder sb = new StringBuilder();
		sb.append("ic_");
		sb.append(iconName);
		sb.append("_");
		// For example, ("share", true) gives "ic_share_p".
		sb.append(addedFlag?"p":"n");
		return sb.toString();
	}
	
}
