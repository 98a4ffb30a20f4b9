package com.dorvinia.squeak.common.base.manager.download

import com.dorvinia.squeak.base.base.utils.DeviceStatus

object FileProviderRouter : IFileProvider {
    var primaryProvider: IFileProvider? = null
    var secondaryProvider: IFileProvider? = null

    override fun getFileName(): String {
        return if (DeviceStatus.isModeIdle()) {
            primaryProvider ?: ZhiYaGameFileProvider()
        } else {
            secondaryProvider ?: TiYaGameFileProvider()
        }.getFileName()
    }
}
