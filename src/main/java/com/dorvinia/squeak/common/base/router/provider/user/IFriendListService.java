package com.dorvinia.squeak.common.base.router.provider.user;

import androidx.fragment.app.Fragment;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;

/**
 * Router service contract of the user module's friend list: its fragment and online status icons.
 */
public interface IFriendListService extends IBaseService {

    /** A new friend list fragment on every call. */
    Fragment getFriendListFragment();

    int getStatusIcon(int onlineStatus, boolean isIn3Minute);

    /** The status icon of a friend's state, as getStatusIcon gives it outside the three-minute window. */
    default int getFriendStateRes(int state) {
        return getStatusIcon(state, false);
    }
}
