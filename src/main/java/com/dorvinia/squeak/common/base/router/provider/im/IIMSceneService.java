/*
 * Declares an IBaseService contract of request methods. Each returns a SceneHelper typed to its
 * protobuf response, covering a user's message list, search hot words, hot emoticons, blacklist
 * add and remove, and a no-argument IsUseWeShine query.
 */
package com.dorvinia.squeak.common.base.router.provider.im;

import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public interface IIMSceneService extends IBaseService {

    SceneHelper<ZYIMBusinessPtlbuf.ResponseUserMessage> sendITRequestUserMessageListScene(long userId);

    // 发送搜索热词场景
    SceneHelper<ZYIMBusinessPtlbuf.ResponseSearchHotWords> sendITRequestSearchHotWords(int pageIndex, String key, String lang);

    /**
     * Same parameters as the hot-words request: page index, key and language.
     */
    SceneHelper<ZYIMBusinessPtlbuf.ResponseHotEmoticons> sendITRequestHotEmoticons(int pageIndex, String key, String lang);

    SceneHelper<ZYIMBusinessPtlbuf.ResponseAddBlacklist> sendITRequestAddBlackListScene(long userId);

    SceneHelper<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist> sendITRequestRemoveBlackListScene(long userId);

    SceneHelper<ZYIMBusinessPtlbuf.ResponseIsUseWeShine> sendITRequestIsUseWeShine();
}
