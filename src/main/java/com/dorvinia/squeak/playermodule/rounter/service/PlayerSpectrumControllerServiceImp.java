/*
 * Implements the spectrum controller service with add and remove methods that return at once, so
 * responses passed in are neither stored nor called.
 */
package com.dorvinia.squeak.playermodule.rounter.service;

import com.dorvinia.squeak.common.base.listener.SpectrumResponse;
import com.dorvinia.squeak.common.base.router.provider.player.IPlayerSpectrumControllerService;

public class PlayerSpectrumControllerServiceImp implements IPlayerSpectrumControllerService {
    @Override
    public void addResponse(SpectrumResponse response) {
    }

    @Override
    public void removeResponse(SpectrumResponse response) {
    }
}
