package com.dorvinia.squeak.common.base.manager.upload;

import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.squeak.common.base.event.MediaUploadEvent;

/**
 * An upload task of one media file of a post or comment. id is the post's or comment's local id
 * (the key of MediaCacheManager); the flags tell which content is sent once all its files are up.
 * UploadNone, UploadSuccess and UploadRequest are the steps the upload flow emits.
 */
public class MediaUpload extends BaseUpload {

    /** Emitted when there is nothing (left) to upload. */
    public static final MediaUpload UploadNone = new UploadNone();
    /** Emitted when the content was sent. */
    public static final MediaUpload UploadSuccess = new UploadSuccess();

    private String id = "";
    private boolean commentType;
    private boolean editType;

    public MediaUpload() {
    }

    public MediaUpload(String id, boolean commentType, boolean editType) {
        this.id = id;
        this.commentType = commentType;
        this.editType = editType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCommentType() {
        return commentType;
    }

    public boolean isEditType() {
        return editType;
    }

    public static class UploadNone extends MediaUpload {
    }

    public static class UploadSuccess extends MediaUpload {
    }

    /** A compressed media is ready and its upload may be requested for the event's content. */
    public static class UploadRequest extends MediaUpload {
        public final MediaUploadEvent event;

        public UploadRequest(MediaUploadEvent event) {
            super(event != null ? event.contentId() : "", event != null && event.isCommentFlag(), false);
            this.event = event;
        }
    }
}
