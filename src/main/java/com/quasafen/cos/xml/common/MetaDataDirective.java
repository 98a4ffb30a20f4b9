/*
 * Maps the two metadata directive values, Copy and Replaced, to their wire strings and back.
 */
package com.quasafen.cos.xml.common;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public enum MetaDataDirective {
    COPY("Copy"),                   // 复制文件元数据
    REPLACED("Replaced");           // 使用请求中的元数据

    String directive;

    MetaDataDirective(String directive) {
        this.directive = directive;
    }

    /**
     * Matches ignoring case, so "copy" gives COPY; null or an unknown string returns null instead
     * of throwing.
     */
    public static MetaDataDirective fromValue(String directive) {
        BlockTracer2.enter(17494);
        for (MetaDataDirective metaDataDirective : values()) {
            if (metaDataDirective.directive.equalsIgnoreCase(directive)) {
                BlockTracer2.exit(17494);
                return metaDataDirective;
            }
        }
        BlockTracer2.exit(17494);
        return null;
    }

    public String getMetaDirective() {
        return directive;
    }
}
