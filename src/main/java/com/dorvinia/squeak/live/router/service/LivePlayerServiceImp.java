package com.dorvinia.squeak.live.router.service;

import com.dorvinia.squeak.common.base.router.provider.live.ILivePlayerService;

/**
 * The live module's player service. ILivePlayerService has no methods: other modules only look it up by type
 * to learn that the live player is present.
 */
public class LivePlayerServiceImp implements ILivePlayerService {
}
