/*
 * Keeps up to 100 User objects in memory, keyed by user id, in an LRU cache behind one eagerly
 * created shared instance. Callers fill the cache through the add methods and read it through the
 * get methods. getLiveUser also starts a network fetch on a miss but still returns null on that
 * call. Each requestLiveUser call builds its own PartyUserInfoPresenter and passes it a callback
 * wrapper that calls onDestroy on that presenter once a response arrives.
 */
package com.dorvinia.squeak.live.common.manager;

import androidx.collection.LruCache;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.squeak.live.common.base.utils.BaseCallback;
import com.dorvinia.squeak.live.common.base.utils.BaseWeakCallback;
import com.dorvinia.squeak.live.common.presenters.PartyUserInfoPresenter;
import com.dorvinia.squeak.live.party.models.bean.User;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class PartyUserInfoManager {
    private static PartyUserInfoManager INSTANCE = new PartyUserInfoManager();
    private final int MAX_CACHE_NUM = 100;

    /**
     * androidx LruCache counts each entry as size 1, so the 101st distinct put evicts the least
     * recently used user. A get also counts as a use.
     */
    private LruCache<Long, User> liveUsers = new LruCache<>(MAX_CACHE_NUM);

    public static PartyUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void addOrUpdateLiveUser(User user) {
        // Null users are ignored. A user whose id is already cached replaces the older entry.
        if (null != user) liveUsers.put(user.getUserId(), user);
    }

    /**
     * Ids of 0 or less return null without a request. On a miss for a positive id, a list request
     * is fired with a null callback, so this call still returns null.
     */
    public User getLiveUser(long userId) {
        User user = null;
        if (userId > 0) {
            user = liveUsers.get(userId);
            if (null == user) {
                requestLiveUser(Collections.singletonList(userId), null);
            }
        }
        return user;
    }

    /**
     * Does the same lookup as getLiveUser but never starts a network request on a miss.
     */
    public User getLiveUserFromCache(long userId) {
        if (userId > 0) {
            User user = liveUsers.get(userId);
            if (null != user) {
                return user;
            }
        }
        return null;
    }

    public void addOrUpdateLiveUsers(List<User> userList) {
        if (userList != null) {
            for (User liveUser : userList) {
                addOrUpdateLiveUser(liveUser);
            }
        }
    }

    public void cleanAllCache() {
        liveUsers.evictAll();
    }

    /**
     * On a cache hit, the callback runs synchronously with the cached user. On a miss, getLiveUser
     * has already fired one list request with no callback, and the else branch fires a second,
     * single-user request whose result reaches callback.
     */
    public void requestLiveUser(long userId, BaseCallback<User> callback) {
        User user = getLiveUser(userId);
        if (null != user) {
            if (callback != null) {
                callback.onResponse(user);
            }
        } else {
            // A fresh presenter is made and initialised with the application context for every
            // request. The SingleUserCallback below destroys it after the response.
            PartyUserInfoPresenter presenter = new PartyUserInfoPresenter(null);
            presenter.init(ApplicationContext.getContext());
            presenter.requestPartyUserInfo(Collections.singletonList(userId), new SingleUserCallback(callback, presenter));
        }
    }

    /**
     * Skips the cache entirely and always sends a request for all given ids.
     */
    public void requestLiveUser(List<Long> userIds, BaseCallback<List<User>> callback) {
        PartyUserInfoPresenter presenter = new PartyUserInfoPresenter(null);
        presenter.init(ApplicationContext.getContext());
        presenter.requestPartyUserInfo(userIds, new UserListCallback(callback, presenter));
    }

    private static class UserListCallback extends BaseWeakCallback<BaseCallback<List<User>>, List<User>> {
        private WeakReference<PartyUserInfoPresenter> mPresenterRef;

        UserListCallback(BaseCallback<List<User>> reference, PartyUserInfoPresenter presenter) {
            super(reference);
            // The presenter is held only weakly. If it has already been collected, onDestroy is
            // simply skipped.
            mPresenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onResponse(BaseCallback<List<User>> callback, List<User> data) {
            callback.onResponse(data);
        }

        @Override
        public void onResponse(List<User> list) {
            super.onResponse(list);
            PartyUserInfoPresenter presenter = mPresenterRef.get();
            if (presenter != null) {
                presenter.onDestroy();
            }
        }
    }

    private static class SingleUserCallback extends BaseWeakCallback<BaseCallback<User>, List<User>> {
        private WeakReference<PartyUserInfoPresenter> mPresenterRef;

        SingleUserCallback(BaseCallback<User> reference, PartyUserInfoPresenter presenter) {
            super(reference);
            mPresenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void onResponse(BaseCallback<User> callback, List<User> data) {
            // Reduces the list to its first user, or null when the list is empty. For example,
            // [u7, u9] delivers u7.
            callback.onResponse(data.size() > 0 ? data.get(0) : null);
        }

        @Override
        public void onResponse(List<User> list) {
            super.onResponse(list);
            PartyUserInfoPresenter presenter = mPresenterRef.get();
            if (presenter != null) {
                presenter.onDestroy();
            }
        }
    }
}
