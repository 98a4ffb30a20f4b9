/*
 * Holds shared, mutable ImageLoaderOptions in public static fields; nothing here assigns them, so
 * each is null until other code sets it.
 */
package com.dorvinia.squeak.common.base.manager.image;

import com.dorvinia.lizhifm.library.ImageLoaderOptions;

public class ImageOptionsModel {

	public static ImageLoaderOptions myUserConverOptions;

	public static ImageLoaderOptions SUserConverOptions = null;

	public static ImageLoaderOptions mCircleImageOptions = null;

	public static ImageLoaderOptions EnlargeImage;

	public static ImageLoaderOptions PartyInfoOptions;
}
