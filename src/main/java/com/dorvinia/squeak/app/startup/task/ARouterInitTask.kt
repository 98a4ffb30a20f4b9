/*
 * Startup task that registers each of a fixed list of feature-module AppLike classes with the
 * component Router, one registerComponent call per class. The classes are named only by fully
 * qualified strings, so nothing here ties the list to the modules actually built into the app.
 */
package com.dorvinia.squeak.app.startup.task

import com.luojilab.component.componentlib.router.Router
import taskmanger.lizhifm.yibasan.com.alpha.Task

class ARouterInitTask : Task(TAG) {
    companion object {
        /**
         * Passed to the Task constructor as this task's name.
         */
        const val TAG = "ARouterInitTask"
    }

    override fun run() {
        // Each entry is a plain class-name string, so moving or renaming an AppLike class is not
        // caught at compile time and the matching string must be changed by hand; adding a module
        // means adding a line here.
        Router.registerComponent("com.dorvinia.squeak.applike.HostAppLike");
        Router.registerComponent("com.dorvinia.squeak.im.applike.ImAppLike");
        Router.registerComponent("com.dorvinia.squeak.usermodule.applike.UserAppLike");
        Router.registerComponent("com.dorvinia.squeak.zhiya_login.applike.LoginAppLike");
        Router.registerComponent("com.huanliao.analysis.zhiya.ZhiyaAnalysisAppLike");
        Router.registerComponent("com.dorvinia.squeak.share.zhiya.router.ZhiyaShareAppLike");
        Router.registerComponent("com.dorvinia.squeak.channel_room.applike.ChannelAppLike");
        Router.registerComponent("com.dorvinia.squeak.zy_floatwindow.applike.ZYFloatWindowAppLike");
        Router.registerComponent("com.dorvinia.squeak.guild.applike.GuildAppLike");
        Router.registerComponent("com.dorvinia.squeak.message.applike.MessageAppLike");
        Router.registerComponent("com.dorvinia.squeak.channel_forum.applike.ForumAppLike");
        Router.registerComponent("com.dorvinia.squeak.common.base.applike.CommonAppLike");
        Router.registerComponent("com.dorvinia.squeak.zy_wallet.applike.ZYWalletAppLike");
        Router.registerComponent("com.dorvinia.squeak.channel_diy.applike.DIYAppLike");
        Router.registerComponent("com.dorvinia.squeak.recordbusiness.applike.RecordAppLike");
        Router.registerComponent("com.dorvinia.squeak.playermodule.applike.PlayerAppLike");
        Router.registerComponent("com.dorvinia.squeak.live.applike.LiveAppLike");
        Router.registerComponent("com.dorvinia.squeak.pair.applike.PairAppLike");

    }
}
