package com.dorvinia.lizhifm.weexsdk.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Weex Bundle 数据Bean
 */
public class WeexBundle implements Serializable, Comparable<WeexBundle> {

	public long bundleId;
	public String packageName; // 包名
	public String url; // js 地址
	public String zipMD5; // zip文件 MD5
	public String md5JS; // js MD5
	public int version; // 版本号
	public int downloadCount = 0; //下载的次数
	public String name;
	public long minCacheversion;
	public int downMode; // 下载方式
	public int keyId;  // 验签的密钥ID
	public String md5ZipEcrpty; // 加密后的zip的MD5
	public int isNotReady; // 是否下载可用


	/**
	 * Reverse order: the higher version sorts first, so TreeSet.first() is the newest. Equal
	 * versions compare as 0, so a TreeSet keeps only one record per version.
	 */
	@Override
	public int compareTo(@NonNull WeexBundle o) {
		return version < o.version ? 1 :(version == o.version ? 0 : -1);
	}
}
