/*
 * Filters incoming party gift effects and posts them on the EventBus as seat or big gift events.
 * An effect is kept only when it belongs to the current partyId, was sent by someone other than
 * the local user, passes the transaction-id de-duplication held in the PartyGiftEffectManager
 * singleton, and has the 2 bit set in its scene. Kept effects whose web or SVGA package is already
 * downloaded go into the big list and the rest into the seat list. partyId starts at 0, so
 * setPartyId has to be called before dispatching; userId is read from the session at construction
 * and can be replaced through setUserId.
 */
package com.dorvinia.squeak.live.gift.manager;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.squeak.live.gift.models.bean.BigLiveGiftEffectsEvent;
import com.dorvinia.squeak.live.gift.models.bean.PartyGiftEffect;
import com.dorvinia.squeak.live.gift.models.bean.SeatLiveGiftEffectsEvent;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PartyGiftEffectDispatcher {


    private long userId;
    private long partyId;
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public PartyGiftEffectDispatcher() {
        initUserId();
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    /**
     * With no session, or if reading it throws, userId keeps its previous value (0 on a new
     * object) and the exception is only printed.
     */
    public void initUserId() {
        try {
            ZySessionDao ss = ZySessionDbHelper.getSession();
            if (ss.hasSession()) {
                userId = ss.getSessionUid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list must not be null; an empty list posts nothing.
     */
    public void dispatcherLiveGift(List<ZYPartyModelPtlbuf.PartyGiftEffect> partyGiftEffects) {

        if(partyGiftEffects.size() > 0){

            List<ZYPartyModelPtlbuf.PartyGiftEffect> funModeGiftEffects = new ArrayList<>();
            List<ZYPartyModelPtlbuf.PartyGiftEffect> bigGiftEffects = new ArrayList<>();
            for(ZYPartyModelPtlbuf.PartyGiftEffect liveGiftEffect : partyGiftEffects){
                if(liveGiftEffect.getPartyId() == partyId){
                    if(liveGiftEffect.getSenderId() != userId){
                        Logz.d(liveGiftEffect.getTransactionId() +"去重前sum====1");
                        // De-duplicates with a fixed sum of 1: the first effect for a transaction
                        // id records 1, and every later effect with that id fails isMaxSum because
                        // 1 >= 1, so it is dropped.
                        if(PartyGiftEffectManager.newInstance().isMaxSum(liveGiftEffect.getTransactionId(), 1)){
                            PartyGiftEffectManager.newInstance().addMaxSum(liveGiftEffect.getTransactionId(), 1);
                            Logz.d(liveGiftEffect.getTransactionId() +"去重后sum====1");
                            // The scene is treated as a bit mask; e.g. scene 3 or 2 passes, while
                            // scene 1 or 4 is dropped.
                            if((liveGiftEffect.getScene() & 2) > 0) {
                                if (isBigGiftEffect(liveGiftEffect)) {
                                    bigGiftEffects.add(liveGiftEffect);
                                } else {
                                    funModeGiftEffects.add(liveGiftEffect);
                                }
                            }
                        }
                    }
                }
            }

            // Each event is posted only when its list is non-empty, with the seat event posted
            // before the big event.
            if(funModeGiftEffects.size() > 0){
                EventBus.getDefault().post(new SeatLiveGiftEffectsEvent(funModeGiftEffects));
            }

            if(bigGiftEffects.size() > 0){
                EventBus.getDefault().post(new BigLiveGiftEffectsEvent(bigGiftEffects));
            }

        }
    }
    /**
     * True when the web package id, or else the SVGA package id, is present, positive and reported
     * downloaded. The SVGA id is checked only if the web test fails, and a big effect whose
     * package is not yet downloaded falls back to the seat list.
     */
    private boolean isBigGiftEffect(ZYPartyModelPtlbuf.PartyGiftEffect partyGiftEffect) {

        return (
           partyGiftEffect.getLiveGiftEffectResource().hasWebPackageId()
                && partyGiftEffect.getLiveGiftEffectResource().getWebPackageId() > 0
                && PartyGiftEffect.isDownloaded(partyGiftEffect.getLiveGiftEffectResource().getWebPackageId())
            ||
            (
                partyGiftEffect.getLiveGiftEffectResource().hasSvgaPackageId()
                    && partyGiftEffect.getLiveGiftEffectResource().getSvgaPackageId() > 0
                    && PartyGiftEffect.isDownloaded(partyGiftEffect.getLiveGiftEffectResource().getSvgaPackageId())
            ));
    }
}
