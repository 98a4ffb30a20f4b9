/*
 * Builds a developer debug screen whose rows open pickers, dialogs, a browser, a web page or a
 * room, or flip stored flags, all wired once when the activity is created. onCreate inflates the
 * layout and then calls initView, which finds every view and attaches its click or check listener.
 * initView ends by calling initIm5Switches for the two IM5 rows. Choices are written through the
 * analysis module service, shared preferences and AppPreferences rather than kept in fields. The
 * class also serves as a message send callback, and those callbacks only log.
 */
package com.dorvinia.squeak.common.base.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.IntentBuilder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.squeak.base.base.net.ServerEnv;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog;
import com.dorvinia.squeak.base.base.views.dialogs.DialogWrapper;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.js.WebViewActivity;
import com.dorvinia.squeak.common.base.route.Navigator;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.utils.PermissionUtil;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.AppPreferences;
import com.dorvinia.squeak.common.base.views.Header;
import com.dorvinia.squeak.common.base.views.MyGeneralItemView;

import io.reactivex.disposables.Disposable;

/**
 * Implements MessageCallback, so an instance can be handed to a message send as its callback; the
 * three callback methods at the end of the class only write log lines.
 */
public class DebugSettingActivity extends BaseActivity implements MessageCallback {

    private Header header;
    private MyGeneralItemView switchEnvironmentItem;
    private MyGeneralItemView environmentAnalysisItem;
    private MyGeneralItemView sendMsgItem;
    private MyGeneralItemView webViewItem;
    private MyGeneralItemView partyItem;
    private MyGeneralItemView filePermissionItem;
    private MyGeneralItemView voiceSdkItem;
    private MyGeneralItemView placeholderItem;
    private MyGeneralItemView im5EnvironmentItem;
    private MyGeneralItemView im5AbTestItem;

    private Disposable disposable;
    private int tapCountA = 0;
    private int tapCountB = 0;
    private int tapCountC = 0;
    /**
     * Views for the HTML preview: text typed into htmlInput is parsed and rendered into resultText
     * each time setHtmlView is tapped.
     */
    private TextView resultText;
    private EditText htmlInput;
    private TextView setHtmlView;
    private TextView appInfoText;

    private EditText chatIdInput;
    private Button sendMsgButton;

