/*
 * Holds per-guide counters and a lazily created set of Long ids; getIds returns the stored set
 * itself, so changes that callers make to it persist in this history.
 */
package com.dorvinia.squeak.common.base.manager.audio.guide;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.HashSet;
import java.util.Set;

public class GuideHistory {
    /**
     * 总数
     */
    int appCount = 0;
    /**
     * 当天数量
     */
    int dayCount = 0;
    /**
     * 触发数量
     */
    int triggerCount = 0;
    /**
     * 弹框数量
     */
    int showCount = 0;
    Set<Long> ids;

    public Set getIds() {
        BlockTracer2.enter(62913);
        if (ids == null) {
            ids = new HashSet<>();
        }
        Set<Long> result = ids;
        BlockTracer2.exit(62913);
        return result;
    }
}
