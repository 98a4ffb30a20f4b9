package com.dorvinia.lizhi.tracker.clientdata;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhi.tracker.clientdata.u.ShellUtils;
import com.dorvinia.lizhifm.lzlogan.Logz;

import java.io.File;

import org.json.JSONObject;

class EmulatorDetector {
    private int anyPathExists(String... paths) {
        BlockTracer2.enter(3581);
        for (String path : paths) {
            if (new File(path).exists()) {
                BlockTracer2.exit(3581);
                return 1;
            }
        }
        BlockTracer2.exit(3581);
        return 0;
    }

    private int containsText(String text, String keyword) {
        BlockTracer2.enter(3580);
        if (TextUtils.isEmpty(text)) {
            BlockTracer2.exit(3580);
            return 0;
        }
        int result = text.contains(keyword) ? 1 : 0;
        BlockTracer2.exit(3580);
        return result;
    }

    // Each entry is 1 when the emulator's property text or one of its files is found, else 0.
    JSONObject buildEmulatorInfo() {
        BlockTracer2.enter(3579);
        JSONObject json = new SafeJsonObject();
        String prop = ShellUtils.execCommand("getprop");
        try {
            json.put("prop_x86", containsText(prop, "x86"));
            json.put("path_x86", anyPathExists("/system/framework/oat/x86", "/system/framework/x86", "/ueventd.android_x86.rc", "/init.android_x86.rc", "/initx86.rc", "/x86.prop"));
            json.put("prop_qemud", containsText(prop, "qemud"));
            json.put("path_qemud", anyPathExists("/system/bin/qemu-props", "/system/bin/qemud"));
            json.put("prop_vbox", containsText(prop, "vbox"));
            json.put("path_vbox", anyPathExists("/system/bin/androVM-prop", "/system/lib/vboxsf.ko", "/system/lib/vboxguest.ko"));
            json.put("path_bluestack", anyPathExists("/sdcard/Android/data/com.bluestacks.home", "/sdcard/windows"));
            json.put("prop_genymotion", containsText(prop, "genymotion"));
            json.put("path_genymotion", anyPathExists("/system/bin/genybaseband"));
            json.put("prop_dnplayer", containsText(prop, "ldinit"));
            json.put("path_dnplayer", anyPathExists("/system/bin/ldinit"));
            json.put("prop_droid4x", containsText(prop, "droid4x"));
            json.put("path_droid4x", anyPathExists("/system/droid4x", "/system/bin/droid4x-prop"));
            json.put("path_microvirt", anyPathExists("/sdcard/Android/data/com.microvirt.guide"));
            json.put("path_nox", anyPathExists("/system/bin/noxscreen"));
            json.put("path_51", anyPathExists("/sdcard/.51service"));
            json.put("prop_ttvm", containsText(prop, "ttvm"));
            json.put("path_ttvm", anyPathExists("/system/bin/ttVM-prop"));
            json.put("prop_nemud", containsText(prop, "nemud"));
            json.put("path_nemud", anyPathExists("/system/bin/nemuVM-prop"));
        } catch (Exception e) {
            Logz.d(e);
        }
        BlockTracer2.exit(3579);
        return json;
    }
}
