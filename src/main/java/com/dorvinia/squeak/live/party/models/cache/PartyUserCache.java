/*
 * Keeps recently seen comment users in a process-wide LRU cache keyed by user id. It holds at most
 * 100 entries, so adding a 101st drops the least recently accessed one. The shared instance is
 * built once in a static initializer, and lookups return null for a non-positive id or a miss.
 */
package com.dorvinia.squeak.live.party.models.cache;

import androidx.collection.LruCache;

import com.dorvinia.squeak.live.party.models.bean.partyComments.CommentUser;

import java.util.List;

public class PartyUserCache {

    private final int MAX_CACHE_NUM = 100;

    private LruCache<Long, CommentUser> commentUsers;

    private static PartyUserCache INSTANCE;

    static {
        INSTANCE = new PartyUserCache();
    }

    public PartyUserCache() {
        commentUsers = new LruCache<>(MAX_CACHE_NUM);
    }

    public static PartyUserCache getInstance() {
        return INSTANCE;
    }

    /**
     * Null users are skipped; a user whose id is already cached replaces the old entry and becomes
     * the most recently used.
     */
    public void addOrUpdateLiveUser(CommentUser user) {
        if (user != null) {
            commentUsers.put(user.id, user);
        }
    }

    /**
     * Ids of zero or below skip the lookup entirely, so they can never hit a cached entry.
     */
    public CommentUser getCommentUser(long commentUserId) {
        if (commentUserId > 0) {
            CommentUser commentUser = commentUsers.get(commentUserId);
            if (commentUser != null) {
                return commentUser;
            }
        }
        return null;
    }

    public void addOrUpdateLiveUsers(List<CommentUser> liveUsers) {
        if (liveUsers != null) {
            for (CommentUser user : liveUsers) {
                addOrUpdateLiveUser(user);
            }
        }
    }

    public void cleanAllCache() {
        commentUsers.evictAll();
    }
}
