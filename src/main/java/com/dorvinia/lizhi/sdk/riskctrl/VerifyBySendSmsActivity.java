/*
 * Runs a risk-control check in which the user sends a given SMS. onCreate reads a token and HTTP
 * headers from the intent, fetches the SMS details and shows them; the user opens the SMS app
 * prefilled with them, then taps to submit, and a successful submit closes the page. Visibility of
 * the content and error pages is driven through pageStateSubject, which feeds showPageState.
 * resultSubject reports one load outcome per page to RDSAgent: 0 when the SMS details are bound, 1
 * on a failed or errored fetch or when the page is destroyed first. Every Rx subscription lives in
 * disposables and is disposed in onDestroy.
 */
package com.dorvinia.lizhi.sdk.riskctrl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dorvinia.lizhi.sdk.http.rx.RxResponseListener;
import com.dorvinia.lizhi.sdk.http.rx.RxTransformers;
import com.dorvinia.lizhi.sdk.riskctrl.model.VerifySmsBean;
import com.dorvinia.lizhi.sdk.riskctrl.util.DialogHelper;
import com.dorvinia.lizhi.sdk.riskctrl.util.RiskEventBean;
import com.dorvinia.lizhi.sdk.riskctrl.service.RiskCtrlServiceApi;
import com.dorvinia.lizhifm.rds.RDSAgent;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.SingleSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 通过发送短信完成风控验证
 * <p>
 * 使用者要保证触发验证时已具备验证Token
 */
public class VerifyBySendSmsActivity extends AppCompatActivity {

    private final static String TAG = VerifyBySendSmsActivity.class.getSimpleName();

    // 页面UI状态
    public static final int PAGE_STATE_INVALID = 1; // 请求异常
    public static final int PAGE_STATE_FAILED = 2;  // 请求失败
    public static final int PAGE_STATE_CONTENT = 3; // 获取短信成功

    // content
    private ViewGroup contentView;
    private FrameLayout backButton;
    private TextView phoneNumView;
    private TextView smsContentView;
    private TextView smsReceiverView;
    private Button sendSmsButton;
    private TextView smsSentView;

    // network error
    private ViewGroup networkErrorPage;
    private ImageView networkErrorIcon;
    private TextView networkErrorTip;
    private Button retryButton;

    /**
     * Created in bindViews; back can cancel it but touches outside cannot. It is shown for both
     * the fetch and the submit.
     */
    private ProgressDialog progressDialog;

    /**
     * Collects the timeout timer, the fetch and submit requests and both subject subscriptions, so
     * onDestroy can cancel them together.
     */
    private CompositeDisposable disposables;
    /**
     * Holds the latest PAGE_STATE_* value; its one subscriber, added in bindListeners, passes each
     * value to showPageState.
     */
    private io.reactivex.subjects.BehaviorSubject<Integer> pageStateSubject;
    /**
     * A SingleSubject delivers only its first onSuccess, so only the first of the 0 or 1 values
     * offered on this page is ever posted.
     */
    private SingleSubject<Integer> resultSubject;

    private RiskEventBean eventParams;

    /**
     * Set only by a fetch that returned non-null data; bindSmsInfo and openSmsApp read it.
     */
    private VerifySmsBean verifySms;
    /**
     * Falls back to 0 when the extra is absent. It is sent with both the fetch and the submit, and
     * it goes into the event timestamp.
     */
    private long verifyToken;

