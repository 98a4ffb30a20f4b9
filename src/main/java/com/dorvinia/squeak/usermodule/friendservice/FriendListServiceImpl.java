/*
 * Implements the friend list service interface by handing out a new friend list fragment on each
 * call and by forwarding online status icon lookups to the shared OnlineStatusUtil instance; each
 * method wraps its work in a traced block with matching enter and exit ids.
 */
package com.dorvinia.squeak.usermodule.friendservice;

import androidx.fragment.app.Fragment;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.router.provider.user.IFriendListService;
import com.dorvinia.squeak.usermodule.friendlist.view.fragment.FriendListFragment;
import com.dorvinia.squeak.usermodule.mine.util.OnlineStatusUtil;

import org.jetbrains.annotations.NotNull;

public final class FriendListServiceImpl implements IFriendListService {
    @Override
    @NotNull
    public Fragment getFriendListFragment() {
        BlockTracer2.enter(61816);
        FriendListFragment friendListFragment = new FriendListFragment();
        BlockTracer2.exit(61816);
        return friendListFragment;
    }

    @Override
    public int getStatusIcon(int onlineStatus, boolean isIn3Minute) {
        BlockTracer2.enter(61817);
        int onlineStatusIcon = OnlineStatusUtil.INSTANCE.getOnlineStatusIcon(onlineStatus, isIn3Minute);
        BlockTracer2.exit(61817);
        return onlineStatusIcon;
    }
}
