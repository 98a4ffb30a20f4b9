/*
 * Serializable per-package summary of a bundle: its version, minimum usable cache version,
 * readiness flag and download mode.
 */
package com.dorvinia.lizhifm.weexsdk.bean;

import java.io.Serializable;

public class WeexBundleInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public int version;
	public long minCacheversion; // 最低有效的jsbundle版本
	public String name; //包的name
	public int isNotReady; //包是否有效，可以下载
	public int downMode; //组件下载方式
	public String packageName;
}
