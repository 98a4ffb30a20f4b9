/*
 * Assembles a Download through chained setters that record values in a DownloadParams, then copies
 * them into a new Download when create is called. Each setter returns the builder, so calls can be
 * chained. create can be called many times, and each call gives a separate Download holding the
 * values set so far. Fields never set keep Java defaults: 0, false or null.
 */
package com.dorvinia.lizhifm.download.model;

public class DownloadBuilder {

  /**
   * One params object lives as long as the builder. Setters called after create affect only later
   * Downloads, because apply copies values instead of sharing the params.
   */
  private DownloadParams params = new DownloadParams();

  /**
   * For example, new DownloadBuilder().setId(7).setName("a").create() gives id 7, name "a",
   * downloadStatus 0 and fromType 0, which equals TYPE_PROGRAM.
   */
  public Download create() {
    Download download = new Download();
    params.apply(download);
    return download;
  }

  public DownloadBuilder setId(long id) {
    params.id = id;
    return this;
  }

  public DownloadBuilder setProgramId(long programId) {
    params.programId = programId;
    return this;
  }

  public DownloadBuilder setRadioId(long radioId) {
    params.radioId = radioId;
    return this;
  }

  public DownloadBuilder setName(String name) {
    params.name = name;
    return this;
  }

  public DownloadBuilder setJockey(long jockey) {
    params.jockey = jockey;
    return this;
  }

  public DownloadBuilder setDuration(int duration) {
    params.duration = duration;
    return this;
  }

  public DownloadBuilder setCreateTime(int createTime) {
    params.createTime = createTime;
    return this;
  }

  public DownloadBuilder setFile(String file) {
    params.file = file;
    return this;
  }

  public DownloadBuilder setFormate(String formate) {
    params.formate = formate;
    return this;
  }

  public DownloadBuilder setSampleRate(int sampleRate) {
    params.sampleRate = sampleRate;
    return this;
  }

  public DownloadBuilder setBitRate(int bitRate) {
    params.bitRate = bitRate;
    return this;
  }

  public DownloadBuilder setStereo(boolean stereo) {
    params.stereo = stereo;
    return this;
  }

  public DownloadBuilder setSize(int size) {
    params.size = size;
    return this;
  }

  public DownloadBuilder setCurrentSize(int currentSize) {
    params.currentSize = currentSize;
    return this;
  }

  public DownloadBuilder setFakeDownloadUrl(String fakeDownloadUrl) {
    params.fakeDownloadUrl = fakeDownloadUrl;
    return this;
  }

  public DownloadBuilder setRealDownloadUrl(String realDownloadUrl) {
    params.realDownloadUrl = realDownloadUrl;
    return this;
  }

  public DownloadBuilder setLastModifyTime(long lastModifyTime) {
    params.lastModifyTime = lastModifyTime;
    return this;
  }

  /**
   * No check is made, so any int is stored, including values that are not STATUS_ constants.
   */
  public DownloadBuilder setDownloadStatus(int downloadStatus) {
    params.downloadStatus = downloadStatus;
    return this;
  }

  public DownloadBuilder setDownloadPath(String downloadPath) {
    params.downloadPath = downloadPath;
    return this;
  }

  public DownloadBuilder setMarkedAsPlayed(boolean isMarkedAsPlayed) {
    params.isMarkedAsPlayed = isMarkedAsPlayed;
    return this;
  }

  public DownloadBuilder setShareUrl(String shareUrl) {
    params.shareUrl = shareUrl;
    return this;
  }

  public DownloadBuilder setImageUrl(String imageUrl) {
    params.imageUrl= imageUrl;
    return this;
  }

  /**
   * Not checked against the TYPE_ constants; any int is kept.
   */
  public DownloadBuilder setFromType(int fromType) {
    params.fromType = fromType;
    return this;
  }

  public DownloadBuilder setMaterialId(String materialId) {
    params.materialId = materialId;
    return this;
  }

  /**
   * Mirrors Download's fields one to one. A field added to Download needs a field here, a line in
   * apply and a setter, or builders will leave it at its default.
   */
  public static class DownloadParams {
    public long id;
    public long programId;
    public long radioId;
    public String name;
    public long jockey;
    public int duration;
    public int createTime;
    public String file;
    public String formate;
    public int sampleRate;
    public int bitRate;
    public boolean stereo;
    public int size;
    // download vars;
    public String fakeDownloadUrl;
    public String realDownloadUrl;
    public int currentSize;
    public long lastModifyTime;
    public int downloadStatus;
    public String downloadPath;
    public boolean isMarkedAsPlayed;
    public String shareUrl;
    public String imageUrl;

    public int fromType;          //0 节目/电台，1 投稿，2 该专辑下的素材
    public String materialId;

    /**
     * Assigns all 24 fields of Download. Applying to an existing Download therefore replaces every
     * value, and fields never set on the builder become defaults.
     */
    public void apply(Download download) {
      download.id = id;
      download.programId = programId;
      download.radioId = radioId;
      download.name = name;
      download.jockey = jockey;
      download.duration = duration;
      download.createTime = createTime;
      download.file = file;
      download.formate = formate;
      download.sampleRate = sampleRate;
      download.bitRate = bitRate;
      download.stereo = stereo;
      download.size = size;
      download.currentSize = currentSize;
      download.fakeDownloadUrl = fakeDownloadUrl;
      download.realDownloadUrl = realDownloadUrl;
      download.lastModifyTime = lastModifyTime;
      download.downloadStatus = downloadStatus;
      download.downloadPath = downloadPath;
      download.isMarkedAsPlayed = isMarkedAsPlayed;
      download.shareUrl = shareUrl;
      download.imageUrl = imageUrl;
      download.fromType = fromType;
      download.materialId = materialId;
    }
  }

}
