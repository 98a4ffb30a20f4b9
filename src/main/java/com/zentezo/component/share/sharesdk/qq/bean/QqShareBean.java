/*
 * Adds nothing to QqLinkTextImageBean and keeps all of its inherited fields.
 */
package com.zentezo.component.share.sharesdk.qq.bean;

public final class QqShareBean extends QqLinkTextImageBean {

}
