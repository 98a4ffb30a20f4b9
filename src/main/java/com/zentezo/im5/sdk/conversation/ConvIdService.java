/*
 * Resolves the numeric conversation id for a user, target and type. It answers from an in-memory
 * LRU cache of up to 100 keys, and otherwise asks ConversationExtendStorage to get or create the
 * id. Only positive ids are cached, so a zero or negative result is looked up in storage again on
 * the next call. clearCache empties the cache, so later lookups go back to storage.
 */
package com.zentezo.im5.sdk.conversation;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.service.AbsIM5Service;
import com.zentezo.im5.sdk.storage.ConversationExtendStorage;
import com.zentezo.im5.sdk.storage.StorageProvider;

// 负责 convId 的查询与缓存
public class ConvIdService extends AbsIM5Service {
    private static String logTag = "im5.IM5ConvIDService";

    /**
     * Keyed by ConvKey, whose equals and hashCode treat the two ids as an unordered pair. A lookup
     * with user and target swapped therefore hits the same entry.
     */
    LruCache2<ConvKey, Integer> cache;

    public ConvIdService() {
        cache = new LruCache2<>(100);
    }

    public int getConvId(String userId, String targetId, int convType) {
        BlockTracer2.enter(7704);
        long start = System.currentTimeMillis();
        // For a group whose target is not the logged-in user, the userId argument is replaced by
        // the profile's own id. All callers then share one key per group.
        if (convType == IM5ConversationType.GROUP.getValue() && !Profile.getUserId().equals(targetId)) {
            userId = Profile.getUserId();
        }
        ConvKey key = ConvKey.of(userId, targetId, convType);
        int convId;
        // The cache is access-ordered, so the get after containsKey also marks this key as most
        // recently used and keeps it away from eviction.
        if (cache.containsKey(key)) {
            convId = cache.get(key);
            Logs.d(logTag, "get convId from cache, convId=" + convId + ", cost time : " + (System.currentTimeMillis() - start));
            BlockTracer2.exit(7704);
            return convId;
        }
        convId = StorageProvider.getService(ConversationExtendStorage.class).getOrCreateConvId(userId, targetId, convType);
        if (convId > 0) {
            cache.put(ConvKey.of(userId, targetId, convType), convId);
        }
        Logs.d(logTag, "get convId from database, convId=" + convId + ", cost time : " + (System.currentTimeMillis() - start));
        BlockTracer2.exit(7704);
        return convId;
    }

    public void clearCache() {
        BlockTracer2.enter(7705);
        if (cache != null) {
            cache.clear();
            Logs.d(logTag, "cleanCache()~");
            BlockTracer2.exit(7705);
            return;
        }
        BlockTracer2.exit(7705);
    }

}
