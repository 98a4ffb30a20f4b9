/*
 * Holds a list of bundle records with an accompanying timestamp.
 */
package com.dorvinia.lizhifm.weexsdk.bean;

import java.util.List;

public class WeexBundleData {
    public List<WeexBundle> bundleList;
    public long timeStamp;
}
