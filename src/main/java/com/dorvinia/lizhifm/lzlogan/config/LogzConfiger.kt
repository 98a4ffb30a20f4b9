package com.dorvinia.lizhifm.lzlogan.config

import android.content.Context
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.lzlogan.utils.ConverLevelUtils

/**
 * ILogzConfig of the older setup. The values are collected; build() applies the level (when
 * given), the save switch (0 turns logging off), the save path and the file size (bytes) and
 * number to the current Logz config. Paths, keys and process flags of the old writer have no use
 * any more.
 */
class LogzConfiger : ILogzConfig {

    private var level: String? = null
    private var save = 1
    private var fileNum = 0
    private var fileSize = 0
    private var savePath: String? = null

    override fun attchContext(context: Context?): ILogzConfig = this

    override fun extraConfigLevel(level: String?): ILogzConfig = apply { this.level = level }

    override fun extraConfigSave(enable: Int): ILogzConfig = apply { save = enable }

    override fun extraConfigUpload(enable: Int): ILogzConfig = this

    override fun extraConfigFileNum(num: Int): ILogzConfig = apply { fileNum = num }

    override fun extraConfigFileSize(size: Int): ILogzConfig = apply { fileSize = size }

    override fun extraConfigSDKUpload(enable: Int): ILogzConfig = this

    override fun configIsNeedLogan(need: Boolean): ILogzConfig = this

    override fun configIsMainProcess(isMain: Boolean): ILogzConfig = this

    override fun configSavePath(path: String?): ILogzConfig = apply { savePath = path }

    override fun configCachePath(path: String?): ILogzConfig = this

    override fun configEncryptKey16(key: String?): ILogzConfig = this

    override fun configEncryptIV16(iv: String?): ILogzConfig = this

    override fun configSdkZipMax(max: Int): ILogzConfig = this

    override fun configSdkZipRPath(path: String?): ILogzConfig = this

    override fun build() {
        val config = Logz.config
        level?.let { config.minLogLevel = ConverLevelUtils.StringLevel2Int(it) }
        config.isEnable = save != 0
        val disk = Logz.diskConfig
        savePath?.let { disk.savePath = it }
        if (fileSize > 0) disk.maxFileSize = fileSize.toLong()
        if (fileNum > 0) disk.maxSaveNumPerDay = fileNum
    }
}