    /**
     * Filled from the intent in onCreate and sent with every request from this page.
     */
    private Map<String, String> headers = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        BlockTracer2.start(24745);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_verify_by_sms);

        // Created first, because the result subscription, bindListeners and sendVerifySms below
        // all use them.
        disposables = new CompositeDisposable();
        pageStateSubject = io.reactivex.subjects.BehaviorSubject.create();
        resultSubject = SingleSubject.create();

        // extra parameters
        verifyToken = getIntent().getLongExtra("INTENT_KEY_VERIFY_TOKEN", 0);

        try {
            // The local map shadows the field. A missing extra, an empty map or a value that is
            // not a Map all end in the catch below, which rethrows an IllegalArgumentException, so
            // onCreate fails instead of sending requests without headers. The entries are copied
            // into the field by putAll.
            Map<String, String> headers = (Map<String, String>)getIntent().getSerializableExtra("INTENT_KEY_HTTP_HEADERS");
            if (null == headers || headers.size() <= 0) {
                BlockTracer2.end(24745);
                throw new IllegalArgumentException("header can no be null.");
            }
            this.headers.putAll(headers);
        } catch (Exception e) {
            e.printStackTrace();
            BlockTracer2.end(24745);
            throw new IllegalArgumentException("header is not match Map<String, String>", e);
        }

        // Type 1 is the SMS check (RiskCtrlUtils.startVerify); the token goes in the timestamp
        // field, as in GeetestVerifier.
        eventParams = new RiskEventBean().withType(1).withTimestamp(verifyToken);

        // Runs once, on the first outcome: the result is stored on eventParams and posted as a
        // single EVENT_SUPPORT_RISK_LOAD event.
        disposables.add(resultSubject.subscribe(r -> {
            BlockTracer2.start(24764);
            // all post state 1: failed 0:success
            eventParams.withResult(r);

            RDSAgent.postEvent(this, "EVENT_SUPPORT_RISK_LOAD", eventParams.toJson4());
            BlockTracer2.end(24764);
        }));

        // Views must be bound before the listeners use them and before sendVerifySms shows the
        // dialog. Listeners come before the fetch so that pageStateSubject already has its
        // subscriber when the first state is pushed.
        bindViews();
        bindListeners();

        sendVerifySms();
        BlockTracer2.end(24745);
    }

    @Override
    protected void onResume() {
        BlockTracer2.start(24757);
        super.onResume();
        BlockTracer2.end(24757);
    }

    @Override
    protected void onDestroy() {
        BlockTracer2.start(24758);
        super.onDestroy();
        // Reports failure for a page closed before any outcome; if 0 or 1 was already delivered,
        // this call is ignored. It runs before dispose so the posting subscription is still live.
        resultSubject.onSuccess(1);
        disposables.dispose();
        BlockTracer2.end(24758);
    }

    private void bindViews() {
        BlockTracer2.start(24746);
        contentView = findViewById(R.id.verify_sms_content);
        backButton = findViewById(R.id.back);
        phoneNumView = findViewById(R.id.phone_num);
        smsContentView = findViewById(R.id.sms_content);
        smsReceiverView = findViewById(R.id.sms_receiver);
        sendSmsButton = findViewById(R.id.send_sms);
        smsSentView = findViewById(R.id.sms_sent);

        networkErrorPage = findViewById(R.id.network_error_page);
        networkErrorIcon = findViewById(R.id.network_error_icon);
        networkErrorTip = findViewById(R.id.network_error_tip);
        retryButton = findViewById(R.id.retry_connect_btn);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在获取数据…");
        BlockTracer2.end(24746);
    }

    /**
     * Each click runs its action first and is then reported through trackViewOnClick.
     */
    private void bindListeners() {
        BlockTracer2.start(24747);
        CobraListeners.setClickListener(backButton, v -> {
            BlockTracer2.start(24763);
            finish();
            BlockTracer2.end(24763);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        CobraListeners.setClickListener(sendSmsButton, v -> {
            BlockTracer2.start(24762);
            openSmsApp();
            BlockTracer2.end(24762);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        CobraListeners.setClickListener(smsSentView, v -> {
            BlockTracer2.start(24761);
            submitVerify();
            BlockTracer2.end(24761);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Retry repeats the whole fetch, with a new spinner and a new timeout timer.
        CobraListeners.setClickListener(retryButton, v -> {
            BlockTracer2.start(24760);
            sendVerifySms();
            BlockTracer2.end(24760);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        disposables.add(pageStateSubject.subscribe(his -> {
            showPageState(his);
        }));
        BlockTracer2.end(24747);
    }

    /**
     * INVALID and FAILED differ only in icon and text. Any other value, including unknown ones,
     * hides the error page and shows the content.
     */
    private void showPageState(int state) {
        BlockTracer2.start(24749);
        switch (state) {
            case PAGE_STATE_INVALID:
                networkErrorPage.setVisibility(ViewGroup.VISIBLE);
                contentView.setVisibility(ViewGroup.GONE);
                networkErrorIcon.setImageDrawable(getResources().getDrawable(R.drawable.network_error_invalid));
                networkErrorTip.setText(getResources().getText(R.string.network_error_invalid));
                break;
            case PAGE_STATE_FAILED:
                networkErrorPage.setVisibility(ViewGroup.VISIBLE);
                contentView.setVisibility(ViewGroup.GONE);
                networkErrorIcon.setImageDrawable(getResources().getDrawable(R.drawable.network_error_failed));
                networkErrorTip.setText(getResources().getText(R.string.network_error_failed));
                break;
            case PAGE_STATE_CONTENT:
            default:
                networkErrorPage.setVisibility(ViewGroup.GONE);
                contentView.setVisibility(ViewGroup.VISIBLE);
                break;
        }
        BlockTracer2.end(24749);
    }

    /**
     * Fetches the SMS details; every callback path dismisses the spinner and cancels the timeout
     * toast before it sets the page state. For example, a success that carries null data goes
     * through onError(-1, ...), so the page shows PAGE_STATE_INVALID and result 1 is offered.
     */
    private void sendVerifySms() {
        BlockTracer2.start(24754);
        if (null != progressDialog) progressDialog.show();

        // shows a hint if no response arrives within 2 seconds
        final Disposable timeoutRes = Observable.timer(2, TimeUnit.SECONDS)
            .compose(RxTransformers.newTransformer())
            .subscribe(r -> {
                BlockTracer2.start(24759);
                Toast.makeText(this, R.string.network_timeout_tip, Toast.LENGTH_SHORT).show();
                BlockTracer2.end(24759);
            });
        // The toast appears only if no callback has disposed the timer within 2 seconds; keeping
        // it in disposables stops it after onDestroy.
        disposables.add(timeoutRes);

        // The request's Disposable is kept so that leaving the page cancels it.
        disposables.add(RiskCtrlServiceApi.fetchVerifySms(verifyToken, headers, new RxResponseListener<VerifySmsBean>() {

            @Override
            public void onSuccess(VerifySmsBean data) {
                BlockTracer2.start(24659);
                handleSendSmsResult(data);
                BlockTracer2.end(24659);
            }

            @Override
            public void onFailed(int code, String message) {
                BlockTracer2.start(24657);
                if (null != progressDialog) progressDialog.dismiss();
                timeoutRes.dispose();

                // A failure code shows the failed page, whose retry button calls sendVerifySms
                // again.
                pageStateSubject.onNext(PAGE_STATE_FAILED);

                // post result
                resultSubject.onSuccess(1);
                BlockTracer2.end(24657);
            }

            @Override
            public void onError(int code, String message) {
                BlockTracer2.start(24658);
                if (null != progressDialog) progressDialog.dismiss();
                timeoutRes.dispose();

                // Transport errors and null data both end here, showing the invalid page.
                pageStateSubject.onNext(PAGE_STATE_INVALID);

                // post result
                resultSubject.onSuccess(1);
                BlockTracer2.end(24658);
            }

            public void handleSendSmsResult(VerifySmsBean data) {
                BlockTracer2.start(24656);
                if (null != progressDialog) progressDialog.dismiss();
                timeoutRes.dispose();

                if (null != data) {
                    // Stored before bindSmsInfo, which reads the sender, content and receiver from
                    // it.
                    verifySms = data;

                    // sms info bind
                    bindSmsInfo();
                    // 显示界面内容
                    pageStateSubject.onNext(PAGE_STATE_CONTENT);

                    BlockTracer2.end(24656);
                    return;
                }

                // error
                onError(-1, "获取数据失败");
                BlockTracer2.end(24656);
            }
        }));
        BlockTracer2.end(24754);
    }

    private void bindSmsInfo() {
        BlockTracer2.start(24753);
        phoneNumView.setText(String.format(getResources().getString(R.string.verify_sms_show_phone_num), verifySms.getSender()));
        smsContentView.setText(verifySms.getContent());
        smsReceiverView.setText(verifySms.getReceiver());

        // Only the first outcome counts. For example, if the first fetch fails, 1 is posted; a
        // later retry that succeeds then offers 0, which is ignored.
        resultSubject.onSuccess(0);
        BlockTracer2.end(24753);
    }

    /**
     * Submits with the same token and headers. On success the page shows a toast and finishes. On
     * a failure code, a dialog with the message appears only when the message is non-empty. On an
     * error, a toast is shown and the page stays open for another try.
     */
    private void submitVerify() {
        BlockTracer2.start(24756);
        if (null != progressDialog) {
            progressDialog.show();
        }

        disposables.add(RiskCtrlServiceApi.submitVerifySms(verifyToken, headers, new RxResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                BlockTracer2.start(24677);
                handleVerifyResult(data);
                BlockTracer2.end(24677);
            }

            @Override
            public void onFailed(int code, String message) {
                BlockTracer2.start(24675);
                if (null != progressDialog) progressDialog.dismiss();

                // With a null or empty message, this failure only dismisses the spinner and leaves
                // the page as it was.
                if (null != message && message.length() > 0) {
                    DialogHelper.createCommonDialog(VerifyBySendSmsActivity.this,
                        null, message, "下次再说", () -> {
                            finish();
                        }, "重新发送", () -> {
                        }, null, true).show();
                }
                BlockTracer2.end(24675);
            }

            @Override
            public void onError(int code, String message) {
                BlockTracer2.start(24676);
                if (null != progressDialog) progressDialog.dismiss();

                Toast.makeText(VerifyBySendSmsActivity.this, "网络开小差了…", Toast.LENGTH_SHORT).show();
                BlockTracer2.end(24676);
            }

            public void handleVerifyResult(String data) {
                BlockTracer2.start(24674);
                // The returned String is not used; reaching onSuccess is enough to count the check
                // as passed.
                if (null != progressDialog) progressDialog.dismiss();

                // show success
                Toast.makeText(VerifyBySendSmsActivity.this, R.string.verify_success, Toast.LENGTH_SHORT).show();

                // finish page
                finish();
                BlockTracer2.end(24674);
            }
        }));
        BlockTracer2.end(24756);
    }

    private void openSmsApp() {
        BlockTracer2.start(24750);
        // Needs verifySms, set by a successful fetch; the button's page is hidden until then.
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+verifySms.getReceiver()));
        // smsto: sets the recipient, and sms_body is the extra SMS apps commonly read to prefill
        // the text.
        smsIntent.putExtra("sms_body", verifySms.getContent());
        startActivity(smsIntent);
        BlockTracer2.end(24750);
    }
}
