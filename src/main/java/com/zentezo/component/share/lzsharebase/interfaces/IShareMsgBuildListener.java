package com.zentezo.component.share.lzsharebase.interfaces;

/**
 * Receives the platform message a share builder made (a WeChat or Weibo message object, a QQ
 * bundle...), or null when the build failed.
 */
public interface IShareMsgBuildListener {
    void buildFinish(Object msg);
}
