/*
 * Declares network requests for sharing a trend and listing voice bottles. The two share calls
 * return a kotlinx Deferred holding a response Builder, which callers await in a coroutine. The
 * bottle list instead returns a SceneHelper.
 */
package com.dorvinia.squeak.common.base.router.provider.record;

import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;

import kotlinx.coroutines.Deferred;

public interface IRecordSceneService extends IBaseService {

    /**
     * 走听接口，请求获取分享声斗的链接
     * @param trendId 声签id
     */
    Deferred<ZYSoundcardBusinessPtlbuf.ResponseGetShareTrendUrl.Builder> sendGetShareTrendUrlScene(
            long trendId);

    /**
     * 走听接口，分享声斗给用户
     * @param trendId 声签id
     * @param userId 听友id
     * @return 回复结果
     */
    Deferred<ZYSoundcardBusinessPtlbuf.ResponseShareTrendToUser.Builder> sendShareTrendToUserScene(
            long trendId,
            long userId);

    /**
     * 走听接口，获取声瓶池列表
     * @return 回复结果
     */
    SceneHelper<ZYSoundcardBusinessPtlbuf.ResponseListVoiceBottleScene> sendITRequestListVoiceBottleScene();


}
