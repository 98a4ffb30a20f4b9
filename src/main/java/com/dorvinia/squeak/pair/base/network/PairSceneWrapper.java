package com.dorvinia.squeak.pair.base.network;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.squeak.common.base.utils.network.ITGeneralNetScene;
import com.dorvinia.squeak.pair.base.network.scene.ITLikeScene;
import com.dorvinia.squeak.pair.base.network.scene.ITPairVoiceCardScene;
import com.dorvinia.squeak.pair.base.network.scene.ITRecommendVoiceCardsScene;
import com.dorvinia.squeak.pair.base.network.scene.ITRequestDisLikeScene;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * The pair module's requests: each method builds one scene and hands it to create(); nothing is sent or
 * cached here.
 */
public class PairSceneWrapper extends BaseSceneWrapper {

    private PairSceneWrapper() {
    }

    public static PairSceneWrapper getInstance() {
        return PairSceneWrapperInstance.INSTANCE;
    }

    private static class PairSceneWrapperInstance {
        private static final PairSceneWrapper INSTANCE = new PairSceneWrapper();
    }

    /**
     * Likes (follows) a user; scene says where the like came from.
     */
    public SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseLike> sendITLikeScene(long userId, int scene) {
        return create(new ITLikeScene(userId, scene));
    }

    /**
     * "Enjoy" on a voice card (op 21764, as UserModuleRequests.sendEnjoy sends it), built through the general
     * scene; type says what kind of enjoy it is.
     */
    public SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseEnjoy> sendITRequestEnjoy(long userId, int type) {
        ZYSoundpairBusinessPtlbuf.RequestEnjoy.Builder builder = ZYSoundpairBusinessPtlbuf.RequestEnjoy.newBuilder();
        builder.setHead(PbHeadHelper.getPbHead());
        builder.setUserId(userId);
        builder.setType(type);
        return create(new ITGeneralNetScene<>(21764, true, builder,
                new ITServerPacket<ZYSoundpairBusinessPtlbuf.ResponseEnjoy>() {
                    @Override
                    public int read(byte[] bytes) {
                        try {
                            pbResp = ZYSoundpairBusinessPtlbuf.ResponseEnjoy.parseFrom(bytes);
                            return pbResp.getRcode();
                        } catch (Exception e) {
                            Ln.d(e);
                        }
                        return -1;
                    }
                }));
    }

    public SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseDisLike> sendITRequestDisLike(long userId) {
        return create(new ITRequestDisLikeScene(userId));
    }

    public SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseRecommendVoiceCards> sendITRecommendVoiceCardsScene(int freshType, String performanceId) {
        return create(new ITRecommendVoiceCardsScene(freshType, performanceId));
    }

    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> sendITUserVoiceCardScene(long userId) {
        return create(new ITPairVoiceCardScene(userId));
    }
}
