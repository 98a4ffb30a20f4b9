/*
 * Builds two ShanYanUIConfig screens: a full one-click login page and a bind-phone dialog. Each
 * method inflates its own custom layout, wires that layout's buttons to the given ActionListener,
 * measures the cached screen width in dp to size the action button, and passes the layout to the
 * builder through addCustomView. Clicks run the listener callback inside a tracer block and then
 * report the view click to Sensors Data. No state is kept between calls, so each returned config
 * is independent.
 */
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

    /**
     * Login page: the custom view offers swap-phone and two third-party login buttons, and only
     * the swap-phone click also logs a TrackEventLogger element event.
     */
    public static ShanYanUIConfig createAutoLoginDialog(Context context, ActionListener singleActionListener) {
        BlockTracer2.begin(46452);
        Drawable loginBtnBg = context.getResources()
                .getDrawable(R.drawable.selector_phone_login_btn);

        // Inflated with the application context and a null parent, so the layout is attached to
        // nothing until the builder places it as a custom view.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater
                .from(context.getApplicationContext()).inflate(R.layout.layout_auto_login, null);

        CobraListeners.setClickListener(relativeLayout.findViewById(R.id.swapPhone),  view -> {
            BlockTracer2.begin(46470);
            if (null != singleActionListener) {
                singleActionListener.onClickSawpPhoneLogin(view.getContext());
            }
            // Logged whether or not a listener exists, so the event is recorded even when the
            // click does nothing else.
            TrackEventLogger.logElementEvent(view, "更换手机号码", "一键登录页", "log_register");
            BlockTracer2.end(46470);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Returning false leaves the long press unconsumed, so Android can still deliver the
        // ordinary click on release and call onClickSawpPhoneLogin after onDebugPage.
        CobraListeners.setLongClickListener(relativeLayout.findViewById(R.id.swapPhone),  view -> {
            BlockTracer2.begin(46468);
            if (null != singleActionListener) {
                singleActionListener.onDebugPage(view.getContext());
            }
            BlockTracer2.end(46468);
            return false;
        });
        // Unlike the swap-phone click, these two buttons only notify the listener and Sensors
        // Data, with no TrackEventLogger event.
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

        // Screen width converted to dp because the builder's sizes here are dp values; if this
        // yields 360, the login button is 360 - 106 = 254 wide.
        int width = ViewUtils2
                .pxToDp(context, ViewUtils2.getCachedScreenWidth(context));

        // Positions are offsets from the bottom: number field 308, slogan 290, login button 232,
        // privacy row 113, so they stack with the number highest. The privacy state starts as
        // false and the privacy links are shown with the operator's own agreement placed last.
        ShanYanUIConfig dialog = new ShanYanUIConfig.Builder().setNavText(
                "").I1(true).J1(true).setLogoHidden(true)
                .setDialogDimAmount(0f).R1(true)
                .x3(true)
                .setNumberColor(ResUtil.getColor(R.color.color_ffffff_90))
                .setNumberSize(28)
                .setNumFieldHeight(32)
                .setNumFieldOffsetBottomY(308).setLogBtnText("一键登录")
                .setLogBtnTextColor(ResUtil.getColor(R.color.color_ffffff))
                .setLogBtnTextSize(14).setLogBtnTextBold(true).setLogBtnWidth(width - 106).setLogBtnHeight(44).setLogBtnOffsetBottomY(232)
                .setLogBtnImgPath(loginBtnBg)
                .setNumberColor(ResUtil.getColor(R.color.white))
                .setCheckedImgPath(ResUtil.getDrawable(R.mipmap.ic_privacy_selected))
                .setUncheckedImgPath(ResUtil.getDrawable(R.mipmap.ic_privacy_unselected))
                .setAppPrivacyOne("用户服务协议", "https://www.appsite.example/h5-agreement/userServiceAgreement.html")
                .setAppPrivacyTwo("隐私政策", "https://www.appsite.example/h5-agreement/privacyAgreement.html")
                .setPrivacyText("同意",
                        "和",
                        "以及",
                        "", "")
                .setPrivacyOffsetBottomY(113)
                .setAppPrivacyColor(Color.parseColor("#676767"),
                        Color.parseColor("#E5E5E5")).setPrivacyState(false)
                .e3(12).setSloganHidden(false)
                .setSloganOffsetBottomY(290).setPrivacyOffsetGravityLeft(true)
                .setSloganTextColor(ResUtil.getColor(R.color.white_40))
                .setShanYanSloganHidden(true)
                .setOperatorPrivacyAtLast(true)
                .setPrivacyNavColor(ResUtil.getColor(R.color.color_202026))
                .setPrivacyNavTextColor(ResUtil.getColor(R.color.white))
                .setStatusBarColor(ResUtil.getColor(R.color.color_202026))
                .S1(true)
                .x3(false)
                .addCustomView(relativeLayout, false, false, null)
                .setCheckBoxWH(12, 12)
                .setCheckBoxMargin(10, 0, 10, 19)
                .build();
        BlockTracer2.end(46452);
        return dialog;
    }

    /**
     * Thin tracer-wrapped delegate to ViewUtils2.dpToPx, used to size the dialog background
     * height.
     */
    private static int dpToPx(int dp) {
        BlockTracer2.begin(46460);
        int px = ViewUtils2.dpToPx(dp);
        BlockTracer2.end(46460);
        return px;
    }

    /**
     * Bind-phone dialog: the custom view offers only swap-phone and close buttons, and the
     * bottom-sheet background is applied as the auth background image.
     */
    public static ShanYanUIConfig createBindPhoneDialog(Context context, ActionListener singleActionListener) {
        BlockTracer2.begin(46458);
        // Both locals hold the same dp width; only width feeds the button and dialog sizing below.
        int width = ViewUtils2.pxToDp(context, ViewUtils2.getCachedScreenWidth(context));
        int screenWidthDp = ViewUtils2.pxToDp(context, ViewUtils2.getCachedScreenWidth(context));
        Drawable dialogBg = context.getResources()
                .getDrawable(R.drawable.common_bottom_dialog_bg);
        Drawable loginBtnBg = context.getResources()
                .getDrawable(R.drawable.selector_phone_login_btn);
        dialogBg.setBounds(0, 0, width, dpToPx(232));

        // Inflated from the passed context rather than the application context, unlike the login
        // page.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_auto_bing, null);

        CobraListeners.setClickListener(relativeLayout.findViewById(R.id.swapPhone),  view -> {
            BlockTracer2.begin(46465);
            if (null != singleActionListener) {
                singleActionListener.onClickSawpPhoneBind(view.getContext());

                // Sent only inside the null check, so without a listener this click reports
                // nothing but the Sensors Data view click.
                app.analytics.UmsAgent.onEvent(context, " 绑定手机-一键绑定", "party");
            }
            BlockTracer2.end(46465);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        CobraListeners.setClickListener(relativeLayout.findViewById(R.id.login_bind_phone_close),  view -> {
            BlockTracer2.begin(46462);
            if (null != singleActionListener) {
                // onClose receives the outer context captured from the method argument, not the
                // clicked view's context.
                singleActionListener.onClose(context);
            }
            BlockTracer2.end(46462);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(-1, -2);
        imgParams.width = ViewUtils2.dpToPx(208.0F);
        // The privacy row has empty texts, transparent colours, a hidden checkbox and a state
        // preset to true, so nothing in it is shown. With a width of 360, the bind button is 320
        // wide and setDialogTheme receives 360, 208 and 180.
        ShanYanUIConfig dialog = new ShanYanUIConfig.Builder().setActivityTranslateAnim("", "")
                .I1(true)
                .R1(true)
                .setAuthBGImgPath(dialogBg)
                .setNavReturnImgHidden(true)

                .setLogoHidden(true)
                .setNumberColor(ResUtil.getColor(R.color.common_normal_text_color))
                .setNumberSize(28)
                .setNumFieldOffsetBottomY(84).setLogBtnText("一键绑定")
                .setLogBtnTextColor(ResUtil.getColor(R.color.common_normal_text_color))
                .setLogBtnTextSize(14).setLogBtnTextBold(false).setLogBtnWidth(width - 40).setLogBtnHeight(44).setLogBtnOffsetBottomY(16)
                .setLogBtnImgPath(loginBtnBg)
                .setDialogTheme(true, width, 208, width / 2, 0,
                        true)
                .setSloganTextColor(ResUtil.getColor(R.color.transparent))
                .setPrivacyText("",
                        "",
                        "",
                        "", "").setShanYanSloganOffsetBottomY(0).setShanYanSloganTextSize(8)
                .setPrivacyOffsetBottomY(0).e3(8).setAppPrivacyColor(ResUtil.getColor(R.color.transparent),
                        ResUtil.getColor(R.color.transparent))
                .setCheckBoxHidden(true)
                .setPrivacyState(true)

                .setSloganHidden(true)
                .setShanYanSloganHidden(true)


                .addCustomView(relativeLayout, false, false, null)
                .setCheckBoxWH(9, 9)
                .setCheckBoxMargin(0, 0, 3, 0)
                .build();
        BlockTracer2.end(46458);
        return dialog;
    }

}
