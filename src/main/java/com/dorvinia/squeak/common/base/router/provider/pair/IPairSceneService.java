/*
 * Service contract whose single method starts a like request for a target user. It returns a
 * SceneHelper typed to the ResponseLike protobuf message.
 */
package com.dorvinia.squeak.common.base.router.provider.pair;

import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;

public interface IPairSceneService extends IBaseService {

    /**
     * 发送速配喜欢请求
     */
    SceneHelper<ZYSoundpairBusinessPtlbuf.ResponseLike> sendITLikeScene(long targetUserId, int rcode);
}
