/*
 * Photo model with a base url plus thumb and original images. It can be built from a protobuf
 * photo, from JSON or from two file strings, and can be written back to JSON. The protobuf
 * constructor and parseJson both put the base url in front of each image's file, so Image.file
 * holds the joined string while url keeps the base alone. toJson writes the sizes as strings under
 * "w" and "h", which Image.parseJson reads with getInt.
 */
package com.dorvinia.lizhifm.pay.order.modle;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo implements Serializable {
    public String url;
    /**
     * Both images start as empty Image objects, so thumb and original are not null after
     * construction.
     */
    public Image thumb = new Image();
    public Image original = new Image();

    public Photo() {
    }

    /**
     * Calls this() first so the Image objects exist before their fields are set. For example, url
     * "base/" and thumb file "a.jpg" give thumb.file "base/a.jpg".
     */
    public Photo(ZYBasicModelPtlbuf.photo pbPhoto) {
        this();

        if (pbPhoto.hasUrl()) {
            this.url = pbPhoto.getUrl();
        }

        if (pbPhoto.hasThumb()) {
            this.thumb.file = pbPhoto.getUrl() + pbPhoto.getThumb().getFile();
            this.thumb.width = pbPhoto.getThumb().getWidth();
            this.thumb.height = pbPhoto.getThumb().getHeight();
            if (pbPhoto.getThumb().hasImageData()) {
                saveDataToDisk(pbPhoto.getThumb().getImageData().toByteArray());
            }
        }
        if (pbPhoto.hasOriginal()) {
            this.original.file = pbPhoto.getUrl() + pbPhoto.getOriginal().getFile();
            this.original.width = pbPhoto.getOriginal().getWidth();
            this.original.height = pbPhoto.getOriginal().getHeight();
            if (pbPhoto.getOriginal().hasImageData()) {
                saveDataToDisk(pbPhoto.getOriginal().getImageData().toByteArray());
            }
        }
    }

    /**
     * Stores the two file strings exactly as given, with no url prefix; url stays null and all
     * sizes stay 0.
     */
    public Photo(String thumbFile, String originalFile) {
        this();
        this.thumb.file = thumbFile;
        this.original.file = originalFile;
    }

    /**
     * Every key is optional. A present image key replaces the default empty Image with a parsed
     * one, using "url" as the prefix when it exists. A key holding a non-object, such as "thumb":
     * "x", makes getJSONObject throw JSONException to the caller.
     */
    public static Photo parseJson(JSONObject photoJson) throws JSONException {
        Photo photo = new Photo();
        if (photoJson.has("url")) {
            photo.url = photoJson.getString("url");
        }
        if (photoJson.has("original")) {
            photo.original = Image.parseJson(photoJson.getJSONObject("original"),
                    photoJson.has("url") ? photoJson.getString("url") : null);
        }
        if (photoJson.has("thumb")) {
            photo.thumb = Image.parseJson(photoJson.getJSONObject("thumb"),
                    photoJson.has("url") ? photoJson.getString("url") : null);
        }
        return photo;
    }

    /**
     * Returns the thumb's file name without the url prefix, or null when the photo, its thumb or
     * the file field is absent.
     */
    public static String getPbPhotoThumb(ZYBasicModelPtlbuf.photo pbPhoto) {
        String pbPhotoThumb = null;
        if (pbPhoto != null) {
            if (pbPhoto.hasThumb()) {
                ZYBasicModelPtlbuf.image img = pbPhoto.getThumb();
                if (img != null && img.hasFile()) {
                    pbPhotoThumb = img.getFile();
                }
            }
        }
        return pbPhotoThumb;
    }

    /**
     * Joins url and thumb file only when url exists and the file is non-empty, so "base/" and
     * "t.jpg" give "base/t.jpg"; otherwise it returns null.
     */
    public static String getPbPhotoThumbUrl(ZYBasicModelPtlbuf.photo pbPhoto) {
        String pbPhotoThumbUrl = null;
        if (pbPhoto != null) {
            String pbPhotoThumb = getPbPhotoThumb(pbPhoto);
            if (pbPhoto.hasUrl() && !TextUtils.isNullOrEmpty(pbPhotoThumb)) {
                pbPhotoThumbUrl = pbPhoto.getUrl() + pbPhotoThumb;
            }
        }
        return pbPhotoThumbUrl;
    }

    /**
     * Android's JSONObject.put removes the key when the value is null, so a null url is simply
     * left out. On a JSONException the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("thumb", thumb.toJson());
            json.put("original", original.toJson());
        } catch (JSONException e) {
            Ln.e(e);
        }

        return json;
    }

    private void saveDataToDisk(byte[] data) {
    }

    public static class Image implements Serializable {
        public String file;
        public int width;
        public int height;

        /**
         * urlPre is prepended only when it is non-empty, so null or "" leaves file exactly as in
         * the JSON. A missing "w" or "h" leaves width or height at 0.
         */
        public static Image parseJson(JSONObject imageJson, String urlPre) throws JSONException {
            Image image = new Image();
            if (imageJson.has("file")) {
                if (!TextUtils.isEmpty(urlPre)) {
                    image.file = urlPre + imageJson.getString("file");
                } else {
                    image.file = imageJson.getString("file");
                }
            }
            if (imageJson.has("h")) {
                image.height = imageJson.getInt("h");
            }
            if (imageJson.has("w")) {
                image.width = imageJson.getInt("w");
            }
            return image;
        }

        /**
         * width and height are written as decimal strings, so 640 becomes "640" rather than a JSON
         * number.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("file", file);
                json.put("w", String.valueOf(width));
                json.put("h", String.valueOf(height));
            } catch (JSONException e) {
                Ln.e(e);
            }

            return json;
        }
    }
}
