/*
 * Builds the user module's route table of fifteen path entries under the host "user". The puts
 * come in three blank-line groups: first profile editing, home page, login guide, friend center
 * and fan lists, then the friend add, apply, follow and list screens, then account and general
 * settings. Two keys, "/FriendCenterActivity" and "/infoPage", lead to the same
 * FriendCenterActivity. Several keys differ from their class names, so callers reach screens by
 * the key strings given here, not by class.
 */
package com.luojilab.gen.router;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.dorvinia.squeak.usermodule.friendlist.view.activity.FriendAddActivity;
import com.dorvinia.squeak.usermodule.friendlist.view.activity.FriendApplyListActivity;
import com.dorvinia.squeak.usermodule.friendlist.view.activity.FriendFollowListActivity;
import com.dorvinia.squeak.usermodule.friendlist.view.activity.FriendListActivity;
import com.dorvinia.squeak.usermodule.setting.NewAccountSettingActivity;
import com.dorvinia.squeak.usermodule.setting.NewSettingActivity;
import com.dorvinia.squeak.usermodule.usercenter.views.activities.AddTagsActivity;
import com.dorvinia.squeak.usermodule.usercenter.views.activities.SignatureEditActivity;
import com.dorvinia.squeak.usermodule.usercenter.views.activities.editmyinfo.EditMyInfoActivity4;
import com.dorvinia.squeak.usermodule.userhomepage.ui.UserHomePageActivity;
import com.dorvinia.squeak.usermodule.fans.views.activity.LikeUsersActivity;
import com.dorvinia.squeak.usermodule.fans.views.activity.MyFriendActivity;
import com.dorvinia.squeak.usermodule.login.views.activitys.LoginGuideActivity;
import com.dorvinia.squeak.usermodule.usercenter.views.activities.FriendCenterActivity;

public class UserUiRouter extends BaseCompRouter {

    @Override
    public void initMap() {
        BlockTracer2.enter(60825);
        // Base setup runs first, so these puts follow whatever the base class registers.
        super.initMap();
        routeMapper.put("/SignatureEditActivity", SignatureEditActivity.class);
        routeMapper.put("/AddTagsActivity", AddTagsActivity.class);
        // The key omits the class's "4" suffix, so "/EditMyInfoActivity" reaches
        // EditMyInfoActivity4.
        routeMapper.put("/EditMyInfoActivity", EditMyInfoActivity4.class);
        routeMapper.put("/UserHomePageActivity", UserHomePageActivity.class);
        routeMapper.put("/LoginGuideActivity", LoginGuideActivity.class);
        routeMapper.put("/FriendCenterActivity", FriendCenterActivity.class);
        // UserInfoPage's "/infoPage" (RouterManager's user/infoPage) opens the page that reads its userId and fromWhere.
        routeMapper.put("/infoPage", FriendCenterActivity.class);
        routeMapper.put("/LikeUsersActivity", LikeUsersActivity.class);
        // Page-style key: "/MyFriendPage" opens MyFriendActivity.
        routeMapper.put("/MyFriendPage", MyFriendActivity.class);

        // Two of these four keys are shortened, "/FriendAdd" and "/FriendList", while the middle
        // two keep their full class names.
        routeMapper.put("/FriendAdd", FriendAddActivity.class);
        routeMapper.put("/FriendApplyListActivity", FriendApplyListActivity.class);
        routeMapper.put("/FriendFollowListActivity", FriendFollowListActivity.class);
        routeMapper.put("/FriendList", FriendListActivity.class);

        // The keys leave out the classes' "New" prefix: "/AccountSettingsActivity" opens
        // NewAccountSettingActivity and "/SettingsActivity" opens NewSettingActivity.
        routeMapper.put("/AccountSettingsActivity", NewAccountSettingActivity.class);
        routeMapper.put("/SettingsActivity", NewSettingActivity.class);

        // Must use the same number as the enter call at the top of the method.
        BlockTracer2.exit(60825);
    }

    @Override
    public String getHost() {
        // Constant host string returned on every call; all fifteen keys above are grouped under
        // it.
        return "user";
    }
}
