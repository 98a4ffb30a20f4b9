package com.dorvinia.squeak.zhiya_login.shanyan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.utils.ViewUtils2;
import com.dorvinia.squeak.base.tracking.AnalyticsTracker;
import com.dorvinia.squeak.common.base.utils.TrackEventLogger;
import com.dorvinia.squeak.zhiya_login.R;

/**
 * Builds the one-click login and bind-phone dialogs. Each call inflates a fresh layout and returns
 * a new ShanYanUIConfig. The listener may be null; clicks then only record tracking.
 */
public class ShanYanDialogs {

    public static ShanYanUIConfig createAutoLoginDialog(Context context, ActionListener singleActionListener) {
        BlockTracer2.begin(46452);
        Drawable loginBtnBg = context.getResources()
                .getDrawable(R.drawable.selector_phone_login_btn);
        Drawable returnImgDrawable = context.getResources().getDrawable(R.drawable.btn_return);

        // Inflated with the application context and a null parent. The activity theme is not
        // applied, and the root's layout_ attributes are dropped.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater
                .from(context.getApplicationContext()).inflate(R.layout.layout_auto_login, null);

        // In every click handler the tracer block closes before SensorsDataAutoTrackHelper records
        // the click.
        CobraListeners.setClickListener(relativeLayout.findViewById(R.id.swapPhone),  view -> {
            BlockTracer2.begin(46470);
            if (null != singleActionListener) {
                singleActionListener.onClickSawpPhoneLogin(view.getContext());
            }
            TrackEventLogger.logElementEvent(view, "更换手机号码", "一键登录页", "log_register");
            BlockTracer2.end(46470);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Returns false so the long press is not consumed. On release, the normal swapPhone click
        // can still fire as well.
        CobraListeners.setLongClickListener(relativeLayout.findViewById(R.id.swapPhone),  view -> {
            BlockTracer2.begin(46468);
            if (null != singleActionListener) {
                singleActionListener.onDebugPage(view.getContext());
            }
            BlockTracer2.end(46468);
            return false;
        });
        CobraListeners.setClickListener(relativeLayout.findViewById(R.id.rl_wechat_login),  view -> {
            BlockTracer2.begin(46467);
            if (null != singleActionListener) {
                singleActionListener.onClickWeiXin(view.getContext());
            }
            BlockTracer2.end(46467);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        CobraListeners.setClickListener(relativeLayout.findViewById(R.id.rl_qq_login),  view -> {
            BlockTracer2.begin(46466);
            if (null != singleActionListener) {
                singleActionListener.onClickQQ(view.getContext());
            }
            BlockTracer2.end(46466);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Screen width converted to dp; the builder values below are dp-based. On a 360 dp wide
        // screen, width - 106 gives 254.
        int width = ViewUtils2
                .pxToDp(context, ViewUtils2.getCachedScreenWidth(context));

        ShanYanUIConfig dialog = new ShanYanUIConfig.Builder().t2(
                "").I1(true).J1(true).f2(true)
                .P1(0f).R1(true)
                .x3(true)
                .D2(ResUtil.getColor(R.color.color_ffffff_90))
                .E2(28)
                .x2(32)
                .y2(308).Z1("一键登录")
                .b2(ResUtil.getColor(R.color.color_ffffff))
                .c2(14).a2(true).d2(width - 106).U1(44).W1(232)
                .V1(loginBtnBg)
                .D2(ResUtil.getColor(R.color.white))
                .O1(ResUtil.getDrawable(R.mipmap.ic_privacy_selected))
                .y3(ResUtil.getDrawable(R.mipmap.ic_privacy_unselected))
                .C1("用户服务协议", "https://www.appsite.example/h5-agreement/userServiceAgreement.html")
                .E1("隐私政策", "https://www.appsite.example/h5-agreement/privacyAgreement.html")
                .b3("同意",
                        "和",
                        "以及",
                        "", "")
                .V2(113)
                .B1(Color.parseColor("#676767"),
                        Color.parseColor("#E5E5E5")).a3(false)
                .e3(12).p3(false)
                .q3(290).W2(true)
                .u3(ResUtil.getColor(R.color.white_40))
                .i3(true)
                .F2(true)
                .K2(ResUtil.getColor(R.color.color_202026))
                .T2(ResUtil.getColor(R.color.white))
                .w3(ResUtil.getColor(R.color.color_202026))
                .S1(true)
                .x3(false)
                .x1(relativeLayout, false, false, null)
                .N1(12, 12)
                .L1(10, 0, 10, 19)
                .z1();
        BlockTracer2.end(46452);
        return dialog;
    }

    /**
     * Thin traced wrapper around ViewUtils2.dpToPx.
     */
    private static int dpToPx(int dp) {
        BlockTracer2.begin(46460);
        int i = ViewUtils2.dpToPx(dp);
        BlockTracer2.end(46460);
        return i;
    }

    public static ShanYanUIConfig createBindPhoneDialog(Context context, ActionListener singleActionListener) {
        BlockTracer2.begin(46458);
        int width = ViewUtils2.pxToDp(context, ViewUtils2.getCachedScreenWidth(context));
        int height = ViewUtils2.pxToDp(context, ViewUtils2.getCachedScreenWidth(context));
        Drawable dialogBg = context.getResources()
                .getDrawable(R.drawable.common_bottom_dialog_bg);
        Drawable returnImgDrawable = context.getResources()
                .getDrawable(R.drawable.selector_phone_login_btn);
        dialogBg.setBounds(0, 0, width, dpToPx(232));

        // Unlike the auto-login layout, this one is inflated with the caller's context, so that
        // context's theme applies.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_auto_bing, null);

        CobraListeners.setClickListener(relativeLayout.findViewById(R.id.swapPhone),  view -> {
            BlockTracer2.begin(46465);
            if (null != singleActionListener) {
                singleActionListener.onClickSawpPhoneBind(view.getContext());

                // The event is only sent when a listener is present.
                app.analytics.UmsAgent.onEvent(context, " 绑定手机-一键绑定", "party");
            }
            BlockTracer2.end(46465);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        CobraListeners.setClickListener(relativeLayout.findViewById(R.id.login_bind_phone_close),  view -> {
            BlockTracer2.begin(46462);
            if (null != singleActionListener) {
                // onClose receives the context passed to this method, not the clicked view's
                // context.
                singleActionListener.onClose(context);
            }
            BlockTracer2.end(46462);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(-1, -2);
        imgParams.width = ViewUtils2.dpToPx(208.0F);
        // Values here derive from the dp screen width: on a 360 dp screen, width - 40 is 320 and
        // width / 2 is 180.
        ShanYanUIConfig dialog = new ShanYanUIConfig.Builder().A1("", "")
                .I1(true)
                .R1(true)
                .F1(dialogBg)
                .r2(true)

                .f2(true)
                .D2(ResUtil.getColor(R.color.common_normal_text_color))
                .E2(28)
                .y2(84).Z1("一键绑定")
                .b2(ResUtil.getColor(R.color.common_normal_text_color))
                .c2(14).a2(false).d2(width - 40).U1(44).W1(16)
                .V1(returnImgDrawable)
                .Q1(true, width, 208, width / 2, 0,
                        true)
                .u3(ResUtil.getColor(R.color.transparent))
                .b3("",
                        "",
                        "",
                        "", "").j3(0).o3(8)
                .V2(0).e3(8).B1(ResUtil.getColor(R.color.transparent),
                        ResUtil.getColor(R.color.transparent))
                .K1(true)
                .a3(true)

                .p3(true)
                .i3(true)


                .x1(relativeLayout, false, false, null)
                .N1(9, 9)
                .L1(0, 0, 3, 0)
                .z1();
        BlockTracer2.end(46458);
        return dialog;
    }

}
