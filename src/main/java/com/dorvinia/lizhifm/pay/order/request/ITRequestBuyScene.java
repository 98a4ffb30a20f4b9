/*
 * Runs one buy request. dispatch first builds a fresh key pair on a worker thread and encrypts the
 * udid, sign and new public key with the server key, waiting up to five seconds. It then copies
 * its fields into the shared ITRequestBuy and sends it. onResponse decrypts the returned pay
 * parameters with the kept private key and loads them into ConstantKeys. privateKey and secretText
 * are written by the worker and read by dispatch and onResponse.
 */
package com.dorvinia.lizhifm.pay.order.request;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.pay.ConstantKeys;
import com.dorvinia.lizhifm.pay.order.modle.ProductIdCount;
import com.dorvinia.lizhifm.pay.order.modle.PublicKey;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.secret.Key;
import com.dorvinia.lizhifm.secret.LizhiSecret;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentBusinessPtlbuf;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ITRequestBuyScene extends QuasaFenSceneBase implements ResponseHandle{



    /**
     * Its request object is filled in dispatch, and onResponse reads that request again.
     */
    public ITReqRespBuy reqResp = new ITReqRespBuy();

    private long orderId;
    private int payment;
    private int flag;
    private List<ProductIdCount> productIdCountList;
    private long receiverId;
    /**
     * A new random value is made per scene in the constructor and sent only inside the encrypted
     * text as udid.
     */
    private UUID randomUUID;
    private String sign;
    private String extraData;
    /**
     * Stays null until key creation succeeds. onResponse needs it to decrypt the pay parameters.
     */
    private String privateKey;
    private String secretText;
    public ZYBasicModelPtlbuf.head head;

    /**
     * A monitor used only to wait in encrypt and to wake that wait from the worker or from cancel.
     */
    private final byte[] lock = new byte[1];
    private Thread encryptThread = new Thread() {
        @Override
        public void run() {
            try {
                // With no server public key, nothing is encrypted and secretText stays null, so
                // write leaves the field out.
                if (!TextUtils.isNullOrEmpty(PublicKey.publicKey)) {
                    //生成公私钥
                    Key key = LizhiSecret.createKey();
                    if (key != null) {
                        privateKey = key.getPrivateKey();
                        String publicKey = key.getPublicKey();
                        //加密
                        secretText = LizhiSecret.encryptString(PublicKey.publicKey, "udid=" + randomUUID + ",order=" + sign + ",key=" + publicKey);
                        Ln.d("ITRequestBuyScene dispatch publicKey=%s", publicKey);
                    }
                }
            } catch (Exception e) {
                Ln.e("ITRegisterScene secret error");
            }
            // The notify also runs after an exception, which ends the wait in encrypt.
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    };

    public ITRequestBuyScene(int payment,List<ProductIdCount> productIdCountList, long receiverId, long orderId,String sign, int flag, String extraData) {
        this.payment = payment;
        this.orderId = orderId;
        this.flag = flag;
        this.productIdCountList = productIdCountList;
        this.receiverId = receiverId;
        this.randomUUID = UUID.randomUUID();
        this.sign = sign;
        this.extraData  = extraData;
        Ln.d("ITRequestBuyScene PublicKey.publicKey=%s,orderId=%s,payment=%s,randomUUID=%s,sign=%s,receiverId=%s", PublicKey.publicKey,
                orderId, payment, randomUUID, sign,receiverId);
    }

    /**
     * write sets head unconditionally, so this must be called before dispatch.
     */
    public void setHead(ZYBasicModelPtlbuf.head head) {
        this.head = head;
    }

    @Override
    public int dispatch() {
        Ln.d("ITRequestBuyScene dispatch");
        // This blocks the calling thread for up to five seconds. If it returns on timeout,
        // privateKey and secretText may still be null when copied below.
        encrypt();
        ITRequestBuy req = (ITRequestBuy) reqResp.getRequest();
        req.orderId = orderId;
        req.payment = payment;
        req.flag = flag;
        req.receiverId = receiverId;
        req.productIdCountList = productIdCountList;
        req.randomUUID = randomUUID;
        req.sign = sign;
        req.privateKey = privateKey;
        req.secretText = secretText;
        req.extraData = extraData;
        req.head = head;
        // The base class sends reqResp, and this object receives the result in onResponse.
        return dispatch(reqResp,this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        // The payload is read only when errType is 0 and a reqResp came back. Otherwise the scene
        // goes straight to mEnd.
        if (errType == 0 && reqResp != null){
            //解码协议buffer
            ZYPaymentBusinessPtlbuf.ResponseBuy resp = ((ITResponseBuy) reqResp.getResponse()).pbResp;
            if (resp != null) {
                int rcode = resp.getRcode();
                switch (rcode) {
                    case 0:
                        // Only rcode 0 with a pay parameter is processed. Any other code passes
                        // through to mEnd untouched.
                        if (resp.hasPayParam()) {
                            try {
                                if (!TextUtils.isNullOrEmpty(resp.getPayParam())) {
                                    ITRequestBuy request = (ITRequestBuy) this.reqResp.getRequest();
                                    // Decryption uses the private key from this scene's own
                                    // encrypt step. A JSON error is logged and the remaining
                                    // parsing is skipped.
                                    JSONObject jsonObject = new JSONObject(LizhiSecret.decrypt(privateKey, resp.getPayParam()));
                                    // Only the first key found is used, checked in the order wx,
                                    // alipay, spay_wx, qpay. spay_wx nests its WeChat parameters
                                    // under "wxpay" and reuses WxPay.
                                    if (jsonObject.has("wx")) {
                                        JSONObject wxpayJsonObject = jsonObject.getJSONObject("wx");
                                        ConstantKeys.WxPay.parseFromJson(wxpayJsonObject);
                                    } else if (jsonObject.has("alipay")) {
                                        JSONObject alipayJsonObject = jsonObject.getJSONObject("alipay");
                                        ConstantKeys.AliPay.parseFromJson(alipayJsonObject);
                                    } else if (jsonObject.has("spay_wx")) {
                                        JSONObject spayWx = jsonObject.getJSONObject("spay_wx");
                                        if (spayWx != null) {
                                            JSONObject weixinParam = spayWx.getJSONObject("wxpay");
                                            ConstantKeys.WxPay.parseFromJson(weixinParam);
                                        }
                                    } else if (jsonObject.has("qpay")) {
                                        JSONObject qwalletJsonObject = jsonObject.getJSONObject("qpay");
                                        ConstantKeys.QWalletPay.parseFromJson(qwalletJsonObject);
                                        Ln.i("qwalletJsonObject : %s", qwalletJsonObject.toString());
                                    }
                                }
                            } catch (JSONException e) {
                                Ln.e(e);
                            }
                        }
                        break;
                }
            }
        }
        // Every path reaches this call, network errors included, so the caller always gets exactly
        // one completion.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public void cancel() {
        // Interrupting the worker and notifying under the lock lets a dispatch blocked in encrypt
        // return at once.
        synchronized (lock) {
            if (encryptThread != null) {
                encryptThread.interrupt();
            }
            lock.notifyAll();
        }
        super.cancel();
    }


    private void encrypt() {
        if (encryptThread != null) {
            // A Thread can start only once, so a second dispatch on the same scene throws
            // IllegalThreadStateException.
            encryptThread.start();
        }
        synchronized (lock) {
            try {
                // The wait lasts at most 5 × 1000 = 5000 ms. If the dispatching thread is
                // interrupted, the interrupt is logged and dispatch carries on.
                lock.wait(5 * 1000);
            } catch (InterruptedException e) {
                Ln.e(e);
            }
        }
    }

}
