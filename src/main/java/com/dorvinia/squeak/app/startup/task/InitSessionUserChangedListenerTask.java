package com.dorvinia.squeak.app.startup.task;

import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import taskmanger.lizhifm.yibasan.com.alpha.Task;

/**
 * Startup task of the app shell that hooks the IM module's listener to the user session, so that
 * a login or logout of the session user reaches the IM connection (as the legacy LizhiFMCore setup
 * does). The IM module registers that listener's service when ARouterInitTask has run.
 */
public class InitSessionUserChangedListenerTask extends Task {

    public static final String TASK_NAME = "InitSessionUserChangedListenerTask";

    public InitSessionUserChangedListenerTask() {
        super(TASK_NAME);
    }

    @Override
    public void run() {
        ZySessionDbHelper.getSession().setOnSessionUserChangedListener(ModuleServiceUtil.IMService.ryMessageUtil.getOnSessionUserChangedListenerImpl());
    }
}
