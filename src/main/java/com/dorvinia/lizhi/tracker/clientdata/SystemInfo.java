package com.dorvinia.lizhi.tracker.clientdata;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhi.tracker.clientdata.u.HexCodec;
import com.dorvinia.lizhi.tracker.clientdata.u.IoUtils;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

import java.io.FileInputStream;

import org.json.JSONObject;

class SystemInfo {

    // Parses the first number found on the line starting at offset, or -1 if there is none.
    private int parseValue(byte[] values, int offset) {
        BlockTracer2.enter(3824);
        while (offset < values.length && values[offset] != '\n') {
            if (Character.isDigit(values[offset])) {
                int pos = offset + 1;
                while (pos < values.length && Character.isDigit(values[pos]))
                {
                    pos++;
                }
                int result = Integer.parseInt(new String(values, 0, offset, pos - offset));
                BlockTracer2.exit(3824);
                return result;
            }
            offset++;
        }
        BlockTracer2.exit(3824);
        return -1;
    }

    // Finds the line starting with label and returns the number that follows it, or -1.
    private int readValueFromStream(String label, FileInputStream inputStream) {
        BlockTracer2.enter(3823);
        byte[] values = new byte[1024];
        try {
            int length = inputStream.read(values);
            for (int i = 0; i < length; i++) {
                if (values[i] == '\n' || i == 0) {
                    if (values[i] == '\n') {
                        i++;
                    }
                    for (int j = i; j < length; j++) {
                        if (values[j] != label.charAt(j - i)) {
                            break;
                        }
                        if (j - i == label.length() - 1) {
                            int value = parseValue(values, j);
                            BlockTracer2.exit(3823);
                            return value;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Logz.e(e);
        }
        BlockTracer2.exit(3823);
        return -1;
    }

    JSONObject getStorageInfo() {
        BlockTracer2.enter(3819);
        JSONObject jsonObject = new SafeJsonObject();
        try {
            long ramSize = getTotalMemory();
            jsonObject.put("ram_total_size",ramSize);
            jsonObject.put("ram_total", ramSize / 1024);
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSizeLong();
            jsonObject.put("rom_block_size", blockSize);
            blockSize = blockSize / 1024;
            long availableBlock = statFs.getAvailableBlocksLong();
            long blockNum = statFs.getBlockCountLong();
            jsonObject.put("rom_total", blockSize * blockNum / 1024);
            jsonObject.put("rom_available", blockSize * availableBlock / 1024);
            jsonObject.put("rom_available_block_cnt", availableBlock);
            jsonObject.put("rom_block_cnt", blockNum);
        } catch (Exception e) {
            Logz.d(e);
        }
        BlockTracer2.exit(3819);
        return jsonObject;
    }

    @TargetApi(16)
    public long getTotalMemory() {
        BlockTracer2.enter(3821);
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) ApplicationContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(mi);
                return mi.totalMem;
            } catch (Exception e) {
                Logz.e(e);
            }finally {
                BlockTracer2.exit(3821);
            }
           return 0;
        } else {
            FileInputStream fin = null;
            long totalMemory = -1l;
            try {
                try {
                    fin = new FileInputStream(HexCodec.decode(
                            "d08f8d909cd0929a9296919990"));
                    totalMemory = readValueFromStream(HexCodec.decode(
                            "b29a92ab908b9e93"), fin) * 1024L;
                } catch (Throwable t) {
                    IoUtils.closeQuietly(fin);
                    BlockTracer2.exit(3821);
                    throw t;
                }
                IoUtils.closeQuietly(fin);
            } catch (Exception e) {
                Logz.e(e);
            }
            BlockTracer2.exit(3821);
            return totalMemory;
        }
    }


}
