/*
 * Same as QZoneTextImageBean with no added members. The inherited constructor still sets platform
 * type 4.
 */
package com.zentezo.component.share.sharesdk.qq.bean.qzone;

public class QZoneLinkBean extends QZoneTextImageBean {
}
