/*
 * Declares an empty IBaseService subtype that adds no methods of its own.
 */
package com.dorvinia.squeak.common.base.router.provider.live;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;

public interface ILivePlayerService extends IBaseService {
}
