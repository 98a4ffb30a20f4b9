/*
 * Declares an IBaseService contract that binds an smId to a Context and stores an integer report
 * policy mode.
 */
package com.dorvinia.squeak.common.base.router.provider.analysis;

import android.content.Context;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;

public interface IAnasisModuleService extends IBaseService{

    void bindSmId(Context context, String smId);

    /**
     * Counterpart of getReportPolicyMode below; both take a Context.
     */
    void setReportPolicyMode(Context context, int mode);

    /**
     * 获取策略模式，策略用于控制上报数据的频率
     */
    int getReportPolicyMode(Context context);

}
