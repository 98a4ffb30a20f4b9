/*
 * Service contract that host code calls on the pairing module. Through it, callers get the
 * module's EventBus subscriber index, start its guide flow, obtain its fragment and ask whether
 * that fragment handles back presses.
 */
package com.dorvinia.squeak.common.base.router.provider.pair;

import androidx.fragment.app.Fragment;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public interface IPairService extends IBaseService {

    /**
     * 获取速配模块的EventBusIndex。
     */
    SubscriberInfoIndex getEventBusIndex();

    /**
     * 启动速配页面的引导逻辑
     */
    void initPairGuide();

    /**
     * 返回此速配的pair fragment
     */
    Fragment getPairFragment();

    /**
     * 是否由速配接管返回事件
     */
    boolean shouldHandleBackPress(Fragment pairFragment);

}
