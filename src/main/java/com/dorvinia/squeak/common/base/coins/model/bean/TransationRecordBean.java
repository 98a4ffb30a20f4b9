/*
 * Holds one transaction record from the payment protocol so that it can sit in a multi-type list
 * adapter; every instance reports the same single item type.
 */
package com.dorvinia.squeak.common.base.coins.model.bean;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.entity.MultiItemEntity;
import com.dorvinia.zhiya.protocol.ZYPaymentModelPtlbuf;

public class TransationRecordBean implements MultiItemEntity {
    public static final int TYPE_NORMAL = 0;

    @Override
    public int getItemType() {
        return TYPE_NORMAL;
    }

    private ZYPaymentModelPtlbuf.transactionRecord record;

    public TransationRecordBean(ZYPaymentModelPtlbuf.transactionRecord record) {
        this.record = record;
    }

    public ZYPaymentModelPtlbuf.transactionRecord getRecord() {
        return record;
    }
}
