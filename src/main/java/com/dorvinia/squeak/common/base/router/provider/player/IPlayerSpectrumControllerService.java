/*
 * Declares an IBaseService contract to add and remove SpectrumResponse listeners; pass the same
 * instance to remove one.
 */
package com.dorvinia.squeak.common.base.router.provider.player;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.common.base.listener.SpectrumResponse;

public interface IPlayerSpectrumControllerService extends IBaseService {
    void addResponse(SpectrumResponse response);
    void removeResponse(SpectrumResponse response);
}
