package com.dorvinia.squeak.common.base.bean;

import java.io.Serializable;

/**
 * 混合的Model类
 */
public interface MultiEntity extends Serializable {
}
