/*
 * Shows the user's coin balance, a grid of coin products and a grid of payment methods, and starts
 * a recharge order when the pay button is pressed. MyCoinsPresenter is built with this activity as
 * its view, and the render methods are its way back into the screen: they fill the two adapters
 * and the pay button. Item clicks store the choice in the adapter and tell the presenter. Pressing
 * pay packs the selected product into a JSON product list and hands it to a lazily built MoneyPay,
 * whose callback sends the buy and order-query requests through CommonSceneWrapper. The
 * mIsPayRequest flag, shared by the click handler and those callbacks, keeps a second order from
 * starting while one is pending.
 */
package com.dorvinia.squeak.common.base.coins.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luojilab.router.facade.annotation.RouteNode;
import com.dorvinia.lizhifm.OnPromptCallback;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.pay.order.modle.ProductIdCount;
import com.dorvinia.lizhifm.pay.order.modle.ProductIdCountList;
import com.dorvinia.lizhifm.pay.order.pay.MoneyPay;
import com.dorvinia.lizhifm.pay.order.pay.OnMoneyPayListener;
import com.dorvinia.lizhifm.pay.order.request.ITRequestBuyScene;
import com.dorvinia.lizhifm.pay.order.request.ITRequestOrderQueryScene;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.utils.ButtonUtils;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.coins.adapter.CoinsProductAdapter;
import com.dorvinia.squeak.common.base.coins.adapter.PaymentTypeAdapter;
import com.dorvinia.squeak.common.base.coins.component.IMyCoinsComponent;
import com.dorvinia.squeak.common.base.coins.presenter.MyCoinsPresenter;
import com.dorvinia.squeak.common.base.coins.view.RechargeSelectIconTextView;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.common.base.network.PbHeadHelper;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.common.base.utils.UmsAgentUtil;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.views.WebViewDialog;
import com.dorvinia.squeak.common.base.wallet.MyWalletManager;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentModelPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的金币
 */
@RouteNode(path = "/MyCoinsPage")
public class MyCoinsActivity extends BaseActivity implements IMyCoinsComponent.IView, View.OnClickListener, OnMoneyPayListener {
    /**
     * Page loaded into the agreement dialog, only the first time showDialog builds it.
     */
    private static final String AUTH_URL = "https://pages.example/app/staticPages/rechargeAgreement.html";

