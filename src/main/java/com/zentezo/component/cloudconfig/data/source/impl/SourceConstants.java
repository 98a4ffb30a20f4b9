/*
 * Keeps one private config name constant, readable only inside this class.
 */
package com.zentezo.component.cloudconfig.data.source.impl;

/*
 * @Description 数据源参数
 */

public final class SourceConstants {
    private final static String COMPONENT_CONFIG_NAME = "component_config";
}
