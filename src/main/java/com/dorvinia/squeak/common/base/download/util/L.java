package com.dorvinia.squeak.common.base.download.util;

import com.dorvinia.lizhifm.lzlogan.Logz;

/** The download package's log: a message under a tag, written through Logz. */
public class L {

    public static void i(String tag, String msg) {
        Logz.tag(tag).i(msg);
    }
}
