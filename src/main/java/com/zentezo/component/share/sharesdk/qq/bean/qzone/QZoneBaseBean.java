/*
 * Adds nothing to QZoneTextImageBean and inherits its fields and platform type 4.
 */
package com.zentezo.component.share.sharesdk.qq.bean.qzone;

public class QZoneBaseBean extends QZoneTextImageBean {
}
