/*
 * Bundles several surface animations to play one after another, passing them to the shared set
 * logic tagged with the sequential type.
 */
package com.dorvinia.squeak.common.base.views.widgets.textsurface.animations;

import com.dorvinia.squeak.common.base.views.widgets.textsurface.contants.TYPE;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces.ISurfaceAnimation;

public class Sequential extends AnimationsSet {

	public Sequential(ISurfaceAnimation... iSurfaceAnimations) {
		super(TYPE.SEQUENTIAL, iSurfaceAnimations);
	}
}
