package com.zentezo.component.externalscoped;

public class ScopedTarget {

  // 下载
  public final static String DOWNLOAD_FOLDER = "Download";
  // 文档
  public final static String DOCUMENTS_FOLDER = "Documents";
  // 图片
  public final static String PICTURES_FOLDER = "Pictures";
  // 影视
  public final static String MOVIES_FOLDER = "Movies";
  // 音乐
  public final static String MUSIC_FOLDER = "Music";
  // 绝对路径
  private String path;
  // 相对路径
  private String folder;

  /**
   * Folder is not set here; subclasses call setFolder, otherwise getFolder returns null.
   */
  public ScopedTarget(String path){
    this.path = path;
  }

  public String getPath() {
    return path;
  }

  public String getFolder() {
    return folder;
  }

  public void setFolder(String folder){
    this.folder = folder;
  }

  /** The media directory the target lives under (Download, Documents, Pictures, ...): its folder. */
  public String getDirectory() {
    return folder;
  }

  /** The target's relative path inside its directory: its path. */
  public String getFolderName() {
    return path;
  }

  /** The package of the app, from the Context last given to ScopedFileApi. */
  public String getPackageName() {
    return ScopedFileApi.INSTANCE.packageName();
  }

}
