package com.zentezo.component.cashier.jsbridge.bean;

/**
 * Html与native交互的触发行为
 */
public final class TriggerBean {
    /**
     * 字段名称
     */
    private static final String TRIGGER_NAME = "trigger";
}
