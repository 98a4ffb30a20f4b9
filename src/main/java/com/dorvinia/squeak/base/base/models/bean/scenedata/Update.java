/*
 * Copies an update message's url, md5, version, minimum version, feature and force-feature text
 * into public fields. Each is assigned only when the message marks it as set, so unset strings
 * stay null and minVersion stays 0.
 */
package com.dorvinia.squeak.base.base.models.bean.scenedata;

import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

public class Update {

    public String url;
    public 	   String 	md5;
    public 	   int       minVersion;
    public String feature;
    public 	   String 	version;
    public String forceFeature;

    public Update(ZYCommonModelPtlbuf.update update) {
        if (update.hasUrl()) {
            this.url = update.getUrl();
        }
        if (update.hasMd5()) {
            this.md5 = update.getMd5();
        }
        if (update.hasFeature()) {
            this.feature = update.getFeature();
        }
        if (update.hasVersion()) {
            this.version = update.getVersion();
        }
        if (update.hasMinVersion()) {
            this.minVersion = update.getMinVersion();
        }
        if (update.hasForceFeature()) {
            this.forceFeature = update.getForceFeature();
        }
    }
}
