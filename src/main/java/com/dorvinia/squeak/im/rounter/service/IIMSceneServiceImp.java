/*
 * Exposes this module's IM network requests through the router's IIMSceneService interface by
 * forwarding each call to the IMSceneWrapper singleton. The class holds no state of its own. Each
 * method returns the wrapper's SceneHelper unchanged, so callers observe the typed protobuf
 * response through it.
 */
package com.dorvinia.squeak.im.rounter.service;

import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.common.base.router.provider.im.IIMSceneService;
import com.dorvinia.squeak.im.network.IMSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class IIMSceneServiceImp implements IIMSceneService {

    @Override
    public SceneHelper<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist> sendITRequestRemoveBlackListScene(long targetId) {
        return IMSceneWrapper.getInstance().sendITRequestRemoveBlackListScene(targetId);
    }

    @Override
    public SceneHelper<ZYIMBusinessPtlbuf.ResponseAddBlacklist> sendITRequestAddBlackListScene(long targetId) {
        return IMSceneWrapper.getInstance().sendITRequestAddBlackListScene(targetId);
    }

    /**
     * The interface names this a message-list request, but it forwards to the wrapper's
     * sendITRequestUserMessageScene with the same target id.
     */
    @Override
    public SceneHelper<ZYIMBusinessPtlbuf.ResponseUserMessage> sendITRequestUserMessageListScene(long targetId) {
        return IMSceneWrapper.getInstance().sendITRequestUserMessageScene(targetId);
    }

    @Override
    public SceneHelper<ZYIMBusinessPtlbuf.ResponseSearchHotWords> sendITRequestSearchHotWords(int pageIndex, String key, String lang) {
        return IMSceneWrapper.getInstance().sendITRequestSearchHotWords(pageIndex, key, lang);
    }

    @Override
    public SceneHelper<ZYIMBusinessPtlbuf.ResponseHotEmoticons> sendITRequestHotEmoticons(int pageIndex, String key, String lang) {
        return IMSceneWrapper.getInstance().sendITRequestHotEmoticons(pageIndex, key, lang);
    }

    @Override
    public SceneHelper<ZYIMBusinessPtlbuf.ResponseIsUseWeShine> sendITRequestIsUseWeShine() {
        return IMSceneWrapper.getInstance().sendITRequestIsUseWeShine();
    }
}
