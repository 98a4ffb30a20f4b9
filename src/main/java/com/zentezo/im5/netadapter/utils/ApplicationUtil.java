package com.zentezo.im5.netadapter.utils;

import android.content.Context;

/** The application context of the network adapter, set by IM5ServiceProxy.init. */
public class ApplicationUtil {
    public static Context context;
}
