/*
 * Lets the user pick a server environment from a list dialog, then restarts the app into it.
 * getServerName gives a Chinese label for the current choice. Picking an item stores the server
 * name in ServerEnv and switches Environments. It then clears proxy and session state, stops the
 * QuasaFen native service, relaunches EntryPointActivity and kills the app.
 */
package com.dorvinia.squeak.startup;

import android.content.Intent;

import com.zentezo.component.basetool.env.Environments;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.quasafen.remote.QuasaFenSvcProxy;
import com.dorvinia.lizhifm.quasafen.service.QuasaFenSvcNative;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.AppManager;
import com.dorvinia.squeak.NetworkManager;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.base.net.ServerEnv;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog;
import com.dorvinia.squeak.base.base.views.dialogs.DialogWrapper;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.squeak.views.activities.EntryPointActivity;

/**
 * 动态切换环境
 */
public class ServerSwitcher {

    public static String getServerName() {
        BlockTracer2.enter(1418);
        // Each branch rereads ServerEnv.getServer() and compares it with an enum constant's name;
        // a value matching none of the four returns an empty string.
        if (ServerEnv.PROD.name().equals(ServerEnv.getServer())) {
            BlockTracer2.exit(1418);
            return "生产";
        } else if (ServerEnv.PREALPHA.name().equals(ServerEnv.getServer())) {
            BlockTracer2.exit(1418);
            return  "预发";
        }else if (ServerEnv.DEV.name().equals(ServerEnv.getServer())) {
            BlockTracer2.exit(1418);
            return  "docker";
        }else if(ServerEnv.DOCKER4.name().equals(ServerEnv.getServer())){
            BlockTracer2.exit(1418);
            return "灯塔";
        }
        BlockTracer2.exit(1418);
        return "";
    }

    /**
     * 动态切换环境
     * @param activity 当前界面
     */
    public static void showServerSwitchDialog(BaseActivity activity) {
        BlockTracer2.enter(1424);
        // The list order fixes the indexes handled in onClick: 0 docker, 1 prealpha, 2 product, 3
        // the literal 灯塔 entry.
        DialogWrapper dialogWrapper = new DialogWrapper(activity, CommonDialog.showListDialog(activity, "选择服务器", new String[]{activity.getResources().getString(R.string.service_docker), activity.getResources().getString(R.string
                        .service_prealpha),
                activity.getResources().getString(R.string.service_product), "灯塔"}, new android.content.DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(android.content.DialogInterface dialog, int which) {
                BlockTracer2.enter(1366);
                Ln.d("showServerList which=%s", which);
                String envName;
                // Indexes map to servers as 0 DEV, 1 PREALPHA, 2 PROD and 3 DOCKER4. Any other
                // index leaves the server setting unchanged but still runs every step below with
                // productEnv.
                switch (which) {
                    case 0:
                        envName = "productEnv";
                        ServerEnv.setServer(ServerEnv.DEV.name());
                        break;
                    case 1:
                        envName = "preEnv";
                        ServerEnv.setServer(ServerEnv.PREALPHA.name());
                        break;
                    case 2:
                        envName = "productEnv";
                        ServerEnv.setServer(ServerEnv.PROD.name());
                        break;
                    case 3:
                        envName = "towerEnv";
                        ServerEnv.setServer(ServerEnv.DOCKER4.name());
                        break;
                    default:
                        envName = "productEnv";
                        Ln.e("invalid!");
                        break;
                }
                // These steps run in a fixed order: switch the environment, drop cached proxies,
                // reset the session if one exists, and set device session value 4 to 0L. Then the
                // native service is stopped before the relaunch.
                Environments.changeEnv(ApplicationContext.getContext(), envName);
                QuasaFenSvcProxy.INSTANCE.cleanProxyCache();
                ZySessionDao zySessionDao = NetworkManager.initSession();
                if (zySessionDao != null) {
                    zySessionDao.reset();
                }
                ZySessionDbHelper.getDevicesSession().setValue(4, 0L);
                activity.dismissProgressDialog();
                activity.stopService(new Intent(activity, QuasaFenSvcNative.class));
                // The relaunch uses the same can_finish extra and CLEAR_TOP flag as ExitAppHelper,
                // and AppManager.killApp runs next. The tracer exit and the dialog tracking call
                // come after it in code.
                Intent intent = new Intent(activity, EntryPointActivity.class);
                intent.putExtra("can_finish", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                AppManager.killApp();
                BlockTracer2.exit(1366);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }));
        dialogWrapper.show();
        BlockTracer2.exit(1424);
    }
}
