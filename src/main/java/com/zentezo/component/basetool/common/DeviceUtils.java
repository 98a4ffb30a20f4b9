/*
 * Reads device identity from android.os.Build and estimates how much memory the current process
 * has left. getAvailableMemory subtracts the process's private dirty bytes, obtained from
 * ActivityManager, from the VM heap limit read by reflection from a system property; both values
 * are in bytes. Reflective lookups return 0 or "" on failure instead of throwing.
 */
package com.zentezo.component.basetool.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DeviceUtils {

    public static final String DEFAULT_MODEL = "examplePhone";

    public static int getAvailableMemory(Context context) {
        BlockTracer2.begin(32480);
        // The result can be negative when private dirty memory exceeds the heap limit, or when the
        // heap size could not be read and 0 is used.
        int availableMemory = getHeapSize() - getProcessPrivateDirty(context, Process.myPid());
        BlockTracer2.end(32480);
        return availableMemory;
    }

    public static int getHeapSize() {
        BlockTracer2.begin(32481);
        int heapSize = 0;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", new Class[]{String.class});
            String vm = (String) method.invoke(cls, new Object[]{"dalvik.vm.heapsize"});
            if (vm != null) {
                // A value such as "256m" gives 256 * 1024 * 1024 = 268,435,456. A value without
                // "m" makes indexOf return -1 and substring throw, and the catch turns that into
                // 0.
                heapSize = Integer.parseInt(vm.substring(0, vm.indexOf("m"))) * 1024 * 1024;
            }
        } catch (Exception e) {
            BlockTracer2.end(32481);
            return 0;
        }
        BlockTracer2.end(32481);
        return heapSize;
    }

    /**
     * Looks up a public Build field by name; an unknown name or a non-String field is caught and
     * gives "".
     */
    public static String getBuildField(String fieldName) {
        BlockTracer2.begin(32479);
        try {
            Field localField = Build.class.getField(fieldName);
            String value = (String) localField.get(new Build());
            BlockTracer2.end(32479);
            return value;
        } catch (Exception e) {
            Log.e("", "getPhoneArgumentByName----exception--", e);
            BlockTracer2.end(32479);
            return "";
        }
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        BlockTracer2.begin(32478);
        String model = Build.MODEL;
        if (StringUtils2.isEmpty(model)) {
            BlockTracer2.end(32478);
            return DEFAULT_MODEL;
        }
        BlockTracer2.end(32478);
        return model;
    }

    public static int getProcessPrivateDirty(Context context, int pid) {
        BlockTracer2.begin(32482);
        // 获得ActivityManager服务的对象
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 取该进程的内存信息
        Debug.MemoryInfo memoryInfo = mActivityManager.getProcessMemoryInfo(new int[]{pid})[0];
        int totalPrivateDrity = 0;
        if (memoryInfo != null) {
            // 该进程的私有脏内存，单位为字节
            totalPrivateDrity = 1024 * memoryInfo.getTotalPrivateDirty();
        }
        BlockTracer2.end(32482);
        return totalPrivateDrity;
    }
    
}
