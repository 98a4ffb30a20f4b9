package com.dorvinia.squeak.base.utils;

import android.content.Context;
import android.content.Intent;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.R;

public class ShortCutUtils {
    /**
     * @param className 唤醒后启动的 MainActivity 的类名
     */
    public static void createShortcut(Context context, String className) {
        Ln.e("createShortcut");
        String title;
        int nameRes = R.string.app_name;//你应用的名称

        //Intent to be send, when shortcut is pressed. (Re-open application)
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        // setClassName takes the package from context, so className must be an activity in this
        // app.
        shortcutIntent.setClassName(context, className);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        //The Intent to send to show the shortcut dialog.
        Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        String APP_NAME = context.getResources().getString(nameRes);
        title = APP_NAME;    //标题.
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);   //标题.
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, com.dorvinia.squeak.R.drawable.icon_splash)); //应用的图标.
        // The launcher decides whether to honor this flag.
        addIntent.putExtra("duplicate", false);   //not allow duplicate,(存在就不添加) shortcut.

        //Set target intent to inform which application to open up on launch.
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);    //目标intent.
        //send broadcast to create shortcut.确认发送广播.
        ApplicationContext.getContext().sendBroadcast(addIntent);
    }

}
