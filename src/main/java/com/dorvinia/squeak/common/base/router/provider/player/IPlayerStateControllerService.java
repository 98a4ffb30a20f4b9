/*
 * Declares an IBaseService contract to add and remove PlayerStateResponse listeners; pass the same
 * instance to remove one.
 */
package com.dorvinia.squeak.common.base.router.provider.player;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.common.base.listener.PlayerStateResponse;

public interface IPlayerStateControllerService extends IBaseService {
    void addResponse(PlayerStateResponse response);
    void removeResponse(PlayerStateResponse response);
}
