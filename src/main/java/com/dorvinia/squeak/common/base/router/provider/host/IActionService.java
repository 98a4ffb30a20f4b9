/*
 * Declares an IBaseService contract that checks an action type, then either performs an Action
 * directly or builds its Intent, given a Context and smId.
 */
package com.dorvinia.squeak.common.base.router.provider.host;

import android.content.Context;
import android.content.Intent;

import com.dorvinia.squeak.base.base.models.bean.scenedata.Action;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;

public interface IActionService extends IBaseService {

    //检验传入的actionType是否有效
    boolean isValid(int actionType);

    //根据action执行相应跳转，携带smId,缺省跳转
    boolean action(Action action, Context context, String smId);

    //获取相应action的跳转Intent, requestCode，flag含义同startActivityForResult
    Intent getActionIntent(Action action, Context context, String smId, int requestCode, int flag);
}
