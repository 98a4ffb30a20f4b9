/*
 * Collects timing and error data for each image load and posts one EVENT_SUPPORT_IMAGE_PIPELINE
 * report per load through RdsAgent. Each load is an RdsPipeline kept in rdsMap under its
 * transaction id, and a first attempt is also kept under its origin URL. Callers open a record
 * with createImagePipelineTransaction or startImageDownloadPipeline, then update it through the
 * download, cache and decode status methods. The record is posted and removed when a step ends the
 * load. A record still flagged for retry is kept instead, so the next attempt can reuse it by
 * passing its id as retryTransactionId.
 */
package com.dorvinia.lizhifm.library.glide.rds;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.rds.RdsAgent;
import com.dorvinia.lizhifm.rds.RdsAgentFactory;
import com.dorvinia.lizhifm.rds.RdsParam;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GlideRdsUtil {

  /**
   * "N/A" means no network class has been set yet, and postImagePipeline fills it on first use.
   */
  private static String networkType = "N/A";

  /**
   * One record can sit under both a transaction id and an origin URL, so finishing a load removes
   * both keys.
   */
  private static ConcurrentHashMap<String, RdsPipeline> rdsMap = new ConcurrentHashMap<>();

  public static void createImagePipelineTransaction(String transactionId, String url) {
    BlockTracer2.onMethodEnter(24733);
    // With an empty id or URL no record is made, and later updates for that id find nothing and do
    // nothing.
    if (TextUtils.isEmpty(transactionId) || TextUtils.isEmpty(url)) {
      BlockTracer2.onMethodExit(24733);
      return;
    }
    RdsPipeline r = new RdsPipeline();
    r.setOUrl(url);
    r.setTransactionId(transactionId);
    // Only URLs not starting with "https" are flagged for a further attempt. An https URL is
    // posted on its first terminal step.
    if (!url.startsWith("https")) {
      r.setMaybeRetryNext(true);
    }
    rdsMap.put(transactionId, r);
    BlockTracer2.onMethodExit(24733);
  }

  /**
   * Returns a short failure category and appends detail text to msg. A non-Glide exception returns
   * its own message, and a GlideException with no causes returns "download". A LoadPath or
   * DecodePath failure returns "decode". Otherwise the category comes from the data source;
   * failing that, the causes are scanned in order, recursing into nested GlideExceptions, and the
   * first non-empty result wins, else "".
   */
  private static String findReason(@NonNull Exception e, @NonNull StringBuilder msg) {
    BlockTracer2.onMethodEnter(24740);
    if (!(e instanceof GlideException)) {
      Throwable tr = e.getCause();
      if (tr != null) {
        msg.append(tr.getMessage());
      }
      BlockTracer2.onMethodExit(24740);
      return e.getMessage();
    }
    GlideException g = (GlideException) e;
    if (g.getCauses() == null || g.getCauses().isEmpty()) {
      msg.append(g.getMessage());
      BlockTracer2.onMethodExit(24740);
      return "download";
    }
    if (g.getMessage().contains("Failed LoadPath") || g.getMessage().contains("Failed DecodePath")) {
      setExceptionMessage(g, msg);
      BlockTracer2.onMethodExit(24740);
      return "decode";
    }
    DataSource dataSource;
    if ((dataSource = getDataSource(g)) != null) {
      setExceptionMessage(g, msg);
      String s = getReasonFromDataSource(dataSource);
      BlockTracer2.onMethodExit(24740);
      return s;
    } else {
      for (Throwable tr : g.getCauses()) {
        if (!(tr instanceof GlideException)) {
          if (tr instanceof HttpException) {
            msg.append(((HttpException) tr).getStatusCode());
          } else {
            msg.append(tr.getMessage()).append(";");
          }
        } else {
          String reason = findReason((GlideException) tr, msg);
          if (!TextUtils.isEmpty(reason)) {
            BlockTracer2.onMethodExit(24740);
            return reason;
          }
        }
      }
    }
    BlockTracer2.onMethodExit(24740);
    return "";
  }

  public static String generateTransactionId() {
    BlockTracer2.onMethodEnter(24732);
    String uuid = UUID.randomUUID().toString();
    BlockTracer2.onMethodExit(24732);
    return uuid;
  }

  @Nullable
  private static DataSource getDataSource(GlideException g) {
    BlockTracer2.onMethodEnter(24743);
    DataSource dataSource;
    try {
      // The data source lives in a private field of GlideException, so it is read by reflection.
      // Any failure, such as the field being absent, returns null and sends findReason on to the
      // cause scan.
      Field dt = GlideException.class.getDeclaredField("dataSource");
      dt.setAccessible(true);
      dataSource = (DataSource) dt.get(g);
    } catch (Exception ignored) {
      BlockTracer2.onMethodExit(24743);
      return null;
    }
    BlockTracer2.onMethodExit(24743);
    return dataSource;
  }

  @NonNull
  private static String getReasonFromDataSource(@NonNull DataSource dataSource) {
    BlockTracer2.onMethodEnter(24742);
    // Only the disk and memory caches give "cache"; a value not listed falls through to "".
    switch (dataSource) {
      case LOCAL:
        BlockTracer2.onMethodExit(24742);
        return "decode";
      case REMOTE:
        BlockTracer2.onMethodExit(24742);
        return "download";
      case RESOURCE_DISK_CACHE:
      case MEMORY_CACHE:
      case DATA_DISK_CACHE:
        BlockTracer2.onMethodExit(24742);
        return "cache";
    }
    BlockTracer2.onMethodExit(24742);
    return "";
  }

  private static void postImagePipeline(final RdsPipeline r) {
    BlockTracer2.onMethodEnter(24739);
    // Resolves the network class only when no setNetWork call has happened yet.
    if (networkType.equals("N/A")) {
      setNetWork(ConnectivityUtils.getNetworkClass());
    }
    // A record with no id gets a fresh UUID; otherwise its id entry is removed here. Callers
    // remove it again, which does nothing because the key is already gone.
    if (r.getTransactionId() == null) {
      r.setTransactionId(generateTransactionId());
    } else {
      rdsMap.remove(r.getTransactionId());
    }
    RdsAgentFactory.getRdsAgent()
        .postEvent(
            "EVENT_SUPPORT_IMAGE_PIPELINE",
            new RdsAgent.RdsParamCallback() {
              @Override
              public RdsParam get() {
                BlockTracer2.onMethodEnter(24652);
                // The parameters are built inside the callback, so they reflect r's fields at the
                // time the agent calls get.
                RdsParam param =
                    RdsParam.create("url", r.getUrl())
                        .put("transactionId", r.getTransactionId())
                        .put("network", networkType)
                        .put("step", r.getStep())
                        .put("cdn", r.getCdn())
                        .put("totalCost", r.getTotalCost())
                        .put("downloadCost", r.getDownloadCost())
                        .put("decodeCost", r.getDecodeCost())
                        .put("cacheCost", r.getCacheCost())
                        .put("contentLength", r.getContentLength())
                        .put("appBytes", r.getAppBytes())
                        .put("errMsg", r.getErrMsg())
                        .put("httpCode", r.getHttpCode());
                BlockTracer2.onMethodExit(24652);
                return param;
              }
            });
    BlockTracer2.onMethodExit(24739);
  }

  public static void postOtherException(String transactionId, String msg) {
    BlockTracer2.onMethodEnter(24738);
    if (TextUtils.isEmpty(transactionId)) {
      BlockTracer2.onMethodExit(24738);
      return;
    }
    final RdsPipeline r;
    if ((r = rdsMap.get(transactionId)) == null) {
      BlockTracer2.onMethodExit(24738);
      return;
    }
    r.setErrMsg(msg);
    // While another attempt is expected, the error is only recorded and the record stays for the
    // retry to reuse.
    if (!r.isHasNextRetry()) {
      postImagePipeline(r);
      rdsMap.remove(transactionId);
      rdsMap.remove(r.getOUrl());
    }
    BlockTracer2.onMethodExit(24738);
    return;
  }

  private static void setExceptionMessage(@NonNull GlideException g, StringBuilder msg) {
    BlockTracer2.onMethodEnter(24741);
    if (g.getCauses() != null && !g.getCauses().isEmpty()) {
      for (Throwable tr : g.getCauses()) {
        if (tr instanceof GlideException) {
          setExceptionMessage((GlideException) tr, msg);
        } else if (tr instanceof HttpException) {
          msg.append(((HttpException) tr).getStatusCode());
        } else {
          msg.append(tr.getMessage()).append(";");
        }
      }
    } else {
      if (g.getCause() != null) {
        msg.append(g.getCause().getMessage()).append(";");
      } else {
        msg.append(g.getMessage());
      }
    }
    BlockTracer2.onMethodExit(24741);
  }

  /**
   * For example, ImageNoNetResumer passes -1 when offline, which gives "No Connection". A value
   * the switch does not list, such as 5, gives an empty label.
   */
  public static void setNetWork(int networkClass) {
    switch (networkClass) {
      case 1:
        networkType = "2G";
        break;
      case 2:
        networkType = "3G";
        break;
      case 3:
        networkType = "4G";
        break;
      case -101:
        networkType = "WIFI";
        break;
      case 0:
      case -1:
        networkType = "No Connection";
        break;
      default:
        networkType = "";
    }
  }

  public static void startImageDownloadPipeline(
      String imageTransactionId, String originUrl, String retryTransactionId) {
    BlockTracer2.onMethodEnter(24734);
    if (TextUtils.isEmpty(imageTransactionId) || TextUtils.isEmpty(originUrl)) {
      BlockTracer2.onMethodExit(24734);
      return;
    }
    RdsPipeline r = null;
    // With a known retry id, the record from the earlier attempt or from
    // createImagePipelineTransaction is continued; a null or unknown id starts a fresh record.
    if (retryTransactionId != null) {
      r = rdsMap.get(retryTransactionId);
    }
    if (r == null) {
      r = new RdsPipeline();
    }
    // A url already set means an earlier attempt used this record. This call is therefore the
    // retry, so the flag is cleared and the next terminal step posts.
    if (r.getUrl() != null) {
      r.setMaybeRetryNext(false);
    }
    r.setStep(RdsPipeline.STEP_DOWNLOAD);
    // url holds the image transaction id until updateImageDownloadStatus replaces it with the real
    // URL.
    r.setUrl(imageTransactionId);
    r.setOUrl(originUrl);
    if (retryTransactionId == null) {
      rdsMap.put(originUrl, r);
    }
    rdsMap.put(imageTransactionId, r);
    BlockTracer2.onMethodExit(24734);
  }

  public static void updateImageCacheStatus(
      String imageTransactionId, int cacheCost, String exception, boolean cacheSuccess) {
    BlockTracer2.onMethodEnter(24736);
    if (TextUtils.isEmpty(imageTransactionId)) {
      BlockTracer2.onMethodExit(24736);
      return;
    }
    RdsPipeline r;
    if ((r = rdsMap.get(imageTransactionId)) == null) {
      BlockTracer2.onMethodExit(24736);
      return;
    }
    r.setStep(RdsPipeline.STEP_CACHE);
    r.setErrMsg(exception);
    r.setCacheCost(cacheCost);
    BlockTracer2.onMethodExit(24736);
  }

  public static void updateImageDecodeStatus(
      String imageTransactionId, boolean decodeFirst, String errMsg, boolean maybeRetry) {
    BlockTracer2.onMethodEnter(24737);
    if (TextUtils.isEmpty(imageTransactionId)) {
      BlockTracer2.onMethodExit(24737);
      return;
    }
    RdsPipeline r;
    if ((r = rdsMap.get(imageTransactionId)) == null) {
      BlockTracer2.onMethodExit(24737);
      return;
    }
    // The first call stamps the start time, and the second turns it into decodeCost in
    // milliseconds.
    if (decodeFirst) {
      r.setDecodeStartTime(System.currentTimeMillis());
    } else {
      r.setDecodeCost((int) (System.currentTimeMillis() - r.getDecodeStartTime()));
    }
    // For example, a finishing call (decodeFirst false, maybeRetry false) with downloadCost 120,
    // cacheCost 5 and decodeCost 30 sets the step to finish and totalCost to 155.
    if (maybeRetry || decodeFirst) {
      r.setStep(RdsPipeline.STEP_DECODE);
    } else {
      r.setStep(RdsPipeline.STEP_FINISH);
      r.setErrMsg(null);
      r.setTotalCost(r.getDownloadCost() + r.getCacheCost() + r.getDecodeCost());
    }
    r.setErrMsg(errMsg);
    // 是否结束
    if ((maybeRetry && !r.isHasNextRetry()) || (!decodeFirst && !maybeRetry)) {
      postImagePipeline(r);
      rdsMap.remove(imageTransactionId);
      rdsMap.remove(r.getOUrl());
    }
    BlockTracer2.onMethodExit(24737);
  }

  public static void updateImageDownloadStatus(
      String imageTransactionId,
      String realUrl,
      String cdn,
      int httpCode,
      int contentLength,
      long downloadCost,
      int appBytes,
      String errorMsg,
      boolean finished) {
    BlockTracer2.onMethodEnter(24735);
    if (TextUtils.isEmpty(imageTransactionId)) {
      BlockTracer2.onMethodExit(24735);
      return;
    }
    RdsPipeline r;
    if ((r = rdsMap.get(imageTransactionId)) == null) {
      BlockTracer2.onMethodExit(24735);
      return;
    }
    r.setUrl(realUrl);
    r.setCdn(cdn);
    r.setHttpCode(httpCode);
    r.setErrMsg(errorMsg);
    r.setAppBytes(appBytes);
    r.setContentLength(contentLength);
    // The long cost is cast to int, so a value beyond int range wraps.
    r.setDownloadCost((int) downloadCost);
    // A finished download posts at once, whatever the retry flag says.
    if (finished) {
      postImagePipeline(r);
      rdsMap.remove(imageTransactionId);
      rdsMap.remove(r.getOUrl());
    }
    BlockTracer2.onMethodExit(24735);
  }
}
