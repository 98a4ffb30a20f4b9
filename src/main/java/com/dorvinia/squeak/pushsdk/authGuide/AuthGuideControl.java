/*
 * Sets up the shared PacketInfo state for the auth guide and shows a ROM-specific permission guide
 * popup. The constructor must run first, since it fills PacketInfo.context and IAuthSP, which
 * AuthStateSP and AppAuths read. guideSetting then picks a Guide from RomUtils.currentRom() and
 * initialises it. Unless that guide is a DefaultGuide, it shows an Auth_Check_PopWin for it.
 */
package com.dorvinia.squeak.pushsdk.authGuide;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.pushsdk.R;
import com.dorvinia.squeak.pushsdk.activity.PushSdkTestActivity;

public class AuthGuideControl {
    Activity activity;
    public AuthGuideControl(Context context){
        // The context must be an Activity; anything else throws ClassCastException here, before
        // PacketInfo is touched.
        this.activity= (Activity) context;
        PacketInfo.context = context;
        PacketInfo.packet_name = PacketInfo.context.getPackageName();
        PackageManager pm = PacketInfo.context.getPackageManager();
        PacketInfo.IAuthSP = new AuthSpProvider();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(PacketInfo.packet_name, 0);
            PacketInfo.packet_label = pm.getApplicationLabel(ai).toString();
        } catch (Exception e) {
            // If the label lookup fails, the error is logged and packet_label keeps whatever it
            // held before.
            Ln.e(e,"",new Object[0]);
        }
    }

    /**
     * 按当前 ROM 显示权限引导弹窗
     */
    public void guideSetting() {
        Guide guide;
        switch (RomUtils.currentRom()){
            case "emui":
                guide = new EmuiGuide();
                break;
            case "samsung":
                guide = new DefaultGuide();
                break;
            case "oppo":
                guide = new OppoGuide();
                break;
            case "flyme":
                guide = new FlymeGuide();
                break;
            case "miui":
                guide = new MiuiGuide();
                break;
            case "amigo":
                guide = new DefaultGuide();
                break;
            case "funtouch":
                guide = new VivoGuide();
                break;
            default:
                guide = new DefaultGuide();
                break;
        }

        guide.init();
        // init runs even for DefaultGuide, which covers samsung, amigo and unknown ROMs; those
        // ROMs then get no popup.
        if(guide instanceof DefaultGuide)
            return;
        Auth_Check_PopWin auth_check_popWin = new Auth_Check_PopWin(activity, guide);
        auth_check_popWin.setAnimationStyle(R.style.PopupAnimation);
        // The popup is built for any activity but shown only inside PushSdkTestActivity, centred
        // on its tv_log view.
        if(activity instanceof PushSdkTestActivity) {
            View tv = activity.findViewById(R.id.tv_log);
            auth_check_popWin.showAtLocation(tv, Gravity.CENTER, 0, 0);
        }
    }
}
