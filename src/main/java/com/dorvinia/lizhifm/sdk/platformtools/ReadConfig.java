/*
 * Reads and writes single keys in a java.util.Properties file. Each static call builds a fresh
 * ReadConfig, whose constructor reloads the whole file, so nothing is cached between calls. A
 * write stores every loaded key plus the new one back into the same file, replacing its contents.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ReadConfig {
    private Properties properties = null;
    private String file = null;

    /**
     * A missing or unreadable file is logged and leaves properties empty, so reads return null or
     * the default. A later write then produces a file holding only the key being set.
     */
    private ReadConfig(String file) {
        properties = new Properties();
        this.file = file;

        try {
            FileInputStream in = new FileInputStream(file);
            properties.load(in);
            in.close();
        } catch (Exception e) {
            Ln.e(e, "Read File:%s Failed.", file);
        }
    }

    public static long getLong(String file, String key, long defaultValue) {
        BlockTracer2.enter(11938);
        long longDefaultValue = defaultValue;
        // A missing key or an unparseable value yields null here, and the caller's default is
        // kept. For example, "42" gives 42, while "abc" returns defaultValue.
        Long value = new ReadConfig(file).getLongValue(key);
        if (value != null) {
            longDefaultValue = value;
        }
        BlockTracer2.exit(11938);
        return longDefaultValue;
    }

    private Long getLongValue(String key) {
        BlockTracer2.enter(11942);
        Long ret = null;
        String value = getValue(key);
        if (value != null) {
            try {
                // Long.parseLong accepts only a plain decimal with an optional sign, so "1.0" or "
                // 5" fails and returns null.
                ret = Long.parseLong(value);
            } catch (Exception e) {
                Ln.d("getLongValue ParseLong :%s Failed.", value);
            }
        }
        BlockTracer2.exit(11942);
        return ret;
    }

    public static String getString(String file, String key) {
        BlockTracer2.enter(11940);
        String returnStr = new ReadConfig(file).getValue(key);
        BlockTracer2.exit(11940);
        return returnStr;
    }

    private String getValue(String key) {
        BlockTracer2.enter(11939);
        String value = null;
        if (properties != null) {
            // containsKey is tested first, so only keys stored in this table are returned, and no
            // default table is consulted.
            if (properties.containsKey(key)) {
                value = properties.getProperty(key);
            }
        }
        BlockTracer2.exit(11939);
        return value;
    }

    public static boolean setLong(String file, String key, long value) {
        BlockTracer2.enter(11944);
        ReadConfig reader = new ReadConfig(file);
        boolean saved = reader.setValue(key, String.valueOf(value));
        BlockTracer2.exit(11944);
        return saved;
    }

    public static boolean setString(String file, String key, String value) {
        BlockTracer2.enter(11941);
        ReadConfig reader = new ReadConfig(file);
        boolean saved = reader.setValue(key, value);
        BlockTracer2.exit(11941);
        return saved;
    }

    private boolean setValue(String key, String value) {
        BlockTracer2.enter(11943);
        try {
            // Opening the output stream truncates the file before store writes it. If store then
            // fails, the file may be left empty or partial, and false is returned.
            FileOutputStream out = new FileOutputStream(file);
            properties.setProperty(key, value);
            properties.store(out, "");
            out.close();
        } catch (Exception e) {
            Ln.e(e, "Write File:%s Failed.", file);
            BlockTracer2.exit(11943);
            return false;
        }
        BlockTracer2.exit(11943);
        return true;
    }
}
