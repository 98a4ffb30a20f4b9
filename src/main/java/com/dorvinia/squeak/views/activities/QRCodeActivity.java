/*
 * Scans QR codes with the camera and acts on the first usable result. onCreate builds the views
 * and asks PermissionUtil for camera access; the scanner view is created either right away or
 * later from onRequestPermissionsResult once access is granted. Each decoded text reaches
 * onQRCodeRead, which passes it to handleQRCodeContent: accepted URLs with a clientaction query
 * parameter become an Action that ActionRouter runs, and other accepted URLs open in
 * WebViewActivity. A handled result closes the screen and any other result shows a toast, while
 * onPause and onResume stop and restart the camera. Every method pairs BlockTracer2.enter with
 * exit under one id on each return path.
 */
package com.dorvinia.squeak.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.sdk.platformtools.IntentBuilder;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.base.models.bean.scenedata.Action;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.badge.ToastUtils;
import com.dorvinia.squeak.common.base.action.ActionRouter;
import com.dorvinia.squeak.common.base.js.WebViewActivity;
import com.dorvinia.squeak.common.base.utils.PermissionUtil;
import com.dorvinia.squeak.common.base.views.Header;
import com.dorvinia.squeak.qrcodereaderview.QRCodeReaderView;

import com.luojilab.router.facade.annotation.RouteNode;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@RouteNode(path = "/QRCodeActivity")
public class QRCodeActivity extends BaseActivity implements QRCodeReaderView.OnQRCodeReadListener, View.OnClickListener {

    static final private String TAG = "QRCodeActivity";
    /**
     * Query parameter whose value holds URL-encoded JSON describing an Action to route.
     */
    static final private String CLIENT_ACTION_PARAM = "clientaction";
    /**
     * Request code passed to PermissionUtil; onRequestPermissionsResult reacts only to results
     * that carry this value.
     */
    static final private int REQUEST_CODE_CAMERA = 101;

    /**
     * Stays null until startCameraScanner runs, so it also marks whether the scanner has been
     * started; onPause and onResume check it before touching the camera.
     */
    private QRCodeReaderView qrCodeReaderView;

    private ViewGroup cameraLayout;
    private TextView tipsText;
    private TextView cancelButton;
    private Header header;

    /**
     * Set after the first successfully handled code so that further reads delivered before the
     * activity finishes are ignored.
     */
    private boolean resultHandled = false;

    private void initView() {
        BlockTracer2.enter(3384);
        header = findViewById(R.id.header);
        cameraLayout = findViewById(R.id.qr_camera_layout);
        tipsText = findViewById(R.id.qr_tips);
        cancelButton = findViewById(R.id.tv_qr_cancel);
        // The cancel button is routed to this activity's onClick, which finishes the screen.
        CobraListeners.setOnClickListener(cancelButton, this);
        BlockTracer2.exit(3384);
    }

    public static Intent intentFor(Context context) {
        BlockTracer2.enter(3382);
        Intent intent = new IntentBuilder(context, QRCodeActivity.class).build();
        BlockTracer2.exit(3382);
        return intent;
    }

