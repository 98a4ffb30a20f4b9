/*
 * Turns an Action into an Intent and starts that activity. Both launch methods build through
 * getActionIntent and then buildActionIntent, and try to start the result. If there is no intent,
 * or the launch throws, they use isValid to decide whether to show the "not valid" toast, and they
 * return false. One shared instance is created lazily with double-checked locking.
 */
package com.dorvinia.squeak.common.base.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.models.bean.scenedata.Action;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.js.WebViewActivity;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.router.provider.host.IActionService;

public class ActionRouter implements IActionService {

    /**
     * Volatile is needed for double-checked locking, so a second thread cannot see a partly
     * constructed instance.
     */
    public static volatile ActionRouter instance;

    public static ActionRouter getInstance() {
        if (instance == null) {
            synchronized (ActionRouter.class) {
                if (instance == null) {
                    instance = new ActionRouter();
                }
            }
        }
        return instance;
    }

    private ActionRouter() {
    }

    /**
     * Unlike actionWithSource, this always sets FLAG_ACTIVITY_NEW_TASK whatever the context type,
     * and it passes an empty title and zero sources.
     */
    public boolean performAction(Action action, Context context) {
        Intent intent = getActionIntent(action, context, "", 0, 0);
        if (intent != null) {
            try {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                onActionLaunched(context);
                return true;
            } catch (Exception e) {
                Ln.e(e, "Action.action type=%s ,title=%s, id=%s, extraData=%s",
                        action.type, "", action.id, action.extraData);
            }
        }
        // A toast appears only for types outside isValid. For example, type 2 gets no intent, but
        // isValid(2) is true, so it returns false with no toast.
        if (!isValid(action.type)) {
            ToastUtils2.showResString(R.string.action_not_valid);
        }
        return false;
    }

    @Override
    public boolean action(Action action, Context context, String title) {
        return actionWithSource(action, context, title, 0, 0);
    }

    public boolean actionWithSource(Action action, Context context, String title, int source, int subSource) {
        Intent intent = getActionIntent(action, context, title, source, subSource);
        if (intent != null) {
            try {
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                // non-Activity context; an Activity context keeps the caller's task.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                onActionLaunched(context);
                return true;
            } catch (Exception e) {
                Ln.e(e, "Action.action type=%s ,title=%s, id=%s, extraData=%s",
                        action.type, title, action.id, action.extraData);
            }
        }
        if (!isValid(action.type)) {
            ToastUtils2.showResString(R.string.action_not_valid);
        }
        return false;
    }

    /**
     * 组装动作为intent
     */
    public Intent buildActionIntent(Action action, Context context, String title, int source, int subSource, boolean isInNotificationMsg) {
        // The title, source, subSource and isInNotificationMsg values are only logged; none of
        // them changes the intent that is built.
        Ln.d("getActionIntent title=%s,source=%s,subSource=%s,isInNotificationMsg=%s,type=%s", title, source, subSource, isInNotificationMsg, action.type);
        Intent intent = null;
        // Only types 1 and 3 produce an intent. Every other type returns null, so callers report
        // failure.
        switch (action.type) {
            //跳转至h5页面
            case 1:
                intent = WebViewActivity.intentFor(context, action.url, "", false, action.isFull);
                break;
            case 3:
                try {
                    // The host module lookup may throw; the exception is logged, the intent stays
                    // null, and callers then report failure.
                    intent = ServiceLocator.HostServiceHolder.hostModuleService.getNavHomeActivity(context);
                } catch (Exception e) {
                    Ln.e(e);
                }
                break;
            default:
                break;
        }
        return intent;
    }

    @Override
    public Intent getActionIntent(Action action, Context context, String title, int source, int subSource) {
        // Always builds with isInNotificationMsg set to false.
        return buildActionIntent(action, context, title, source, subSource, false);
    }

    /**
     * An empty hook, called after each successful startActivity.
     */
    private void onActionLaunched(Context context) {
    }

    @Override
    public boolean isValid(int type) {
        // Accepts types 1 to 5, a wider set than the two types buildActionIntent turns into
        // intents.
        return type == 1 ||
                type == 3 ||
                type == 2 ||
                type == 4 ||
                type == 5;
    }
}