    private IconFontTextView iftvReturn;
    private TextView tvMyCoinsCount;//顶部剩余金币数
    private LinearLayout lyMyRecord;//购买记录入口
    private ImageView ivPortrait;//顶部头像
    private GridView gvProductList;//商品列表
    private GridView gvPaymentTypeList;//支付选项列表
    private TextView tvPay;//支付按钮
    /**
     * Created in onCreate after initView, so it is null while the views are being set up.
     */
    IMyCoinsComponent.IPresenter mPresenter;
    private CoinsProductAdapter coinsProductAdapter;
    private PaymentTypeAdapter paymentTypeAdapter;
    private LinearLayout llProtocol;
    private TextView tvProtocol;
    private RechargeSelectIconTextView rechargeSelectView;//充值选择
    /**
     * Set true right after pay() and whenever getPbHead is asked for a header; cleared when the
     * buy request fails, when the buy is cancelled, and when an order query is sent.
     */
    private boolean mIsPayRequest;//是否处于请求订单状态
    /**
     * Passed as the first argument of MoneyPay.pay to tag the request as a recharge.
     */
    public static final int WHAT_FOR_RECHARGE = 0x3;
    /**
     * Read only through getMoneyPay, which builds it and wires its callbacks on first use.
     */
    private MoneyPay mMoneyPay;
    /**
     * Built on first tap of the agreement row, then reused; its WebView is released in onDestroy.
     */
    private WebViewDialog webViewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coin);
        LinearLayout lyContent = findViewById(R.id.lyContent);
        // Adds the status bar height to the content's top padding and keeps the other three
        // paddings as laid out.
        lyContent.setPadding(lyContent.getPaddingLeft(),
                lyContent.getPaddingTop() + StatusBarUtil.getStatusBarHeight(this),
                lyContent.getPaddingRight(), lyContent.getPaddingBottom()
        );
        // Views and adapters must exist before the presenter is created and asked for products,
        // because its results are rendered straight into these adapters.
        initView();
        mPresenter = new MyCoinsPresenter(this);
        mPresenter.getCoinProducts();
        // Called here only to build MoneyPay and attach its callbacks before the first pay tap.
        getMoneyPay();
    }

    /**
     * 初始化View
     */
    private void initView() {
        iftvReturn = findViewById(R.id.iftvReturn);
        tvMyCoinsCount = findViewById(R.id.tvMyCoinsCount);
        lyMyRecord = findViewById(R.id.lyMyRecord);
        ivPortrait = findViewById(R.id.ivPortrait);
        gvProductList = findViewById(R.id.gvProductList);
        gvPaymentTypeList = findViewById(R.id.gvPaymentTypeList);
        tvPay = findViewById(R.id.tvPay);
        llProtocol = findViewById(R.id.llProtocol);
        tvProtocol = findViewById(R.id.tvProtocol);
        rechargeSelectView = findViewById(R.id.rechargeSelectView);

        lyMyRecord.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        iftvReturn.setOnClickListener(this);
        llProtocol.setOnClickListener(this);

        // Product grid starts empty; real data arrives later through renderProductList.
        List<ZYPaymentModelPtlbuf.coinProduct> products = new ArrayList<>();
        coinsProductAdapter = new CoinsProductAdapter(this, products);
        paymentTypeAdapter = new PaymentTypeAdapter(this);

        gvProductList.setAdapter(coinsProductAdapter);
        gvPaymentTypeList.setAdapter(paymentTypeAdapter);

        gvProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ZYPaymentModelPtlbuf.coinProduct product = (ZYPaymentModelPtlbuf.coinProduct) coinsProductAdapter.getItem(position);
                // The selection kept in the adapter is what the pay handler reads later, so it is
                // set before the presenter is told.
                coinsProductAdapter.setSelectProduct(product);
                mPresenter.onClickProductItem(product);
            }
        });
        gvPaymentTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ZYPaymentModelPtlbuf.paymentMethod paymentMethod = (ZYPaymentModelPtlbuf.paymentMethod) paymentTypeAdapter.getItem(position);
                // Same pattern as the product grid: the adapter keeps the chosen method for the
                // pay handler.
                paymentTypeAdapter.setSelectPaymentMethod(paymentMethod);
                mPresenter.onClickPaymentMethodItem(paymentMethod);
            }
        });
        initProtocolStr();
    }

    @Override
    public void setPresenter(IBasePresenter iBasePresenter) {

    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onLifeCycleDestroy() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.lyMyRecord) {
            Intent intent = new Intent(MyCoinsActivity.this, BuyRecordActivity.class);
            startActivity(intent);
            UmsAgentUtil.onEvent("EVENT_MY_MYCOIN_COINRECORD_CLICK");
        } else if (i == R.id.tvPay) {
            // Paying needs the agreement ticked. After that, fast repeat taps and taps while an
            // order is pending are ignored without a message, and an order is only built with a
            // network connection.
            if (rechargeSelectView.isSelect()) {
                //充值
                if (!ButtonUtils.isFastDoubleClick() && !mIsPayRequest) {
                    if (ModuleServiceUtil.HostService.module.isNetworkConnected()) {
                        ZYPaymentModelPtlbuf.paymentMethod paymentMethod = paymentTypeAdapter.getSelectPaymentMethod();
                        ZYPaymentModelPtlbuf.coinProduct coinProduct = coinsProductAdapter.getSelectProduct();
                        List<ProductIdCount> productIdCountList = new ArrayList<>();
                        // With no selected product the list stays empty and is still sent; with
                        // one selected it holds one entry with count 1 and that product's id and
                        // raw data.
                        if (coinProduct != null) {
                            ProductIdCount productIdCount = new ProductIdCount();
                            productIdCount.count = 1;
                            productIdCount.productId = coinProduct.getProduct().getId();
                            productIdCount.rawData = coinProduct.getProduct().getRawData();
                            productIdCountList.add(productIdCount);
                        }
                        long userId = ZySessionDbHelper.getSession().getSessionUid();
                        // getMoneyPay always returns an instance, so the error toast appears only
                        // when no payment method is selected.
                        if (getMoneyPay() != null && paymentMethod != null) {
                            getMoneyPay().pay(WHAT_FOR_RECHARGE, paymentMethod.getType(), ProductIdCountList.getJsonStr(new ProductIdCountList(productIdCountList)), userId, "");
                            // Set after pay() so the next tap is blocked until a callback clears
                            // it.
                            mIsPayRequest = true;
                            if (coinProduct != null) {
                                // Analytics event carrying how many coins the chosen product
                                // gives.
                                UmsAgentUtil.onEvent("EVENT_MY_MYCOIN_PAY_CLICK", "coinNum", coinProduct.getProduct().getCount());
                            }
                        } else {
                            showToast("参数异常");
                        }
                    } else {
                        showToast("网络异常");
                    }
                }
            } else {
                // Without the agreement ticked, no request is made and only a toast is shown.
                showToast("请先勾选同意充值协议");
            }
        } else if (i == R.id.iftvReturn) {
            finish();
        }else if (i == R.id.llProtocol) {
            // The agreement row opens the same dialog as showDialog below.
            showDialog();
        }
    }

    /**
     * Builds the dialog and loads the page once; later calls just show the existing dialog.
     */
    public void showDialog() {
        if (webViewDialog == null) {
            webViewDialog = new WebViewDialog(this, getString(R.string.recharge_auth_protocol_title));
            webViewDialog.loadUrl(AUTH_URL);
        }
        webViewDialog.show();
    }

    /**
     * 初始化充值协议
     */
    private void initProtocolStr() {
        String title = ResUtil.getString(R.string.agree_recharge_auth_protocol);
        SpannableString spnable = new SpannableString(title);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Underlines from index 2 to the end of the string.
        spnable.setSpan(underlineSpan, 2, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colors the last six characters. The string needs at least six characters or setSpan gets
        // a negative start; for a 12-character title the underline spans 2 to 12 and the color
        // spans 6 to 12.
        spnable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2f92")), title.length() - 6, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(spnable, TextView.BufferType.SPANNABLE);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends a wallet event when the screen closes, before the presenter is told to tear down.
        MyWalletManager.getInstance().sendWalletEvent();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (webViewDialog != null) {
            webViewDialog.releaseWebView();
        }
    }

    @Override
    public void renderUserInfo(User user) {
        // Skips loading when there is no user or no card image; otherwise it requests a 300 by 300
        // thumbnail.
        if (user != null && user.cardImage != null) {
            LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(user.cardImage, 300, 300), ivPortrait, ImageOptionsModel.myUserConverOptions);
        }
    }

    @Override
    public void renderMyCoinsCount(String myCoins) {
        tvMyCoinsCount.setText(myCoins);
    }

    @Override
    public void renderProductList(List<ZYPaymentModelPtlbuf.coinProduct> products, ZYPaymentModelPtlbuf.coinProduct defaultSelection) {
        // The adapter gets the list and its default selection together so the grid highlights it.
        coinsProductAdapter.updateProductList(products, defaultSelection);
        // Only for a non-empty list is the default passed to the presenter, just as if the user
        // had tapped it.
        if (products != null && products.size() > 0) {
            mPresenter.onClickProductItem(defaultSelection);
        }
    }

    @Override
    public void renderPaymentList(List<ZYPaymentModelPtlbuf.paymentMethod> paymentMethods, ZYPaymentModelPtlbuf.paymentMethod defaultSelection) {
        paymentTypeAdapter.updatePaymentList(paymentMethods, defaultSelection);
        if (paymentMethods != null && paymentMethods.size() > 0) {
            // The presenter is told about the first method in the list, while the adapter was
            // given defaultSelection.
            mPresenter.onClickPaymentMethodItem(paymentMethods.get(0));
        }
    }

    @Override
    public void renderPrice(String rmb) {
        String yuan = "¥";
        // For rmb "6" the button reads "立即支付¥6".
        tvPay.setText("立即支付" + yuan + rmb);
    }

    @Override
    public void buyCoinFinishSuccess() {
        // Posted to the main handler so the presenter may call this from any thread.
        ApplicationUtils.mMainHandler.post(new Runnable() {
            public void run() {
                getMoneyPay().cancelWaitPayingResult();
            }
        });
    }

    @Override
    public void showToast(final String toast) {
        // Posted like buyCoinFinishSuccess, so toasts always run on the main thread.
        ApplicationUtils.mMainHandler.post(new Runnable() {
            public void run() {
                ShowUtils.toast(toast);
            }
        });
    }

    /**
     * Creates MoneyPay with this activity as context and listener, then attaches the network and
     * prompt callbacks, all only once.
     */
    private MoneyPay getMoneyPay() {
        if (mMoneyPay == null) {
            mMoneyPay = new MoneyPay(this, this);
            //网络收发接口
            mMoneyPay.setOnMoneyPayCallback(new MoneyPay.OnMoneyPayCallback() {
                @Override
                public void onSendRequestBuy(ITRequestBuyScene reqResp) {
                    // Sends the buy request built by MoneyPay and, on success, returns the error
                    // fields and scene to MoneyPay.end so it can continue the payment.
                    CommonSceneWrapper.getInstance().sendITRequestBuy(reqResp).asObservable()
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SceneObserver<SceneResult<ZYPaymentBusinessPtlbuf.ResponseBuy>>() {
                                @Override
                                public void onSucceed(SceneResult<ZYPaymentBusinessPtlbuf.ResponseBuy> result) {
                                    Ln.i("SceneResult<ZYPaymentBusinessPtlbuf.ResponseBuy>");
                                    getMoneyPay().end(result.errType, result.errCode, result.errMsg, result.scene);
                                }

                                @Override
                                public void onFailed(BaseSceneWrapper.SceneException e) {
                                    super.onFailed(e);
                                    // Clears the pending flag so the user can retry, then stops
                                    // MoneyPay's wait and shows a network error on the main
                                    // thread.
                                    mIsPayRequest = false;
                                    ApplicationUtils.mMainHandler.post(new Runnable() {
                                        public void run() {
                                            getMoneyPay().cancelWaitPayingResult();
                                            ShowUtils.toast("网络异常");
                                        }
                                    });
                                }
                            });
                }

                @Override
                public void onCancelRequestBuy() {
                    // A cancelled buy frees the pay button.
                    mIsPayRequest = false;
                }

                @Override
                public void onSendOrderQuery(ITRequestOrderQueryScene reqResp) {
                    // The flag is cleared as soon as the order query is sent, before its answer
                    // arrives.
                    mIsPayRequest = false;
                    CommonSceneWrapper.getInstance().sendITRequestOrderQuery(reqResp)
                            .asObservable()
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SceneObserver<SceneResult<ZYPaymentBusinessPtlbuf.ResponseOrderQuery>>() {
                                @Override
                                public void onSucceed(SceneResult<ZYPaymentBusinessPtlbuf.ResponseOrderQuery> result) {
                                    Ln.i("SceneResult<ZYPaymentBusinessPtlbuf.ResponseOrderQuery>");
                                    // Does nothing when the result or its response is missing;
                                    // otherwise MoneyPay handles the response first.
                                    if (result != null && result.getResp() != null) {
                                        getMoneyPay().handleQueryOrderResponse(result.errType, result.errCode, result.errMsg, result.getResp());
                                        // When the returned order has status 2, the balance is
                                        // fetched again through getMyCoin(true).
                                        if (result.getResp().hasOrder() && result.getResp().getOrder().getStatus() == 2) {
                                            mPresenter.getMyCoin(true);
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(BaseSceneWrapper.SceneException e) {
                                    super.onFailed(e);
                                    // Query failures stop MoneyPay's wait and show the network
                                    // error toast, but leave mIsPayRequest as it is.
                                    ApplicationUtils.mMainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getMoneyPay().cancelWaitPayingResult();
                                            ShowUtils.toast("网络异常");
                                        }
                                    });
                                }
                            });
                }

                @Override
                public ZYBasicModelPtlbuf.head getPbHead() {
                    // Asking for a request header also marks a request as pending.
                    mIsPayRequest = true;
                    return PbHeadHelper.getPbHead();
                }
            });

            //下发信息处理
            mMoneyPay.setOnPromptCallback(new OnPromptCallback() {
                @Override
                public void onPrompt(int i, ZYBasicModelPtlbuf.prompt prompt, Context context) {
                    // Prompts sent by the server with payment responses are handed to PromptUtil.
                    PromptUtil.getInstance().parsePrompt(prompt);
                }
            });
        }
        return mMoneyPay;
    }

    @Override
    public void onMoneyPaySuccess() {
        // Success and failure here only log; the balance refresh happens in the order-query
        // callback.
        Ln.i("金币支付成功");
    }

    @Override
    public void onMoneyPayFail() {
        Ln.i("金币支付失败");
    }
}
