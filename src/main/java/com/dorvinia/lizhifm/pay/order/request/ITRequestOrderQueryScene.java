/*
 * Sends one order-status query. dispatch copies orderId, timeStamp, payment, payResult and head
 * into the shared ITRequestOrderQuery and hands it to the base class. onResponse logs the outcome,
 * and for rcode 0 with an order present it builds an Order from the protobuf order. Every response
 * ends with mEnd.end.
 */
package com.dorvinia.lizhifm.pay.order.request;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.pay.order.modle.Order;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentBusinessPtlbuf;

public class ITRequestOrderQueryScene extends QuasaFenSceneBase implements ResponseHandle{


    /**
     * Its request object is overwritten with this scene's fields on each dispatch.
     */
    public ITReqRespOrderQuery reqResp = new ITReqRespOrderQuery();

    public long orderId;
    public long timeStamp;
    public int payment;
    public int payResult;
    public ZYBasicModelPtlbuf.head head;

    public ITRequestOrderQueryScene(long orderId, long timeStamp, int payment, int payResult) {
        this.orderId = orderId;
        this.timeStamp = timeStamp;
        this.payment = payment;
        this.payResult = payResult;
    }

    /**
     * write sets head unconditionally, so this must be called before dispatch.
     */
    public void setHead(ZYBasicModelPtlbuf.head head) {
        this.head = head;
    }

    @Override
    public int dispatch() {
        ITRequestOrderQuery req = (ITRequestOrderQuery) reqResp.getRequest();
        req.orderId = orderId;
        req.timeStamp = timeStamp;
        req.payment = payment;
        req.payResult = payResult;
        req.head = head;
        return dispatch(reqResp,this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        Ln.d("ITRequestOrderQueryScene onResponse errType=%s,errCode=%s,errMsg=%s",errType,errCode,errMsg);
        // The payload is parsed only when errType is 0 and a reqResp came back.
        if (errType == 0 && reqResp != null){
            //解码协议buffer
            ZYPaymentBusinessPtlbuf.ResponseOrderQuery resp = ((ITResponseOrderQuery) reqResp.getResponse()).pbResp;
            if (resp != null) {
                int rcode = resp.getRcode();
                switch (rcode) {
                    case 0:
                        // Only rcode 0 with an order present builds an Order. Other codes skip
                        // straight to mEnd.
                        if (resp.hasOrder()){
                            Order order = new Order();
                            order.copyWithProtoBufOrder(resp.getOrder());
                        }

                        break;
                }
            }
        }
        // This runs on success and failure alike, so the caller always gets one completion.
        mEnd.end(errType,errCode,errMsg,this);
    }

}
