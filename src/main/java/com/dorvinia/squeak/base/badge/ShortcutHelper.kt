/*
 * Adds a home-screen launcher shortcut that opens the given Activity class by name. On API 25 and
 * later it goes through ShortcutManager with a fixed id. On older releases it broadcasts the
 * launcher's INSTALL_SHORTCUT intent, carrying the name, icon and target intent as extras. Both
 * paths use the app_name string and the zy_launcher mipmap.
 */
package com.dorvinia.squeak.base.badge

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.R

object ShortcutHelper {

    @JvmStatic
    fun createShortcut(context: Context, targetClsName: String?) {
        Logz.e("createShortcut")
        @Suppress("DEPRECATION")
        val shortcutIntent = Intent(Intent.ACTION_MAIN).apply {
            // targetClsName is forced non-null, so passing null throws before any shortcut work
            // starts.
            setClassName(context, targetClsName!!)
            addCategory(Intent.CATEGORY_LAUNCHER)
            // This replaces the ACTION_MAIN action set in the constructor, so the launched intent
            // carries the CATEGORY_DEFAULT string as its action.
            action = Intent.CATEGORY_DEFAULT
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            val shortcutInfo = ShortcutInfo.Builder(context, "lz_shortcut_id")// 设置快捷方式ID，需要保证唯一
                .setShortLabel(context.resources.getString(com.dorvinia.squeak.base.R.string.app_name))// 设置快捷方式名
                .setIcon(Icon.createWithResource(context, R.mipmap.zy_launcher))// 设置快捷方式图标
                .setIntent(shortcutIntent)// 设置点击快捷方式后启动的页面Intent，快捷方式被点击后的事件逻辑
                .build()
            // Assigning dynamicShortcuts replaces the app's whole dynamic shortcut list with this
            // single entry. If the service is null, nothing happens.
            context.getSystemService(ShortcutManager::class.java)?.dynamicShortcuts = listOf(shortcutInfo)
        }else{
            @Suppress("DEPRECATION")
            // 创建快捷方式的Intent
            val addShortcutIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            // 设置快捷方式的名称
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.resources.getString(com.dorvinia.squeak.base.R.string.app_name))
            // 设置快捷方式图标
            val iconResource = Intent.ShortcutIconResource.fromContext(context, R.mipmap.zy_launcher)
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource)
            // 是否允许重复创建
            addShortcutIntent.putExtra("duplicate", false)
            // 设置点击快捷方式后启动的页面Intent，当快捷方式被点击时的事件跳转逻辑
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
            // Sent through the application context, not the context the caller passed in.
            ApplicationContext.getContext().sendBroadcast(addShortcutIntent)
        }

    }
}
