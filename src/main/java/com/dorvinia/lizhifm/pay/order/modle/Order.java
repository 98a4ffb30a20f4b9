/*
 * Client-side order model filled from a protobuf order by copyWithProtoBufOrder. Each field is
 * copied only when the protobuf has it, so absent fields keep their current values rather than
 * being reset. buyer and receiver become new SimpleUser objects. payResult, productCountList and
 * sign are not touched by that copy.
 */
package com.dorvinia.lizhifm.pay.order.modle;

import com.dorvinia.zhiya.protocol.ZYPaymentModelPtlbuf;

import java.util.List;

public class Order {
    /**
     * The payResult codes are distinct powers of two: FAIL 1, SUCCESS 2, TIME_OUT 4 and PAYING 8.
     */
    public static final int PAY_RESULT_SUCCESS = 2;
    public static final int PAY_RESULT_FAIL = 1;
    public static final int PAY_RESULT_PAYING = 8; //支付中
    public static final int PAY_RESULT_TIME_OUT = 4; //支付超时

    public long id;
    public SimpleUser buyer;
    public SimpleUser receiver;
    public int totalFee;
    public int totalPrice;
    public long expiredTo;                // 过期时间
    public int status;                    // 订单状态
    public long createTime;
    public long modifyTime;
    public int payResult;//支付返回结果

    public List<ProductCount> productCountList;    //商品列表
    public String sign;

    /**
     * On a reused Order this merges instead of replacing. For example, a protobuf carrying only id
     * and status updates those two fields and leaves totalFee and the times as they were.
     */
    public void copyWithProtoBufOrder(ZYPaymentModelPtlbuf.order order) {
        if (order.hasId()) {
            this.id = order.getId();
        }
        if (order.hasBuyer()) {
            buyer = new SimpleUser(order.getBuyer());
        }
        if (order.hasReceiver()) {
            receiver = new SimpleUser(order.getReceiver());
        }
        if (order.hasTotalFee()) {
            totalFee = order.getTotalFee();
        }

        if (order.hasTotalPrice()) {
            totalPrice = order.getTotalPrice();
        }

        if (order.hasExpiredTo()) {
            expiredTo = order.getExpiredTo();
        }
        if (order.hasStatus()) {
            status = order.getStatus();
        }
        if (order.hasCreateTime()) {
            createTime = order.getCreateTime();
        }
        if (order.hasModifyTime()) {
            modifyTime = order.getModifyTime();
        }
    }

    public Order() {
    }

}
