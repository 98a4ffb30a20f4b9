/*
 * Derives a local file name for the player from a media URL, making sure the name marks an aac,
 * m4a or mp3 audio file.
 */
package com.dorvinia.squeak.common.base.utils;

import android.webkit.URLUtil;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

public class PlayerFileNameUtil {
    /**
     * 根据url推测播放文件名，文件名不含aac、m4a、mp3后缀时追加".aac"；
     * url为空或无法推测时返回默认文件名。
     */
    public static String getFileNameByUrl(String mediaUrl) {
        String mFileName = "zhiya_player_file.aac";
        if (TextUtils.isNullOrEmpty(mediaUrl)) {
            //不处理
        } else {
            mFileName = URLUtil.guessFileName(mediaUrl, null, null);
            if (null != mFileName) {
                //已是aac、m4a或mp3格式时保留原文件名，否则追加.aac后缀
                if (mFileName.contains(".aac") || mFileName.contains(".m4a") || mFileName.contains(".mp3")) {

                } else {
                    mFileName += (".aac");
                }
            } else {
                mFileName = "zhiya_player_file.aac";
            }
        }
        return mFileName;
    }
}
