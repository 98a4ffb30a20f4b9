package com.zentezo.component.share.sharesdk.sina.bean;

/**
 * Adds no fields; it exists only as a separate type for webpage shares.
 */
public final class SinaWebpageShareBean extends SinaWebpageBean {
}
