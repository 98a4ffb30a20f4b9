package com.dorvinia.squeak.base.base.models;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.File;

/**
 * The app's file folders. filePath is the app's root folder (the external files folder, or the
 * internal one when there is no external storage), ending in "/"; every other folder lies under it,
 * also ending in "/". initFile() makes the folders; the getters make theirs on demand as well.
 */
public class FileModel {

    public static String filePath;

    private static volatile FileModel instance;

    public static FileModel getInstance() {
        if (instance == null) {
            synchronized (FileModel.class) {
                if (instance == null) {
                    instance = new FileModel();
                }
            }
        }
        return instance;
    }

    private FileModel() {
        initRoot();
    }

    private static void initRoot() {
        if (filePath != null) return;
        Context context = ApplicationContext.getContext();
        File root = null;
        try {
            root = context.getExternalFilesDir(null);
        } catch (Exception e) {
            Ln.e(e);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        filePath = root.getAbsolutePath() + "/";
    }

    /**
     * Makes the root and all the folders below it.
     */
    public void initFile() {
        initRoot();
        getTempPath();
        getImagePath();
        getUploadPath();
        getPairGuidePath();
        getZyWebResZIPRoot();
        getZyWebResUNZIPRoot();
        getZyLiveWebAnimResZIPRoot();
        getZyLiveWebAnimResUNZIPRoot();
        getFileSDCardPath();
        getCacheFileSDCardPath();
        getVideoTempPath();
        getImageTempPath();
        getMediaPlayerItemPath();
    }

    private String dir(String name) {
        initRoot();
        String path = filePath + name + "/";
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            Ln.d("FileModel could not make %s", path);
        }
        return path;
    }

    public String getTempPath() {
        return dir("temp");
    }

    public String getImagePath() {
        return dir("image");
    }

    public String getUploadPath() {
        return dir("upload");
    }

    public String getPairGuidePath() {
        return dir("pairguide");
    }

    public String getZyWebResZIPRoot() {
        return dir("webres/zip");
    }

    public String getZyWebResUNZIPRoot() {
        return dir("webres/unzip");
    }

    public String getZyLiveWebAnimResZIPRoot() {
        return dir("liveanim/zip");
    }

    public String getZyLiveWebAnimResUNZIPRoot() {
        return dir("liveanim/unzip");
    }

    public String getFileSDCardPath() {
        return dir("download");
    }

    public String getCacheFileSDCardPath() {
        return dir("cache");
    }

    public String getVideoTempPath() {
        return dir("videotemp");
    }

    public String getImageTempPath() {
        return dir("imagetemp");
    }

    public String getMediaPlayerItemPath() {
        return dir("media");
    }
}
