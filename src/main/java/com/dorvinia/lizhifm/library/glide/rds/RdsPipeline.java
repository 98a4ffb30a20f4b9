/*
 * Mutable record of one image load's metrics. GlideRdsUtil fills it in as the load moves through
 * download, cache and decode, and reads it back when the report is posted.
 */
package com.dorvinia.lizhifm.library.glide.rds;

public class RdsPipeline {
  /**
   * step is -1 before any step is set, then 1 for download, 3 for cache, 2 for decode and 0 for
   * finished. The report carries the last one set, so a failed load shows where it stopped.
   */
  public static final int STEP_DOWNLOAD = 1;
  public static final int STEP_FINISH = 0;
  private String cdn;
  private int cacheCost;
  private int decodeCost;
  private int downloadCost;
  /**
   * The sum of the download, cache and decode costs, set only on a finishing decode update.
   */
  private int totalCost;
  private int contentLength;
  private int appBytes;
  private int httpCode;
  private String errMsg;
  private String url;
  /**
   * Defaults to empty rather than null because GlideRdsUtil removes map entries by this value, and
   * ConcurrentHashMap.remove throws NullPointerException for a null key.
   */
  private String oUrl = "";
  /**
   * Null until set; postImagePipeline then assigns a random UUID.
   */
  private String transactionId;
  private String network;
  /**
   * Milliseconds from System.currentTimeMillis, set on the first decode update and subtracted on
   * the second to give decodeCost.
   */
  private long decodeStartTime;
  private long downloadStartTime;
  public static final int STEP_DECODE = 2;
  public static final int STEP_CACHE = 3;
  public static final int STEP_DECODE_START = 4;
  /**
   * Volatile, so a step written on one thread is seen by a reader on another.
   */
  private volatile int step = -1;
  /**
   * Written through setMaybeRetryNext. When true, a terminal failure keeps the record for another
   * attempt instead of posting it.
   */
  private boolean hasNextRetry = false;

  public int getAppBytes() {
    return appBytes;
  }

  public int getCacheCost() {
    return cacheCost;
  }

  public String getCdn() {
    return cdn;
  }

  public int getContentLength() {
    return contentLength;
  }

  public int getDecodeCost() {
    return decodeCost;
  }

  public long getDecodeStartTime() {
    return decodeStartTime;
  }

  public int getDownloadCost() {
    return downloadCost;
  }

  public long getDownloadStartTime() {
    return downloadStartTime;
  }

  public String getErrMsg() {
    return errMsg;
  }

  public int getHttpCode() {
    return httpCode;
  }

  public String getNetwork() {
    return network;
  }

  public String getOUrl() {
    return oUrl;
  }

  public int getStep() {
    return step;
  }

  public int getTotalCost() {
    return totalCost;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public String getUrl() {
    return url;
  }

  public boolean isHasNextRetry() {
    return hasNextRetry;
  }

  public void setAppBytes(int appBytes) {
    this.appBytes = appBytes;
  }

  public void setCacheCost(int cacheCost) {
    this.cacheCost = cacheCost;
  }

  public void setCdn(String cdn) {
    this.cdn = cdn;
  }

  public void setContentLength(int contentLength) {
    this.contentLength = contentLength;
  }

  public void setDecodeCost(int decodeCost) {
    this.decodeCost = decodeCost;
  }

  public void setDecodeStartTime(long decodeStartTime) {
    this.decodeStartTime = decodeStartTime;
  }

  public void setDownloadCost(int downloadCost) {
    this.downloadCost = downloadCost;
  }

  public void setDownloadStartTime(long downloadStartTime) {
    this.downloadStartTime = downloadStartTime;
  }

  public void setErrMsg(String errMsg) {
    this.errMsg = errMsg;
  }

  public void setHttpCode(int httpCode) {
    this.httpCode = httpCode;
  }

  public void setMaybeRetryNext(boolean maybeRetry) {
    hasNextRetry = maybeRetry;
  }

  public void setNetwork(String network) {
    this.network = network;
  }

  public void setOUrl(String originUrl) {
    oUrl = originUrl;
  }

  public void setStep(int step) {
    this.step = step;
  }

  public void setTotalCost(int totalCost) {
    this.totalCost = totalCost;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