    private boolean handleQRCodeContent(String content) {
        BlockTracer2.enter(3392);
        if (TextUtils.isEmpty(content)) {
            BlockTracer2.exit(3392);
            return false;
        }
        //判断是否为链接
        URL url = null;
        try {
            // The custom handler lets the URL constructor accept schemes that have no registered
            // handler, such as clientaction; no connection is ever opened, so openConnection just
            // returns null.
            url = new URL(null, content, new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return null;
                }
            });
        } catch (MalformedURLException e) {
            // Ignoring malformed URLs
            e.printStackTrace();
        }
        if (url == null || (!url.getProtocol().equals("http") && !url.getProtocol().equals("https") && !url.getProtocol().equals("clientaction"))) {
            BlockTracer2.exit(3392);
            return false;
        }
        //处理链接
        try {
            // Any exception thrown while reading the query or handling the parameter below lands
            // in the outer catch and yields false.
            Map<String, String> params = TextUtils.convertQueryStringToMap(url.getQuery());
            if (params.containsKey(CLIENT_ACTION_PARAM)) {
                String value = params.get(CLIENT_ACTION_PARAM);
                JSONObject actionJO = null;
                try {
                    // The parameter value is URL-decoded once more before JSON parsing; a null or
                    // malformed value leaves actionJO null and the method returns false.
                    actionJO = new JSONObject(URLDecoder.decode(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (actionJO != null) {
                    Action action = null;
                    try {
                        action = Action.parseJson(actionJO, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (action != null) {
                        // Routing uses this activity as context and runs before the caller
                        // finishes the activity.
                        ActionRouter.getInstance().action(action, this, "");
                    } else {
                        BlockTracer2.exit(3392);
                        return false;
                    }
                } else {
                    BlockTracer2.exit(3392);
                    return false;
                }
                BlockTracer2.exit(3392);
                return true;
            }
        } catch (Exception e) {
            BlockTracer2.exit(3392);
            return false;
        }
        // Reached only when the URL has no clientaction parameter: the raw scanned text is opened
        // as a web page, and the read counts as handled.
        startActivity(WebViewActivity.intentFor(this, content, "", false, true));
        BlockTracer2.exit(3392);
        return true;
    }

    private void setupHeader() {
        BlockTracer2.enter(3385);
        header.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(288);
                finish();
                BlockTracer2.exit(288);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        BlockTracer2.exit(3385);
    }

    private boolean hasCameraPermission() {
        BlockTracer2.enter(3391);
        boolean granted = PermissionChecker.checkSelfPermission(this, "android.permission.CAMERA")
                == PermissionChecker.PERMISSION_GRANTED;
        BlockTracer2.exit(3391);
        return granted;
    }

    private void startCameraScanner() {
        BlockTracer2.enter(3386);
        if (qrCodeReaderView != null) {
            BlockTracer2.exit(3386);
            return;
        }
        // The reader view is created once and added to cameraLayout; the early return above stops
        // a later permission callback from adding a second reader.
        qrCodeReaderView = new QRCodeReaderView(this);
        cameraLayout.addView(qrCodeReaderView);
        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.setAutofocusInterval(1000L);
        qrCodeReaderView.setTorchEnabled(true);
        qrCodeReaderView.setBackCamera();
        qrCodeReaderView.setOnQRCodeReadListener(this);
        qrCodeReaderView.startCamera();
        BlockTracer2.exit(3386);
    }

    @Override
    public void onCameraOpenFailed() {
        BlockTracer2.enter(3388);
        tipsText.setText(R.string.qr_code_error_guide);
        BlockTracer2.exit(3388);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        BlockTracer2.enter(3394);
        if (v.getId() == R.id.tv_qr_cancel) {
            finish();
        }
        BlockTracer2.exit(3394);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BlockTracer2.enter(3383);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        initView();
        setupHeader();
        // When this returns false, the error guide stays on screen until
        // onRequestPermissionsResult arrives with REQUEST_CODE_CAMERA.
        if (PermissionUtil.requestSinglePermission(this, REQUEST_CODE_CAMERA, PermissionUtil.PermissionEnum.CAMERA)) {
            startCameraScanner();
        } else {
            onCameraOpenFailed();
        }
        BlockTracer2.exit(3383);
    }

    @Override
    protected void onPause() {
        BlockTracer2.enter(3390);
        super.onPause();
        // Releases the camera while the screen is in the background; onResume restarts it only if
        // the scanner was created.
        if (qrCodeReaderView != null) {
            qrCodeReaderView.stopCamera();
        }
        BlockTracer2.exit(3390);
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        BlockTracer2.enter(3387);
        if (resultHandled) {
            BlockTracer2.exit(3387);
            return;
        }
        // On success the flag is set before finish, so reads arriving in the meantime stop at the
        // guard above; a failed read leaves the flag false and scanning continues.
        if (handleQRCodeContent(text)) {
            resultHandled = true;
            finish();
        } else {
            ToastUtils.showToastRes(this, R.string.qr_code_error_toast);
        }
        BlockTracer2.exit(3387);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BlockTracer2.enter(3393);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            // A denial shows a toast pointing to system settings and leaves the scanner unstarted.
            // Any other outcome, including an empty result array, starts the scanner and replaces
            // the error text with the normal guide.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils2.showToastOnMain(getString(R.string.app_q_r_code_activity_there_is_no_camera_privilege_please_open_it_in_system_settings));
            } else {
                startCameraScanner();
                tipsText.setText(R.string.qr_code_guide);
            }
        }
        BlockTracer2.exit(3393);
    }

    @Override
    protected void onResume() {
        BlockTracer2.enter(3389);
        super.onResume();
        if (qrCodeReaderView != null) {
            qrCodeReaderView.startCamera();
        }
        BlockTracer2.exit(3389);
    }
}
