/*
 * Implements the player state controller service by handing each response to the
 * PlayerStateController singleton, so adding or removing a listener here is the same as doing it
 * on that controller.
 */
package com.dorvinia.squeak.playermodule.rounter.service;

import com.dorvinia.squeak.common.base.listener.PlayerStateResponse;
import com.dorvinia.squeak.common.base.router.provider.player.IPlayerStateControllerService;
import com.dorvinia.squeak.playermodule.PlayerStateController;

public class PlayerStateControllerServiceImp implements IPlayerStateControllerService {
    @Override
    public void addResponse(PlayerStateResponse response) {
        PlayerStateController.getInstance().addResponse(response);
    }

    @Override
    public void removeResponse(PlayerStateResponse response) {
        PlayerStateController.getInstance().removeResponse(response);
    }
}
