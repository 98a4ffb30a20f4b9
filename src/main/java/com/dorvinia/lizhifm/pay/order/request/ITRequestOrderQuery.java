/*
 * Holds the fields of an order-status query and serializes them into a RequestOrderQuery protobuf
 * in write(). ITRequestOrderQueryScene fills the fields before dispatch.
 */
package com.dorvinia.lizhifm.pay.order.request;

import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentBusinessPtlbuf;

public class ITRequestOrderQuery extends ITClientPacket{


    public long orderId;
    public long timeStamp;
    public int payment;
    public int payResult;
    public ZYBasicModelPtlbuf.head head;

    public ITRequestOrderQuery() {
    }

    @Override
    public byte[] write() {
        ZYPaymentBusinessPtlbuf.RequestOrderQuery.Builder builder = ZYPaymentBusinessPtlbuf.RequestOrderQuery.newBuilder();
        // All fields are written unconditionally, zeros included. A null head makes the generated
        // setter throw NullPointerException.
        builder.setOrderId(orderId);
        builder.setTimeStamp(timeStamp);
        builder.setPayment(payment);
        builder.setPayResult(payResult);
        builder.setHead(head);

        return builder.build().toByteArray();
    }

}
