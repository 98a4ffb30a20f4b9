/*
 * Drives a single money purchase. pay() builds a buy request from the purchase kind, payment
 * channel and product list, and hands it to the host through OnMoneyPayCallback. When the buy
 * response arrives, end() checks its signature, starts the payment through PayAgent and shows a
 * confirm dialog. Payment success or failure then sends an order query, whose answer may show a
 * notice. A pay_success event arriving through EventBus closes the waiting dialog and cancels the
 * delayed alert. mOrder, mPayment, mWhat and mProductIdCountList are set by pay() and read by
 * every later step, so pay() must run before any response arrives. release() unregisters from the
 * default EventBus.
 */
package com.dorvinia.lizhifm.pay.order.pay;

import android.app.Activity;
import android.content.res.Resources;

import com.dorvinia.lizhifm.OnPromptCallback;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneEnd;
import com.dorvinia.lizhifm.pay.OnPayListener;
import com.dorvinia.lizhifm.pay.PayAgent;
import com.dorvinia.lizhifm.pay.R;
import com.dorvinia.lizhifm.pay.order.modle.EventPaySuc;
import com.dorvinia.lizhifm.pay.order.modle.Order;
import com.dorvinia.lizhifm.pay.order.modle.ProductIdCount;
import com.dorvinia.lizhifm.pay.order.modle.ProductIdCountList;
import com.dorvinia.lizhifm.pay.order.modle.PublicKey;
import com.dorvinia.lizhifm.pay.order.request.ITRequestBuy;
import com.dorvinia.lizhifm.pay.order.request.ITRequestBuyScene;
import com.dorvinia.lizhifm.pay.order.request.ITRequestOrderQueryScene;
import com.dorvinia.lizhifm.pay.order.request.ITResponseBuy;
import com.dorvinia.lizhifm.pay.order.request.ITResponseOrderQuery;
import com.dorvinia.lizhifm.pay.order.widget.CommonDialog;
import com.dorvinia.lizhifm.pay.order.widget.SafeDialog;
import com.dorvinia.lizhifm.pay.utils.HttpsUtil;
import com.dorvinia.lizhifm.pay.utils.ShowUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.secret.LizhiSecret;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentBusinessPtlbuf;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoneyPay implements OnPayListener, QuasaFenSceneEnd {

    /**
     * The only value mFlag takes in this class; it is sent as the flag field of every buy request.
     */
    private static final int FLAG_EXIST_ORDER_STATUS_PAYING = 1;
    /**
     * Delay in milliseconds (10 * 1000 = 10 seconds) between onPaySuccess showing the confirming
     * dialog and mAlertRunnable replacing it with the after-payment notice, unless a pay_success
     * notice or an order query answer cancels it first.
     */
    private static final int SHOW_PAY_ALERT_DIALOG_DELAY_TIME = 10 * 1000;

    /**
     * Purchase kind passed to pay(); only the value 3 gets special handling, in showPaymentDialog
     * and onNotify.
     */
    private int mWhat;
    /**
     * Latest buy and query scenes; end() compares results against these by identity, so a result
     * for an older scene is ignored once a new request replaces the field.
     */
    private ITRequestBuyScene mRequestBuyScene;
    private ITRequestOrderQueryScene mRequestOrderQueryScene;
    private OnMoneyPayListener mOnMoneyPayListener;
    /**
     * Set to this instance by both constructors; release() clears it along with
     * mOnMoneyPayListener.
     */
    private OnPayListener mOnPayListener;
    private PayActivityWrapperImpl mPayActivityWrapperImpl;
    /**
     * Payment channel chosen in pay(); a value of 0 makes sendRequestBuySceneWhenPublicKeyExist
     * return without sending anything.
     */
    private int mPayment;
    /**
     * Created in showPayConfirmDialog after a verified buy response, and dismissed on pay success
     * or failure.
     */
    private SafeDialog mPayConfirmDialog;
    /**
     * Optional extra listener; end() forwards every scene result to it before its own handling.
     */
    private QuasaFenSceneEnd mQuasaFenSceneEnd;
    private Activity mActivity;

    /**
     * Order ids already confirmed by a pay_success notice; onPaySuccess skips the waiting dialog
     * for such an order, and onNotify ignores an id it has already recorded.
     */
    private List<Long> mNotifyPaySuccessList = new ArrayList<>();

    /**
     * Replaced by pay() with the parsed list; an empty list stops a buy request from being sent.
     */
    private List<ProductIdCount> mProductIdCountList = new ArrayList<>();

    private int mFlag = FLAG_EXIST_ORDER_STATUS_PAYING;
    /**
     * Receiver id and extra data are sent with every buy request but are set only by the
     * five-argument pay().
     */
    private long mReceiverId;
    private long mBarrageEffectId;
    private String mExtraData;
    private OnPromptCallback mOnPromptCallback;
    private String mAnchorName = "";
    /**
     * Posted on the main handler by onPaySuccess; if nothing removes it within 10 seconds, it
     * replaces the progress dialog with a tips alert about the payment result.
     */
    private Runnable mAlertRunnable = new Runnable() {

        @Override
        public void run() {
            mPayActivityWrapperImpl.dismissProgressDialog();
            mPayActivityWrapperImpl.showAlertDialog(getResources().getString(R.string.tips), getResources().getString(R.string.after_payment_notice));
        }
    };
    /**
     * Order from the last successful buy response; its id and sign go out with the next buy
     * request, it feeds order queries, and onPayFail clears it.
     */
    private Order mOrder;
    // 荔枝币余额
    protected int mLizhiCount;

    /**
     * Host hook that actually sends scenes and supplies the protobuf head; while it is null,
     * requests are built but never sent.
     */
    private OnMoneyPayCallback onMoneyPayCallback;


    public int getWhat() {
        return mWhat;
    }

    /**
     * Bridge to the host's network layer: MoneyPay builds the scenes, asks here for the head to
     * attach to each, passes them on to be sent, and reports when the user cancels the buy
     * progress dialog.
     */
    public interface OnMoneyPayCallback {

        void onSendRequestBuy(ITRequestBuyScene reqBuyScene);

        void onSendOrderQuery(ITRequestOrderQueryScene reqOrderQueryScene);

        ZYBasicModelPtlbuf.head getPbHead();

        void onCancelRequestBuy();


    }

    public void setOnMoneyPayCallback(OnMoneyPayCallback onMoneyPayCallback) {
        this.onMoneyPayCallback = onMoneyPayCallback;
    }


    /**
     * 支付结果提示封装：添加外部的回调事件处理。
     * <p/>
     *
     * @param prompt
     */
    public void setOnPromptCallback(OnPromptCallback prompt) {
        this.mOnPromptCallback = prompt;
    }

    private Resources getResources() {
        return mActivity.getResources();
    }

    /**
     * Starts fetching the public key without a callback when none is cached, so a later pay() is
     * more likely to find it ready, then registers on the default EventBus to receive EventPaySuc
     * notices.
     */
    public MoneyPay(Activity activity, OnMoneyPayListener listener) {
        if (TextUtils.isNullOrEmpty(PublicKey.publicKey)) {
            HttpsUtil.requestPublicKey(null);
        }
        addNetSceneEndListeners();
        mOnPayListener = this;
        mOnMoneyPayListener = listener;
        mActivity = activity;
        mPayActivityWrapperImpl = new PayActivityWrapperImpl(activity, this);
    }


    /**
     * Same setup as the two-argument constructor, plus a listener that end() forwards every scene
     * result to.
     */
    public MoneyPay(Activity activity, OnMoneyPayListener listener, QuasaFenSceneEnd netSceneEnd) {
        if (TextUtils.isNullOrEmpty(PublicKey.publicKey)) {
            HttpsUtil.requestPublicKey(null);
        }
        addNetSceneEndListeners();
        this.mQuasaFenSceneEnd = netSceneEnd;
        mOnPayListener = this;
        mOnMoneyPayListener = listener;
        mActivity = activity;
        mPayActivityWrapperImpl = new PayActivityWrapperImpl(activity, this);
    }

    /**
     * The isRegistered guard keeps a repeated call from registering this instance twice, which
     * greenrobot EventBus treats as an error.
     */
    private void addNetSceneEndListeners() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Afterwards EventPaySuc notices stop arriving, and onPaySuccess and onPayFail no longer reach
     * mOnMoneyPayListener.
     */
    public void release() {
        removeNetSceneEndListeners();
        if (mOnPayListener != null) {
            mOnPayListener = null;
        }
        if (mOnMoneyPayListener != null) {
            mOnMoneyPayListener = null;
        }
    }

    private void removeNetSceneEndListeners() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Stores the purchase kind, channel and parsed products, then starts the buy request.
     * mReceiverId and mExtraData keep whatever an earlier five-argument call left in them.
     */
    public void pay(int what, int payment, String productIdCounts) {
        Ln.d("LZPayActivity pay what=%s,payment=%s", what, payment);
        mWhat = what;
        mPayment = payment;
        ProductIdCountList productIdCountList = ProductIdCountList.getObject(productIdCounts);
        mProductIdCountList = productIdCountList.list;
        sendRequestBuyScene();
    }

    /**
     * Same as the three-argument pay(), but also sets the receiver and extra data sent with the
     * buy request.
     */
    public void pay(int what, int payment, String productIdCounts, long receiverId, String extraData) {
        Ln.d("LZPayActivity pay what=%s,payment=%s", what, payment);
        mWhat = what;
        mPayment = payment;
        ProductIdCountList productIdCountList = ProductIdCountList.getObject(productIdCounts);
        mProductIdCountList = productIdCountList.list;
        mReceiverId = receiverId;
        mExtraData = extraData;
        sendRequestBuyScene();
    }

    /**
     * Builds the buy scene from current state. A non-null mOrder left from an earlier buy response
     * supplies its id and sign; otherwise 0 and an empty string are sent. The progress dialog
     * appears even when no callback is set, and cancelling it tells the host to cancel the buy.
     */
    private void sendRequestBuySceneWhenPublicKeyExist() {
        // With channel 0 or no products, no request is built and no dialog is shown.
        if (mPayment == 0 || mProductIdCountList.isEmpty()) {
            return;
        }

        long orderId = 0;
        String orderSignStr = "";
//         当state值为1时表示有paying的订单需要下发订单给服务端
        if (mOrder != null) {
            orderId = mOrder.id;
            orderSignStr = mOrder.sign;
        }
        Ln.d("LZPayActivity sendRequestBuyScene send");
        mRequestBuyScene = new ITRequestBuyScene(
                mPayment, mProductIdCountList, mReceiverId
                , orderId, orderSignStr, mFlag, mExtraData
        );
        if (onMoneyPayCallback != null) {
            mRequestBuyScene.setHead(onMoneyPayCallback.getPbHead());
            onMoneyPayCallback.onSendRequestBuy(mRequestBuyScene);
        }
        mPayActivityWrapperImpl.showProgressDialog("", true,
                new Runnable() {

                    @Override
                    public void run() {
                        if (onMoneyPayCallback != null) {
                            onMoneyPayCallback.onCancelRequestBuy();
                        }
                    }
                }
        );
    }

    /**
     * Sends only once a public key is cached: if none is cached, it requests one and sends from
     * the completion callback; otherwise it sends at once.
     */
    private void sendRequestBuyScene() {
        Ln.d("LZPayActivity sendRequestBuyScene");

        if (TextUtils.isNullOrEmpty(PublicKey.publicKey)) {
            Ln.e("LZPayActivity sendRequestBuyScene publicKey null");
            HttpsUtil.requestPublicKey(new HttpsUtil.OnGetPublicKeyListener() {
                @Override
                public void onGetPublicKeyFinish() {
                    sendRequestBuySceneWhenPublicKeyExist();
                }
            });
        } else {
            sendRequestBuySceneWhenPublicKeyExist();
        }
    }

    /**
     * Queries using the order's id, modify time and payResult plus the channel; it does nothing
     * once resetOrder has cleared mOrder.
     */
    private void sendRequestOrderQueryScene() {
        if (mOrder != null) {
            mRequestOrderQueryScene = new ITRequestOrderQueryScene(
                    mOrder.id, mOrder.modifyTime, mPayment, mOrder.payResult
            );
            if (onMoneyPayCallback != null) {
                mRequestOrderQueryScene.setHead(onMoneyPayCallback.getPbHead());
                onMoneyPayCallback.onSendOrderQuery(mRequestOrderQueryScene);
            }
        }
    }

    /**
     * Also called by the confirm dialog's OK button. It sets payResult to 2, which the following
     * order query sends, and shows the waiting dialog with the delayed alert unless this order was
     * already confirmed by a notice.
     */
    @Override
    public void onPaySuccess() {
        if (mOnMoneyPayListener != null) {
            mOnMoneyPayListener.onMoneyPaySuccess();
        }
        if (mPayConfirmDialog != null) {
            mPayConfirmDialog.dismiss();
        }
        Ln.d("LZPayActivity onPaySuccess");
        if (mOrder != null) {
            mOrder.payResult = 2;
        }
        // NOT NETSCENE_PAY_SUCCESS NOTIFY
        if (mOrder != null && !mNotifyPaySuccessList.contains(mOrder.id)) {
            // This non-cancelable dialog stays until onNotify, cancelWaitPayingResult or
            // mAlertRunnable dismisses it.
            mPayActivityWrapperImpl.showProgressDialog(getResources().getString(R.string.payment_results_are_being_confirmed),
                    false, null);
            ApplicationUtils.mMainHandler.postDelayed(mAlertRunnable, SHOW_PAY_ALERT_DIALOG_DELAY_TIME);
        }
        // Posted even when mOrder is null, so subscribers may receive an event whose data field is
        // null.
        EventBus.getDefault().post(new EventPayResult(mOrder, true));
        sendRequestOrderQueryScene();
    }

    /**
     * Sends the order query and posts the failure event before resetOrder clears mOrder; in the
     * reverse order, the query would send nothing and the event would carry no order. The dialog's
     * confirm button retries through showPaymentDialog(true).
     */
    @Override
    public void onPayFail() {
        if (mOnMoneyPayListener != null) {
            mOnMoneyPayListener.onMoneyPayFail();
        }
        if (mPayConfirmDialog != null) {
            mPayConfirmDialog.dismiss();
        }
        Ln.d("LZPayActivity onPayFail");
        sendRequestOrderQueryScene();
        mPayActivityWrapperImpl.showPosiNaviDialog(getResources().getString(R.string.pay_fail),
                getResources().getString(R.string.pay_fail_dialog_content),
                getResources().getString(R.string.pay_fail_cancel),
                getResources().getString(R.string.pay_fail_confirm),
                new Runnable() {

                    @Override
                    public void run() {
                        showPaymentDialog(true);
                    }
                });
        EventBus.getDefault().post(new EventPayResult(mOrder, false));
        resetOrder();
    }

    public int getLizhiCount() {
        return mLizhiCount;
    }


    private void showPublicKeyNullDialog() {
        mPayActivityWrapperImpl.showAlertDialog(getResources()
                .getString(R.string.tips), getResources().getString(R.string.public_key_null_content));
    }

    /**
     * The cancel action calls showPaymentDialog(false), which only closes this dialog for purchase
     * kind 3 without resending. The OK action treats the payment as done by calling onPaySuccess.
     */
    private void showPayConfirmDialog() {
        mPayConfirmDialog = new SafeDialog(mActivity, CommonDialog.dialog(mActivity,
                getResources().getString(R.string.pay_confirm_title),
                getResources().getString(R.string.pay_confirm_content),
                getResources().getString(R.string.pay_confirm_cancel),
                new Runnable() {

                    @Override
                    public void run() {
                        showPaymentDialog(false);
                    }
                }, getResources().getString(R.string.pay_confirm_ok),
                new Runnable() {
                    @Override
                    public void run() {
                        onPaySuccess();
                    }
                }));
        mPayConfirmDialog.show();
    }

    /**
     * Acts only when the first product entry is non-null and mWhat is 3: it dismisses a showing
     * confirm dialog and, when againBuy is true, sends a new buy request. Any other purchase kind
     * has no effect.
     */
    private void showPaymentDialog(boolean againBuy) {
        if (mProductIdCountList != null && mProductIdCountList.size() > 0) {
            ProductIdCount productIdCount = mProductIdCountList.get(0);
            if (productIdCount != null) {
                switch (mWhat) {
                    case 3:
                        if (mPayConfirmDialog != null && mPayConfirmDialog.isShowing()) {
                            mPayConfirmDialog.dismiss();
                        }
                        if (againBuy) {
                            sendRequestBuyScene();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * For the host to offer resuming a paying order: confirming sets the flag and resends the buy
     * request, which carries mOrder's id and sign if an order is still held.
     */
    public void showOrderPayingDialog() {
        mPayActivityWrapperImpl.showPosiNaviDialog(getResources().getString(R.string.order_paying_title),
                getResources().getString(R.string.order_paying_content),
                getResources().getString(R.string.order_paying_cancel),
                getResources().getString(R.string.order_paying_ok), new Runnable() {
                    @Override
                    public void run() {
                        mFlag = FLAG_EXIST_ORDER_STATUS_PAYING;
                        sendRequestBuyScene();
                    }
                });
    }

    private void resetOrder() {
        mOrder = null;
    }


    /**
     * Handles an order query result passed in by the host, using the same rules as the query
     * branch of end(). Results other than errType 0 or 4 with errCode below 246 are dropped here
     * without a message. Status 8 cancels the delayed alert and shows the notice at once, rcodes
     * 1, 3 and 4 toast a message, and other rcodes are ignored.
     */
    public void handleQueryOrderResponse(final int errType, final int errCode, final String errMsg, ZYPaymentBusinessPtlbuf.ResponseOrderQuery pbResp) {

        if (errType == 0 || errType == 4) {
            if (errCode < 246) {
                if (pbResp.hasRcode()) {
                    switch (pbResp.getRcode()) {
                        case 0: {
                            if (pbResp.hasOrder()) {
                                Order order = new Order();
                                order.copyWithProtoBufOrder(pbResp.getOrder());
                                int orderStatus = order.status;
                                if (orderStatus == 8) {
                                    ApplicationUtils.mMainHandler.removeCallbacks(mAlertRunnable);
                                    mPayActivityWrapperImpl.showAlertDialog(getResources().getString(R.string.tips), getResources().getString(R.string.after_payment_notice));
                                }
                            }
                            break;
                        }
                        case 1:
                            // 订单查询失败
                            ShowUtils.toastMsg(mActivity, getResources().getString(R.string.order_query_fail));
                            break;
                        case 3:
                            // 没有符合查询条件的订单
                            ShowUtils.toastMsg(mActivity, getResources().getString(R.string.order_not_exist));
                            break;
                        case 4:
                            // 没有权限查询此订单
                            ShowUtils.toastMsg(mActivity, getResources().getString(R.string.order_query_no_permision));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Lets the host stop waiting: closes the progress dialog and removes any pending alert so it
     * cannot appear later.
     */
    public void cancelWaitPayingResult() {
        mPayActivityWrapperImpl.dismissProgressDialog();
        ApplicationUtils.mMainHandler.removeCallbacks(mAlertRunnable);
    }


    /**
     * The external listener sees every result first. After that, only op 24577 and 24579 results
     * whose scene is this instance's current buy or query scene are processed.
     */
    @Override
    public void end(final int errType, final int errCode, final String errMsg, final QuasaFenSceneBase scene) {
        Ln.d("LZPayActivity end errType=%s,errCode=%s,errMsg=%s,scene=%s", errType, errCode, errMsg, scene);
        if (mQuasaFenSceneEnd != null) {
            mQuasaFenSceneEnd.end(errType, errCode, errMsg, scene);
        }
        switch (scene.getOp()) {
            case 24577: {
                if (mRequestBuyScene == scene) {
                    mPayActivityWrapperImpl.dismissProgressDialog();
                    if (scene != null) {
                        // The prompt callback gets the server's rcode and prompt whenever a
                        // response object exists, before and regardless of the error checks below.
                        ZYPaymentBusinessPtlbuf.ResponseBuy pbResp = ((ITResponseBuy) mRequestBuyScene.reqResp.getResponse()).pbResp;
                        ITRequestBuy request = ((ITRequestBuy) mRequestBuyScene.reqResp.getRequest());
                        if (pbResp != null && mOnPromptCallback != null) {
                            mOnPromptCallback.onPrompt(pbResp.getRcode(), pbResp.getPrompt(), mActivity);
                        }
                    }
                    // Results other than errType 0 or 4, or with errCode 246 or above, go to
                    // ShowUtils.defaultEnd instead of being parsed.
                    if (errType == 0
                            || errType == 4) {
                        if (errCode < 246) {
                            ZYPaymentBusinessPtlbuf.ResponseBuy pbResp = ((ITResponseBuy) mRequestBuyScene.reqResp.getResponse()).pbResp;
                            ITRequestBuy req = ((ITRequestBuy) mRequestBuyScene.reqResp.getRequest());
                            if (pbResp.hasRcode()) {
                                switch (pbResp.getRcode()) {
                                    case 0: {
                                        try {
                                            if (pbResp.hasOrder()) {
                                                // Replaces any previous order, so the next buy
                                                // request or order query refers to this one.
                                                mOrder = new Order();
                                                mOrder.copyWithProtoBufOrder(pbResp.getOrder());
                                                Ln.d("LZPayActivity end order id=%s", mOrder.id);
                                            }
                                            // The expected signature source is the request's
                                            // randomUUID, the order sign and the MD5 of the
                                            // decrypted pay param, joined by commas. An empty part
                                            // leaves just its comma, so with no order sign it
                                            // reads uuid,,md5. Without a pay param the string
                                            // stays empty.
                                            String sign = "";
                                            if (pbResp.hasPayParam()) {
                                                String payParam = LizhiSecret.decrypt(req.privateKey, pbResp.getPayParam());
                                                Ln.d("LZPayActivity end payParam=%s,pbResp.getPayParam()=%s", payParam, pbResp.getPayParam());
                                                if (!TextUtils.isNullOrEmpty(String.valueOf(req.randomUUID))) {
                                                    sign += req.randomUUID;
                                                }
                                                sign += ",";

                                                if (!TextUtils.isNullOrEmpty(mOrder.sign)) {
                                                    sign += mOrder.sign;
                                                }
                                                sign += ",";

                                                if (!TextUtils.isNullOrEmpty(payParam)) {
                                                    try {
                                                        String md5Str = Md5Util.getStringMD5String(payParam);
                                                        sign += md5Str;
                                                    } catch (Exception e) {
                                                        Ln.e(e);
                                                    }
                                                }
                                                Ln.d("LZPayActivity end signStr=%s", sign);
                                            }
                                            // The server sign is decrypted with the request's
                                            // private key and compared with the MD5 of the string
                                            // built above. Payment starts only on an exact,
                                            // non-empty match, and without a sign field nothing
                                            // further happens.
                                            if (pbResp.hasSign()) {
                                                boolean result = false;
                                                String signResult = LizhiSecret.decrypt(req.privateKey, pbResp.getSign());
                                                String md5Str = Md5Util.getStringMD5String(sign);
                                                if (!TextUtils.isNullOrEmpty(md5Str) && !TextUtils.isNullOrEmpty(signResult)) {
                                                    if (md5Str.equals(signResult)) {
                                                        result = true;
                                                    }
                                                }
                                                Ln.d("LZPayActivity end buyResult=%s,md5Str=%s,sign=%s,pbResp.getSign()=%s",
                                                        result, md5Str, signResult, pbResp.getSign());
                                                if (result) {
                                                    // Payment starts through PayAgent with this instance
                                                    // passed along, and the confirm dialog is posted to
                                                    // the main handler so it is created on the main
                                                    // thread.
                                                    PayAgent.getInstance().onPay(mPayment, mActivity, this);
                                                    ApplicationUtils.mMainHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showPayConfirmDialog();
                                                        }
                                                    });
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Any failure while copying the order, decrypting or
                                            // hashing is only logged; the progress dialog is
                                            // already closed and no payment starts.
                                            Ln.e(e);
                                        }
                                        break;
                                    }
                                    default: {
                                        // Non-zero rcodes go to the wrapper together with the
                                        // purchase kind and the server text.
                                        mPayActivityWrapperImpl.buyResponseCode(mWhat, pbResp.getRcode(), pbResp.getText());
                                        break;
                                    }
                                }
                            }
                        } else {
                            ShowUtils.defaultEnd(mActivity, errType, errCode, errMsg, scene);
                        }
                    } else {
                        ShowUtils.defaultEnd(mActivity, errType, errCode, errMsg, scene);
                    }
                }
                break;
            }
            case 24579: {
                // Same parsing as handleQueryOrderResponse, except that rejected results here go
                // to ShowUtils.defaultEnd.
                if (mRequestOrderQueryScene == scene) {
                    if (errType == 0
                            || errType == 4) {
                        if (errCode < 246) {
                            ZYPaymentBusinessPtlbuf.ResponseOrderQuery pbResp = ((ITResponseOrderQuery) mRequestOrderQueryScene.reqResp.getResponse()).pbResp;
                            if (pbResp.hasRcode()) {
                                switch (pbResp.getRcode()) {
                                    case 0: {
                                        if (pbResp.hasOrder()) {
                                            Order order = new Order();
                                            order.copyWithProtoBufOrder(pbResp.getOrder());
                                            int orderStatus = order.status;
                                            if (orderStatus == 8) {
                                                ApplicationUtils.mMainHandler.removeCallbacks(mAlertRunnable);
                                                mPayActivityWrapperImpl.showAlertDialog(getResources().getString(R.string.tips), getResources().getString(R.string.after_payment_notice));
                                            }
                                        }
                                        break;
                                    }
                                    case 1:
                                        // 订单查询失败
                                        ShowUtils.toastMsg(mActivity, getResources().getString(R.string.order_query_fail));
                                        break;
                                    case 3:
                                        // 没有符合查询条件的订单
                                        ShowUtils.toastMsg(mActivity, getResources().getString(R.string.order_not_exist));
                                        break;
                                    case 4:
                                        // 没有权限查询此订单
                                        ShowUtils.toastMsg(mActivity, getResources().getString(R.string.order_query_no_permision));
                                        break;
                                }
                            }
                        } else {
                            ShowUtils.defaultEnd(mActivity, errType, errCode, errMsg, scene);
                        }
                    } else {
                        ShowUtils.defaultEnd(mActivity, errType, errCode, errMsg, scene);
                    }
                }
                break;
            }
            default:
                // Do nothing
                break;
        }
    }

    /**
     * Generic EventBus payload carrying data and a success flag.
     */
    private class SimpleEvent<T> {

        public T data;
        public boolean suc;

        public SimpleEvent() {
        }

        public SimpleEvent(T data) {
            this.data = data;
        }

    }


    /**
     * Posted by onPaySuccess with suc true and by onPayFail with suc false; as an inner class,
     * each instance holds a reference to this MoneyPay.
     */
    public class EventPayResult extends SimpleEvent<Order> {

        public EventPayResult() {
        }

        public EventPayResult(Order data, boolean suc) {
            super(data);
            this.suc = suc;
        }
    }

    public class PaySucEvent {
        public long orderId;
    }

    /**
     * EventBus delivers this on the main thread while this instance is registered; it forwards the
     * event's key and id to onNotify.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleNotifyPaySuc(EventPaySuc event) {
        if (event != null) {
            onNotify(event.key, event.id);
        }
    }

    /**
     * Only the pay_success key is handled, and value must be a Long or the cast throws. While an
     * order is held, any id not yet recorded closes the waiting dialog, fires the kind-3 callback,
     * cancels the delayed alert and is recorded, so a repeat of that id does nothing.
     */
    public void onNotify(String key, Object value) {
        // 支付成功的事件, 取消弹窗
        if (key.equals("pay_success")) {
            // 可以通过订单号判断是否本次请求
            long orderId = (Long) value;
            if (mOrder != null && !mNotifyPaySuccessList.contains(orderId)) {
                mPayActivityWrapperImpl.dismissProgressDialog();
                if (mWhat == 3) {
                    //纯付费购买回调处理
                    mPayActivityWrapperImpl.onPayCallBack(3, null);
                }
                ApplicationUtils.mMainHandler.removeCallbacks(mAlertRunnable);
                mNotifyPaySuccessList.add(orderId);
            }
        }
    }
}
