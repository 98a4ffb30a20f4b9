package com.dorvinia.squeak.common.base.manager.download

/**
 * Gives the name of the folder the game packages are downloaded into (ZhiYaGameFileProvider,
 * TiYaGameFileProvider; FileProviderRouter picks one by the device mode).
 */
interface IFileProvider {
    fun getFileName(): String
}
