package com.dorvinia.squeak.usermodule.friendlist.view.activity

import android.os.Bundle
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.view.fragment.FriendListFragment
import com.luojilab.router.facade.annotation.RouteNode

/**
 * 好友列表 (route user/FriendList): hosts FriendListFragment, which loads and refreshes the list.
 */
@RouteNode(path = "/FriendList")
class FriendListActivity : BaseActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.user_friend_list_activity)
        if (bundle == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_friend_list_container, FriendListFragment.newInstance())
                .commit()
        }
    }
}
