/*
 * Carries a single placeholder text string, supplied when the object is built.
 */
package com.dorvinia.squeak.common.base.bean.user

/**
 *
 * @ClassName: EmptyInfo
 * @Description: 占位数据类
 */
class EmptyInfo {
    var infoText: String? = null

    constructor(infoText: String) {
        this.infoText = infoText
    }
}