    /**
     * Must run after setContentView, because every findViewById here resolves against the inflated
     * layout; an id missing from that layout returns null and the setter call that follows would
     * throw. Each handler brackets its body with BlockTracer2 enter and exit calls using one
     * matching id, then reports the click to the tracking helper after exit.
     */
    private void initView() {
        BlockTracer2.enter(72339);
        header = (Header) findViewById(R.id.debug_setting_header);
        header.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(73136);
                finish();
                BlockTracer2.exit(73136);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        switchEnvironmentItem = findViewById(R.id.debug_switch_environment_item);
        // The server name is read once, at setup; nothing in this class refreshes the title after
        // a switch, so it shows the environment that was current when the screen opened.
        final String currentServerName = ServerEnv.getServerName(ServerEnv.getServer());
        switchEnvironmentItem.setTitle("切换环境 - 当前环境:" + currentServerName);
        CobraListeners.setOnClickListener(switchEnvironmentItem, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(58077);
                // The whole server picker is delegated to the host module with this activity as
                // context; this class never reads back the chosen server.
                ServiceLocator.HostServiceHolder.hostModuleService.showServerList(DebugSettingActivity.this);
                BlockTracer2.exit(58077);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        voiceSdkItem = findViewById(R.id.debug_switch_voice_sdk);
        CobraListeners.setOnClickListener(voiceSdkItem, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(69169);
                // The labels reach the dialog callback as which = 0, 1 and 2, in array order.
                String[] sdkTypes = {"声网", "DORIME", "服务器下发"};
                // showListDialog builds the list dialog and DialogWrapper pairs it with this
                // activity; the dialog is displayed through the wrapper's show call below.
                DialogWrapper dialogWrapper = new DialogWrapper(
                        DebugSettingActivity.this,
                        CommonDialog.showListDialog(DebugSettingActivity.this, "选择SDK", sdkTypes, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                BlockTracer2.enter(67286);
                                // only logs the choice, nothing is stored
                                Ln.d("showSDKList which=%s", which);
                                BlockTracer2.exit(67286);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }));
                dialogWrapper.show();
                BlockTracer2.exit(69169);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        environmentAnalysisItem = findViewById(R.id.debug_environment_analysis_item);
        CobraListeners.setOnClickListener(environmentAnalysisItem, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(57672);
                // Opens the environment-diagnosis page in whichever app handles ACTION_VIEW for an
                // http URI; if no app can handle it, startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("http://devops.internal.example/dns/");
                intent.setData(uri);
                startActivity(intent);
                BlockTracer2.exit(57672);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        webViewItem = findViewById(R.id.debug_webview_item);
        CobraListeners.setOnClickListener(webViewItem, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(60433);
                // A new EditText is created for each click and captured by the positive-button
                // listener, which reads its text only when the confirm button is pressed.
                final EditText urlInput = new EditText(DebugSettingActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(DebugSettingActivity.this);
                builder.setTitle("输入网址").setIcon(android.R.drawable.ic_dialog_alert)
                        .setView(urlInput).setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        BlockTracer2.enter(73723);
                        if (urlInput.getText() != null) {
                            // The full-screen checkbox is looked up in the activity layout at
                            // confirm time, so its state at that moment decides whether the page
                            // opens full screen; the URL is passed as typed and the title is
                            // fixed.
                            CheckBox cb_full_screen = (CheckBox) findViewById(R.id.cb_full_screen);
                            startActivity(WebViewActivity.intentFor(DebugSettingActivity.this, urlInput.getText().toString(), "标题", false, cb_full_screen.isChecked()));
                        }
                        BlockTracer2.exit(73723);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.show();
                BlockTracer2.exit(60433);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        partyItem = findViewById(R.id.debug_party_item);
        CobraListeners.setOnClickListener(partyItem, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(72572);
                // opens a fixed test room
                Navigator.openClubRoom(DebugSettingActivity.this, 5016103718630773887L);
                BlockTracer2.exit(72572);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        filePermissionItem = findViewById(R.id.debug_file_permission);
        CobraListeners.setOnClickListener(filePermissionItem, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(47946);
                PermissionUtil.requestSinglePermission(DebugSettingActivity.this, 100, PermissionUtil.PermissionEnum.WRITE_EXTERNAL_STORAGE);
                BlockTracer2.exit(47946);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        sendMsgItem = findViewById(R.id.debug_environment_send_msg_item);
        CobraListeners.setOnClickListener(sendMsgItem, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(69599);
                // The receiver picker is reached only while a logged-in session exists; otherwise
                // a toast posted on the main thread asks the user to log in first.
                if (ZySessionDbHelper.getSession().hasSession()) {
                    showReceiverList();
                } else {
                    ToastUtils2.showToastOnMain("请登录再测试！");
                }
                BlockTracer2.exit(69599);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        CheckBox cb_debug_cobub_switch = (CheckBox) findViewById(R.id.cb_debug_cobub_switch);
        // The checkbox mirrors the stored report policy: mode 1 checks it, and any other value,
        // such as 0, leaves it unchecked.
        int reportPolicyMode = ServiceLocator.AnalysisServiceHolder.analysisModuleService.getReportPolicyMode(this);
        cb_debug_cobub_switch.setChecked(reportPolicyMode == 1 ? true : false);
        // The listener is attached after setChecked, so restoring the initial state neither writes
        // the mode back nor sends a tracking event.
        cb_debug_cobub_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                BlockTracer2.enter(64322);
                // Checked writes mode 1 and unchecked writes 0, so after any toggle the stored
                // mode is one of these two values.
                if (isChecked) {
                    ServiceLocator.AnalysisServiceHolder.analysisModuleService.setReportPolicyMode(DebugSettingActivity.this, 1);
                } else {
                    ServiceLocator.AnalysisServiceHolder.analysisModuleService.setReportPolicyMode(DebugSettingActivity.this, 0);
                }
                BlockTracer2.exit(64322);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        Button button = (Button) findViewById(R.id.monkey);
        // isOpenMonkey is read once and captured by the lambda below, so it stays false for the
        // rest of this visit even after a tap stores true. A second tap in the same visit writes
        // true again and shows the first toast again; only a screen opened after the flag is set
        // takes the other branch.
        boolean isOpenMonkey = ApplicationContext.getSharedPreferences(Context.MODE_PRIVATE)
                .getBoolean("isOpenMonkey", false);
        if (!isOpenMonkey){
            ((Button) findViewById(R.id.monkey)).setText("点击开启monkey");
        } else {
            ((Button) findViewById(R.id.monkey)).setText("monkey已开启");
        }
        // the flag is only ever set here; there is no way to turn it off from this screen
        CobraListeners.setOnClickListener(button, v -> {
            BlockTracer2.enter(72344);
            if (!isOpenMonkey) {
                toast("小伙子，monkey 已打开，关闭请清除缓存");
                // commit writes the preference synchronously, so the flag is stored before the
                // button label changes.
                ApplicationContext.getSharedPreferences(Context.MODE_PRIVATE)
                        .edit().putBoolean("isOpenMonkey", true).commit();
                ((Button) findViewById(R.id.monkey)).setText("monkey已开启");
            } else {
                toast("小伙子，monkey 已打开，不要再点了");
            }
            BlockTracer2.exit(72344);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The info block mixes build values written into this class with values read when the
        // screen opens: the session uid, the device id and the host's network environment name.
        String netEnvName = ServiceLocator.HostServiceHolder.hostModuleService.getNetEnvName();
        String appInfo = "git： " + "6ef757c" + "\n" +
                "VERSION_CODE： " + 1 + "\n" +
                "VERSION_NAME： " + "1.0.0" + "\n" +
                "BUILD_TYPE： " + "release" + "\n" +
                "GIT_BRANCH： " + "master" + "\n" +
                "USER_ID:  " + ZySessionDbHelper.getSession().getSessionUid() + "\n" +
                "DEVICE_ID： " + MobileUtils.getDeviceId() + "\n" +
                "环境：  " + netEnvName;

        appInfoText = findViewById(R.id.debug_app_info);
        appInfoText.setText(appInfo);

        chatIdInput = findViewById(R.id.chat_id_input);


        sendMsgButton = findViewById(R.id.send_msg);
        CobraListeners.setOnClickListener(sendMsgButton, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        CobraListeners.setOnClickListener(findViewById(R.id.btn_jacoco), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(74060);
                // The upload runs on a new plain thread for each tap, so the UI thread is not
                // blocked while uploadJacoco runs. The toast is posted back through runOnUiThread
                // only after that call returns; if it throws, the thread ends and no toast
                // appears.
                new Thread() {
                    @Override
                    public void run() {
                        BlockTracer2.enter(74175);
                        super.run();
                        ServiceLocator.HostServiceHolder.hostModuleService.uploadJacoco();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BlockTracer2.enter(65281);
                                ToastUtils2.showToastOnMain("上传中，稍后请到testdata查看数据");
                                BlockTracer2.exit(65281);
                            }
                        });
                        BlockTracer2.exit(74175);
                    }
                }.start();
                BlockTracer2.exit(74060);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        resultText = findViewById(R.id.tvResult);
        htmlInput = findViewById(R.id.etHtml);
        setHtmlView = findViewById(R.id.tvSetHtml);
        CobraListeners.setOnClickListener(setHtmlView, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(76001);
                // Html.fromHtml turns the typed markup into styled text, dropping tags it does not
                // handle instead of showing them; empty input leaves the result blank.
                String html = htmlInput.getText().toString();
                resultText.setText(Html.fromHtml(html));
                BlockTracer2.exit(76001);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Called last, so its tracer span nests inside this method's span.
        initIm5Switches();
        BlockTracer2.exit(72339);
    }


    /**
     * Reached from the send-message row only when a session exists.
     */
    public void showReceiverList() {
    }

    /**
     * Static factory for callers that open this screen; the intent is built by IntentBuilder with
     * this class as its target.
     */
    public static Intent intentFor(Context context) {
        BlockTracer2.enter(72337);
        Intent intent = new IntentBuilder(context, DebugSettingActivity.class).build();
        BlockTracer2.exit(72337);
        return intent;
    }

    private void initIm5Switches() {
        BlockTracer2.enter(72340);
        im5EnvironmentItem = findViewById(R.id.debug_switch_im5_environment);
        CobraListeners.setOnClickListener(im5EnvironmentItem, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(75956);
                String[] type = {"product", "docker"};
                DialogWrapper dialogWrapper = new DialogWrapper(
                        DebugSettingActivity.this,
                        CommonDialog.showListDialog(DebugSettingActivity.this, "选择IM5 AppDns环境", type, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // The stored value is the picked index plus one; an index other
                                // than 0 or 1 leaves the stored environment as it was.
                                BlockTracer2.enter(66871);
                                Logz.tag("xxxx").d("mSwitchIM5EnvironmentView which" + which);
                                // product -> 1, docker -> 2
                                if (which == 0) {
                                    AppPreferences.setIm5Environment(1);
                                } else if (which == 1) {
                                    AppPreferences.setIm5Environment(2);
                                }
                                BlockTracer2.exit(66871);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }));
                dialogWrapper.show();
                BlockTracer2.exit(75956);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Same two-item picker as the row above, but it writes the abtest setting through
        // setIm5AbTest, so the two IM5 settings are chosen independently.
        im5AbTestItem = findViewById(R.id.debug_switch_im5_abtest);
        CobraListeners.setOnClickListener(im5AbTestItem, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(69034);
                String[] type = {"product", "docker"};
                DialogWrapper dialogWrapper = new DialogWrapper(
                        DebugSettingActivity.this,
                        CommonDialog.showListDialog(DebugSettingActivity.this, "选择IM5 abtest环境", type, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // The index mapping and the no-change case for other indexes match
                                // the environment picker above.
                                BlockTracer2.enter(62477);
                                Logz.tag("xxxx").d("mSwitchIM5ABTestView which" + which);
                                // product -> 1, docker -> 2
                                if (which == 0) {
                                    AppPreferences.setIm5AbTest(1);
                                } else if (which == 1) {
                                    AppPreferences.setIm5AbTest(2);
                                }
                                BlockTracer2.exit(62477);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }));
                dialogWrapper.show();
                BlockTracer2.exit(69034);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        BlockTracer2.exit(72340);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BlockTracer2.enter(72338);
        // super.onCreate comes first, then setContentView, then initView, because initView looks
        // up views that exist only once the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_debug_setting);

        initView();
        BlockTracer2.exit(72338);
    }

    /**
     * None of the three callbacks touches a view, so the thread they are called on does not matter
     * to this class.
     */
    @Override
    public void onAttached(IMessage message) {
        BlockTracer2.enter(72341);
        Ln.d("onAttached message=%s", message);
        BlockTracer2.exit(72341);
    }

    @Override
    public void onSuccess(IMessage message) {
        BlockTracer2.enter(72342);
        Ln.d("onSuccess message=%s", message);
        BlockTracer2.exit(72342);
    }

    @Override
    public void onError(IMessage message, int errType, int errCode, String msg) {
        BlockTracer2.enter(72343);
        Ln.d("onError message=%s,errorCode=%s", message, errCode);
        BlockTracer2.exit(72343);
    }
}
