package com.dorvinia.squeak.common.base.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One picture or video of a forum post or comment: its remote url, the local file it is sent from (and, for
 * a video, the compressed copy and the first frame), its size and type. Posts and comments keep their
 * media as a JSON list of these (extDecodeMediaList reads it).
 */
public class ForumMedia implements java.io.Serializable {
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";

    public String url = "";
    public String localPath = "";
    public String compressedVideoLocalPath = "";
    public String firstFramePath = "";
    public String firstFrameUrl = "";
    public int width;
    public int height;
    public String mediaType = TYPE_IMAGE;

    public boolean isVideoType() {
        return TYPE_VIDEO.equalsIgnoreCase(mediaType);
    }

    public boolean isImageType() {
        return TYPE_IMAGE.equalsIgnoreCase(mediaType);
    }

    public boolean hasCompressLocalPath() {
        return !TextUtils.isEmpty(compressedVideoLocalPath);
    }

    /** The media list stored as JSON; null for an empty or unreadable one. */
    public static List<ForumMedia> extDecodeMediaList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<ForumMedia>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
