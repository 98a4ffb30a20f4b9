/*
 * Describes one album folder for the picker: its name, path, cover image and id, and the list of
 * media it holds. The setters and getters store and return plain fields. The image count is taken
 * from the media list rather than from the stored number. post and isEnd let a folder record its
 * pager page and whether it holds the last image of a set.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.model.datamodel;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder implements Serializable {
    private String name;
    private String path;
    private String firstImagePath;
    private int imageNum;
    private int folderId;
    public boolean isMain;
    //    viewpager位置
    public int post;
    //    是否此合集最后一张图片
    public boolean isEnd;
    /**
     * Starts as an empty list, but setImages can replace it with null, which getImageNum allows
     * for.
     */
    private List<BaseMedia> images = new ArrayList<>();

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public int getFolderId() {
        return folderId;
    }

    public int getImageNum() {
        // The count is the size of the images list, and 0 when that list is null; the value stored
        // by setImageNum is not read here.
        BlockTracer2.enter(76499);
        int num = images != null ? images.size() : 0;
        BlockTracer2.exit(76499);
        return num;
    }

    public List<BaseMedia> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getPost() {
        return post;
    }

    public boolean isMain() {
        return isMain;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public void setImages(List<BaseMedia> images) {
        this.images = images;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPost(int post) {
        this.post = post;
    }
}
