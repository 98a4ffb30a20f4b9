/*
 * Finds the fastest reachable address for each CDN entry and tells a listener once every entry has
 * been handled. doTask sends a resource scene through CommonSceneWrapper, and a flag keeps it to
 * one run at a time. execute works through a list of CdnDNS entries on a background thread. For
 * each entry, httpCdnDNS fetches an address list, falling back once to an IP lookup of the host
 * through httpDnsPod, and getBestIpFromCdnDNS pings the addresses and stores the fastest in the
 * entry. The singleton's listener, task flag and event model are shared by these calls, so
 * cancelCallBack or a renewed doTask silences a run that is still pending.
 */
package com.dorvinia.squeak.common.base.network.cdn;

import com.google.protobuf.ByteString;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.IOUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.common.base.network.scene.ITResourceScene;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CdnDNSUtils {
  private static final String KEY_CDNDNS_HOST_ARRAY = "cdndns_host_array";

  private static volatile CdnDNSUtils mInstance;
  /**
   * Set by execute, cleared by cancelCallBack, and read only when the last entry of a run reports,
   * so clearing it suppresses onFinish for that run.
   */
  private CdnDNSListener mCdnDNSListener;
  private ITResourceScene mITResourceScene;
  /**
   * Kept so that a later doTask call with renew set can unsubscribe it.
   */
  private SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseResource>> observer;
  /**
   * Guards doTask against overlapping runs; set in doTask and cleared when the execute thread
   * ends.
   */
  private boolean doTask;
  private CDNEventModel mCDNEventModel;

  /**
   * 单例
   */
  public static CdnDNSUtils getInstance() {
    // Double-checked locking; the volatile field keeps other threads from seeing a half-built
    // instance.
    if (mInstance == null) {
      synchronized (CdnDNSUtils.class) {
        if (mInstance == null) {
          mInstance = new CdnDNSUtils();
        }
      }
    }
    return mInstance;
  }

  /**
   * Same as doTask(false, listener), so an earlier subscription and callback are left in place.
   */
  public void doTask(CdnDNSListener cdnDNSListener) {
    doTask(false, cdnDNSListener);
  }

  /**
   * The doTask flag stops a second run while one is pending; the flag is cleared only in the
   * finally block of execute.
   */
  public synchronized void doTask(boolean renew, CdnDNSListener cdnDNSListener) {
    // While a run is pending the whole call is ignored, renew included.
    if (!doTask) {
      Ln.e("CdnDNS --------------------------start-------------------------------");
      // With no connection the method returns before setting the flag, so a later call can retry.
      if (!ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
        Ln.d("CdnDNS is not connect");
        return;
      }
      doTask = true;
      // renew 为 true 时取消上一次的订阅和回调
      if (renew) {
        if (observer != null) {
          observer.unSubscribe();
        }
        // Nulls the shared listener so that a run still in flight from an earlier call does not
        // call onFinish on the old listener.
        cancelCallBack();
      }
      Ln.e("CdnDNS step 1 , sendResourceScene id=%s", "1@cdnDNS");
      String id = "1@cdnDNS";
      observer = new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseResource>>() {
        @Override
        public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseResource> sceneResult) {

        }
      };
      // The listener goes to the scene wrapper with the request; this class does not store it
      // here.
      CommonSceneWrapper.getInstance().sendITResourceScene(id, cdnDNSListener).asObservable().subscribe(observer);
    }
  }

  /**
   * 执行DNS操作
   */
  public void execute(final List<CdnDNS> cdnDNSList, final CdnDNSListener cdnDNSListener) {
    // Runs on its own thread because each request and ping blocks.
    new Thread("CdnDNS_Thread") {
      @Override
      public void run() {
        try {
          if (cdnDNSList == null) {
            return;
          }
          // Stored in the shared field rather than used directly, so cancelCallBack can still
          // silence this run after it starts.
          mCdnDNSListener = cdnDNSListener;
          // An array is used so the anonymous listener can update the counter; onFinish fires once
          // every entry has reported back, an entry that finds no address too.
          final int[] parseCount = new int[1];
          final long startTime = System.currentTimeMillis();
          // All entries share one counter but each has its own parse listener, and
          // getBestIpFromCdnDNS pings inside that callback before the entry is counted.
          for (CdnDNS cdnDNS : cdnDNSList) {
            httpCdnDNS(cdnDNS, new ResultParseListener() {
              @Override
              public void onParse(CdnDNS cdnDNS) {
                try {
                  Ln.d("CdnDNS onParse");
                  getBestIpFromCdnDNS(cdnDNS);
                  parseCount[0]++;
                  Ln.d("CdnDNS parse cdn count=%s,total count=%s", parseCount[0], cdnDNSList.size());
                  // Fires on the report that makes the count equal the list size; with 3 entries
                  // it fires on the third. An empty list never reaches this point, so onFinish is
                  // not called for it.
                  if (parseCount[0] == cdnDNSList.size()) {
                    if (mCdnDNSListener != null) {
                      long totalTime = System.currentTimeMillis() - startTime;
                      Ln.e("CdnDNS step 5 , callback onFinish(),total time=%s,mCdnDNSListener=%s",
                              totalTime, mCdnDNSListener);
                      mCdnDNSListener.onFinish();
                    }
                  }
                } catch (Exception e) {
                  Ln.e(e);
                }
              }
            });
          }
        } catch (Exception e) {
          Ln.e(e);
        } finally {
          Ln.e("CdnDNS --------------------------end-------------------------------");
          doTask = false;
        }
      }
    }.start();
  }

  /**
   * 网络请求cdnDNS主站列表
   */
  public static void httpCdnDNS(final CdnDNS cdnDNS, final ResultParseListener resultParseListener) {

    Ln.d("CdnDNS httpcdnDNS host=%s", cdnDNS.url);
    try {
      // GET with the entry's headers and 2000 ms timeouts; every failure path below ends in
      // httpCdnDNSRetry, which either retries or reports the entry.
      PlatformHttpUtils.openUrlConnByGetMethod(cdnDNS.url, "", cdnDNS.header, 2000, 2000, new PlatformHttpUtils.OnUrlConnectionOpenListener() {
        @Override
        public void onUrlConnnectionOpen(HttpURLConnection conn) {
          try {
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
              String result = IOUtils.toString(conn.getInputStream());
              Ln.d("CdnDNS httpcdnDNS result = %s", result);
              if (result.length() > 0) {

                switch (cdnDNS.resultType) {
                  case 1: {
                    String ipMatch = "^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$";
                    // Each line is trimmed only for the dotted IPv4 check, so the untrimmed text
                    // is what goes into the list.
                    String[] ips = result.split("\n");
                    List<String> addresses = new ArrayList<String>();
                    if (ips != null && ips.length > 0) {
                      for (String ip : ips) {
                        if (ip.trim().matches(ipMatch)) {
                          addresses.add(ip);
                        }
                      }
                    }
                    // Type 1 replies are newline-separated IPs; type 2 are JSON with "sug" and
                    // "bak" arrays; other types are parsed by the server scene.
                    cdnDNS.cdnIPs.sugList = addresses;

                    // An empty or all-invalid body replaces sugList with an empty list before the
                    // retry.
                    if (cdnDNS.cdnIPs.sugList.size() == 0) {
                      httpCdnDNSRetry(cdnDNS, resultParseListener);
                    } else {
                      if (resultParseListener != null) {
                        resultParseListener.onParse(cdnDNS);
                      }
                    }
                  }
                  break;
                  case 2: {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    // A missing key leaves the existing list on the entry untouched, so only the
                    // keys that are present overwrite earlier values.
                    if (jsonObject.has("sug")) {
                      List<String> addresses = new ArrayList<String>();
                      JSONArray sugArray = jsonObject.getJSONArray("sug");
                      for (int i = 0; i < sugArray.length(); i++) {
                        addresses.add(sugArray.getString(i));
                      }
                      cdnDNS.cdnIPs.sugList = addresses;
                    }
                    if (jsonObject.has("bak")) {
                      List<String> addresses = new ArrayList<String>();
                      JSONArray sugArray = jsonObject.getJSONArray("bak");
                      for (int i = 0; i < sugArray.length(); i++) {
                        addresses.add(sugArray.getString(i));
                      }
                      cdnDNS.cdnIPs.bakList = addresses;
                    }
                    // Retries only when both lists are empty, so one usable list is enough.
                    if (cdnDNS.cdnIPs.sugList.size() == 0 && cdnDNS.cdnIPs.bakList.size() == 0) {
                      httpCdnDNSRetry(cdnDNS, resultParseListener);
                    } else {
                      if (resultParseListener != null) {
                        resultParseListener.onParse(cdnDNS);
                      }
                    }
                  }
                  break;
                  default: {
                    // Any other resultType hands the raw body bytes to the server parse scene,
                    // along with the same listener.
                    sendRequestResultParseScene(cdnDNS, ByteString.copyFrom(result.getBytes()), resultParseListener);
                  }
                  break;
                }
              } else {
                httpCdnDNSRetry(cdnDNS, resultParseListener);
              }
            } else {
              httpCdnDNSRetry(cdnDNS, resultParseListener);
            }
          } catch (Exception e) {
            Ln.e(e);
            httpCdnDNSRetry(cdnDNS, resultParseListener);
          }
        }
      });
    } catch (Exception e) {
      Ln.e(e);
      httpCdnDNSRetry(cdnDNS, resultParseListener);
    }
  }

  /**
   * Retries at most once per entry; hasRequestedIpCdn is set even when the IP lookup finds
   * nothing. An entry not requested again is reported to the listener as it is.
   */
  public static void httpCdnDNSRetry(CdnDNS cdnDNS, ResultParseListener resultParseListener) {
    try {
      if (cdnDNS == null || cdnDNS.hasRequestedIpCdn) {
        if (cdnDNS != null && resultParseListener != null) {
          resultParseListener.onParse(cdnDNS);
        }
        return;
      }
      Ln.d("CdnDNS step 2 , request domain cdn fail,request ip cdn");
      // Parsing the URL first gives the host that is looked up and then replaced in the URL.
      URL url = new URL(cdnDNS.url);
      List<String> inetAddresses = httpDnsPod(url.getHost());
      /***
       * 已经重试过了,只重试一次。
       */
      cdnDNS.hasRequestedIpCdn = true;
      if (inetAddresses == null || inetAddresses.size() <= 0) {
        if (resultParseListener != null) {
          resultParseListener.onParse(cdnDNS);
        }
        return;
      }
      switch (cdnDNS.resultType) {
        case 1: {
          cdnDNS.url = cdnDNS.url.replace(url.getHost(), inetAddresses.get(0)+"/"+url.getHost());
        }
        break;
        case 2: {
          cdnDNS.url = cdnDNS.url.replace(url.getHost(), inetAddresses.get(0));
        }
        break;
      }
      // Other result types keep the same URL, so only the request is repeated. The flag set above
      // ensures this second attempt ends by reporting the entry.
      CdnDNSUtils.httpCdnDNS(cdnDNS, resultParseListener);
    } catch (Exception e) {
      e.printStackTrace();
      if (resultParseListener != null) {
        resultParseListener.onParse(cdnDNS);
      }
    }
  }

  /**
   * Returns null, not an empty list, when the reply is empty, non-200 or has no valid IPs; the
   * reply is split on ';'.
   */
  public static List<String> httpDnsPod(String host) {
    long start = System.currentTimeMillis();
    Ln.d("CdnDNS httpdns request ip cdn start = %s,host=%s", start, host);
    try {
      String url = "http://119.29.29.29/d?dn=" + host;
      final List<String> addresses = new ArrayList<String>();
      // The lookup uses 5000 ms timeouts and no headers.
      PlatformHttpUtils.openUrlConnByGetMethod(url, "", null, 5000, 5000, new PlatformHttpUtils.OnUrlConnectionOpenListener() {
        @Override
        public void onUrlConnnectionOpen(HttpURLConnection conn) {
          try {
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
              String result = IOUtils.toString(conn.getInputStream());
              Ln.d("CdnDNS httpdns request ip cdn result = %s",result);
              if (result.length() <= 0) {
                return;
              }
              String ipMatch = "^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$";
              // Entries are trimmed only for the IPv4 check; invalid pieces are dropped.
              String[] ips = result.split(";");
              if (ips != null && ips.length > 0) {
                for (String ip : ips) {
                  if (ip.trim().matches(ipMatch)) {
                    addresses.add(ip);
                  }
                }
              }
            }
          } catch (Exception e) {
            Ln.e(e);
          }
        }
      });
      // The check right after the call relies on the listener having filled addresses by the time
      // openUrlConnByGetMethod returns.
      if (addresses.size() > 0) {
        long end = System.currentTimeMillis();
        Ln.e("dana httpdns end = %s, time = %s", end, end - start);
        return addresses;
      }
    } catch (Exception e) {
      Ln.e(e);
    }
    return null;
  }

  /**
   * 服务端返回的对象要做相应的处理，交给传入的接口进行解析
   */
  public static void sendRequestResultParseScene(CdnDNS cdnDNS, ByteString rawData, ResultParseListener resultParseListener) {
    // Parsing and the callback to the listener are left to the scene, and the result of the
    // subscription is not kept here.
    CommonSceneWrapper.getInstance().sendITRequestResultParseScene(cdnDNS, rawData, resultParseListener).asObservable().subscribe();
  }

  public void cancelCallBack() {
    mCdnDNSListener = null;
  }

  /**
   * 根据cdnlist返回的IP地址列表，计算每IP的最优路径
   */
  private void getBestIpFromCdnDNS(CdnDNS cdnDNS) {
    if (cdnDNS == null) {
      return;
    }
    try {
      Ln.e("CdnDNS step 3 begin,getBestIpFromCdnDNS=%s", cdnDNS.url);
      //1.取sug列表并计算
      Ln.d("CdnDNS use sugList");
      // Both lists update minTime and selectAddr on the same entry, so a bak address is compared
      // against any sug result already there.
      getBestIpFromIpList(cdnDNS, cdnDNS.cdnIPs.sugList);
      //2.如果sug列表计算都超时，则取bak列表计算
      if (cdnDNS.minTime == 0) {
        Ln.d("CdnDNS use bakList");
        getBestIpFromIpList(cdnDNS, cdnDNS.cdnIPs.bakList);
      }
      if (cdnDNS.selectAddr != null) {
        Ln.e("CdnDNS step 3 end,selectAddr=%s,minTime=%s，resultType=%s", cdnDNS.selectAddr,cdnDNS.minTime,cdnDNS.resultType);
      }
    } catch (Exception e) {
      Ln.e(e);
    }
  }


  /**
   * 从单个ip列表里面依次ping每个ip，每个ip ping 3次，取平均时间最短的ip
   */
  private void getBestIpFromIpList(CdnDNS cdnDNS, List<String> ipList) {
    try {
      if (cdnDNS == null || ipList == null || ipList.size() == 0) {
        return;
      }
      for (String ip : ipList) {
        float pingTime = 0f;
        int rightCount = 0;
        // Each address is pinged up to 3 times; a single 0 result discards the address, e.g. 20,
        // 30, 0 yields no average.
        for (int i = 0; i < 3; i++) {
          String ipMatch = "^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)($|(?!\\.$)\\.)){4}$";
          // An address that fails the IPv4 check is skipped on all 3 passes, so rightCount stays 0
          // and the address is dropped.
          if (TextUtils.isNullOrEmpty(ip) || !ip.trim().matches(ipMatch)) {
            continue;
          }
          float eachTime = PlatformHttpUtils.ping(ip);
          Ln.d("CdnDNS i=%s,ping=%s, time=%s", i, ip, eachTime);
          if (eachTime != 0) {
            rightCount++;
            pingTime += eachTime;
          } else {
            pingTime = 0;
            rightCount = 0;
            break;
          }
        }

        if (rightCount == 0) {
          continue;
        }
        // 计算平均时间
        pingTime /= rightCount;
        Ln.d("CdnDNS  average time=%s", pingTime);
        // Keeps the fastest average so far; e.g. averages 40 then 25 select the second address.
        if (cdnDNS.minTime == 0) {
          cdnDNS.minTime = pingTime;
          cdnDNS.selectAddr = ip;
        } else if (pingTime < cdnDNS.minTime) {
          cdnDNS.minTime = pingTime;
          cdnDNS.selectAddr = ip;
        }
      }
    } catch (Exception e) {
      Ln.e(e);
    }
  }

  /**
   * Lazily created and not synchronized; clear drops it so the next call makes a fresh model.
   */
  public CDNEventModel getCDNEventModel() {
    if (mCDNEventModel == null) {
      mCDNEventModel = new CDNEventModel();
    }
    return mCDNEventModel;
  }

  public void clear() {
    // Only the event model is reset; the listener, observer and task flag stay as they are.
    mCDNEventModel = null;
  }
}
