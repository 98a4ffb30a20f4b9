/*
 * Bundles several surface animations to play together, passing them to the shared set logic tagged
 * with the parallel type.
 */
package com.dorvinia.squeak.common.base.views.widgets.textsurface.animations;

import com.dorvinia.squeak.common.base.views.widgets.textsurface.contants.TYPE;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces.ISurfaceAnimation;

public class Parallel extends AnimationsSet {

	public Parallel(ISurfaceAnimation... iSurfaceAnimations) {
		super(TYPE.PARALLEL, iSurfaceAnimations);
	}
}
