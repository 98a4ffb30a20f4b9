/*
 * Implements the pair scene service by forwarding each like request, with its target user id and
 * action, to the shared PairSceneWrapper instance and returning its SceneHelper for the
 * ResponseLike reply.
 */
package com.dorvinia.squeak.pair.router.service;

import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.common.base.router.provider.pair.IPairSceneService;
import com.dorvinia.squeak.pair.base.network.PairSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;

public class PairSceneServiceImp implements IPairSceneService {

    @Override
    public SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseLike> sendITLikeScene(long expectedFollowUserid, int action) {
        return PairSceneWrapper.getInstance().sendITLikeScene(expectedFollowUserid, action);
    }
}
