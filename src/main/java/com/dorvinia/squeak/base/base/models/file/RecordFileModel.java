/*
 * Builds two subdirectory paths under FileModel.filePath, calling FileUtils.createDir on each
 * before returning it, so callers get a path ending in a slash.
 */
package com.dorvinia.squeak.base.base.models.file;

import com.dorvinia.lizhifm.weexsdk.util.FileUtils;
import com.dorvinia.squeak.base.base.models.FileModel;

public class RecordFileModel {

    /**
     * 获取音控台录制目录
     */
    public static String getSoundConsolePath() {
        String dir = FileModel.filePath + "soundconsole/";
        FileUtils.createDir(dir);
        return dir;
    }

    /**
     * 获取音控台素材存储目录
     */
    public static String getSoundTemplatePath() {
        String dir = FileModel.filePath + "template/";
        FileUtils.createDir(dir);
        return dir;
    }
}
