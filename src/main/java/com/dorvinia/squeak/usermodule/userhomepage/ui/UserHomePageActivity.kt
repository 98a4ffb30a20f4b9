package com.dorvinia.squeak.usermodule.userhomepage.ui

import android.os.Bundle
import android.view.View
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.pages.user.UserHomePage
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.userhomepage.block.UserHomePageBlock
import com.luojilab.router.facade.annotation.RouteNode

/**
 * A user's home page (route user/UserHomePageActivity, opened through UserHomePage with the
 * user's id): the header with name, id, gender, age, description and room, and the friend actions.
 */
@RouteNode(path = "/UserHomePageActivity")
class UserHomePageActivity : BaseActivity() {

    private var mBlock: UserHomePageBlock? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.user_activity_home_page)
        val userId = intent.extras?.get(UserHomePage.USER_ID_KEY)?.toString()?.toLongOrNull() ?: 0L // a link gives it as a string
        val userMd5 = intent.getStringExtra(UserHomePage.USER_MD5_KEY) ?: ""
        mBlock = UserHomePageBlock(this, findViewById<View>(R.id.layout_user_home_page)!!, userId, userMd5).also {
            it.initBlock()
        }
    }
}
