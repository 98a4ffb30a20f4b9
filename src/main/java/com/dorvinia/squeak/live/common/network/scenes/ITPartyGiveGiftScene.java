/*
 * Sends gifts in a party to one target user. The constructor packs partyId, targetUserId, the list
 * of PartyGiftProduct items and an integer scene into the request, then registers the pair with
 * setReqResp. dispatch sends that pair with this scene as the response handler, and onResponse
 * passes the error fields on to the end listener.
 */
package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyGiveGift;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespPartyGiveGift;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import java.util.List;

public class ITPartyGiveGiftScene extends QuasaFenSceneBase<ZYPartyBusinessPtlbuf.ResponsePartyGiveGift> implements ResponseHandle {

    /**
     * giftProducts is stored on the request as passed, with no null or empty check made here.
     */
    public ITPartyGiveGiftScene(long partyId, long targetUserId, List<PartyGiftProduct> giftProducts, int scene) {
        ITReqRespPartyGiveGift reqResp = new ITReqRespPartyGiveGift();
        ITRequestPartyGiveGift req = (ITRequestPartyGiveGift) reqResp.getRequest();
        req.partyId = partyId;
        req.targetUserId = targetUserId;
        req.giftProducts = giftProducts;
        req.scene = scene;
        setReqResp(reqResp);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int type, int errType, int errCode, String msg, ITReqResp resp) {
        mEnd.end(errType, errCode, msg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
