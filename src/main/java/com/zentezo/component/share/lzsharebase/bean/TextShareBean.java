package com.zentezo.component.share.lzsharebase.bean;

/**
 * =====================纯文本类型=================================
 */
public final class TextShareBean extends ShareBase {
}
