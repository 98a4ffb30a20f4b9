/*
 * Singleton factory for the gift network scenes: each send method wraps its arguments in one scene
 * object and passes it to the inherited create, which returns a SceneHelper typed to the matching
 * ZYPartyBusinessPtlbuf response. It keeps no state of its own besides the single instance, so
 * calls need no particular order.
 */
package com.dorvinia.squeak.live.gift.models;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.live.common.network.scenes.ITPartyGiftGroupScene;
import com.dorvinia.squeak.live.common.network.scenes.ITPartyGiveGiftScene;
import com.dorvinia.squeak.live.common.network.scenes.ITRequestAnimEffectPaksScene;
import com.dorvinia.squeak.live.common.network.scenes.ITRequestPartyGiftPollingScene;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import java.util.List;

/**
 * 礼物需要用到的场景类
 */
public class GiftSceneWrapper extends BaseSceneWrapper {

    /**
     * Lazy holder: the nested class, and with it the instance, is initialized on the first call,
     * and JVM class initialization runs that only once even when calls arrive concurrently.
     */
    public static GiftSceneWrapper getInstance() {
        return PartySceneWrapperInstance.INSTANCE;
    }

    /**
     * Private so that getInstance is the only way to obtain the wrapper.
     */
    private GiftSceneWrapper() {

    }

    private static class PartySceneWrapperInstance {
        private static final GiftSceneWrapper INSTANCE = new GiftSceneWrapper();
    }

    public SceneHelper<ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup> sendITRequestPartyGiftGroup(String performanceId, int type) {
        return create(new ITPartyGiftGroupScene(performanceId, type));
    }

    public SceneHelper<ZYPartyBusinessPtlbuf.ResponsePartyGiveGift> sendITRequestPartyGiveGift(long partyId, long receiverId, List<PartyGiftProduct> productList, int scene) {
        return create(new ITPartyGiveGiftScene(partyId, receiverId, productList, scene));
    }

    public SceneHelper<ZYPartyBusinessPtlbuf.ResponseAnimEffectPaks> sendITRequestAnimEffectPaks(String performanceId) {
        return create(new ITRequestAnimEffectPaksScene(performanceId));
    }


    public SceneHelper<ZYPartyBusinessPtlbuf.ResponsePartyGiftPolling> sendITRequestPartyGiftPolling(long partyId, String performanceId, long lastTimestamp) {
        return create(new ITRequestPartyGiftPollingScene(partyId, performanceId, lastTimestamp));
    }

}
