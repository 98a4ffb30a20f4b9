/*
 * Builds the guild module's route table. initMap runs the base setup first and then adds fourteen
 * path entries. Each key is a slash followed by the activity's simple class name. The first five
 * open guild home screens such as creation, blacklist, invite-code entry, notification settings
 * and friend invites, and the other nine open channel, member, permission and server settings
 * screens. getHost returns "guild", the host these paths are registered under.
 */
package com.luojilab.gen.router;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.dorvinia.squeak.guild.home.view.activity.CreateGuildActivity;
import com.dorvinia.squeak.guild.home.view.activity.GuildBlackListActivity;
import com.dorvinia.squeak.guild.home.view.activity.GuildInviteCodeInputActivity;
import com.dorvinia.squeak.guild.home.view.activity.GuildNotificationSettingActivity;
import com.dorvinia.squeak.guild.home.view.activity.InviteFriendActivity;
import com.dorvinia.squeak.guild.setting.view.activity.ChannelAuthoritySelectActivity;
import com.dorvinia.squeak.guild.setting.view.activity.ChannelAuthoritySettingActivity;
import com.dorvinia.squeak.guild.setting.view.activity.ChannelGroupEditActivity;
import com.dorvinia.squeak.guild.setting.view.activity.ChannelGroupSelectActivity;
import com.dorvinia.squeak.guild.setting.view.activity.ChannelManageActivity;
import com.dorvinia.squeak.guild.setting.view.activity.ChannelSettingActivity;
import com.dorvinia.squeak.guild.setting.view.activity.MemberSettingActivity;
import com.dorvinia.squeak.guild.setting.view.activity.PermissionSettingActivity;
import com.dorvinia.squeak.guild.setting.view.activity.ServerSettingActivity;

public class GuildUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        // The enter and exit calls take the same number and bracket the whole method, so keep every new
        // put between them.
        BlockTracer2.enter(72839);
        // Runs the base class's setup before the puts, so the entries added here come after
        // anything it places in routeMapper.
        super.initMap();
        routeMapper.put("/CreateGuildActivity", CreateGuildActivity.class);
        routeMapper.put("/GuildBlackListActivity", GuildBlackListActivity.class);
        routeMapper.put("/GuildInviteCodeInputActivity", GuildInviteCodeInputActivity.class);
        routeMapper.put("/GuildNotificationSettingActivity", GuildNotificationSettingActivity.class);
        routeMapper.put("/InviteFriendActivity", InviteFriendActivity.class);
        // From here on the entries point at classes in the guild setting package instead of guild
        // home, and each key still equals the simple class name.
        routeMapper.put("/ChannelAuthoritySelectActivity", ChannelAuthoritySelectActivity.class);
        routeMapper.put("/ChannelAuthoritySettingActivity", ChannelAuthoritySettingActivity.class);
        routeMapper.put("/ChannelGroupEditActivity", ChannelGroupEditActivity.class);
        routeMapper.put("/ChannelGroupSelectActivity", ChannelGroupSelectActivity.class);
        routeMapper.put("/ChannelManageActivity", ChannelManageActivity.class);
        routeMapper.put("/ChannelSettingActivity", ChannelSettingActivity.class);
        routeMapper.put("/MemberSettingActivity", MemberSettingActivity.class);
        routeMapper.put("/PermissionSettingActivity", PermissionSettingActivity.class);
        routeMapper.put("/ServerSettingActivity", ServerSettingActivity.class);
        BlockTracer2.exit(72839);
    }

    @Override
    public String getHost() {
        // Constant lowercase host string, the same on every call; this class groups all fourteen
        // routes above under it.
        return "guild";
    }
}
