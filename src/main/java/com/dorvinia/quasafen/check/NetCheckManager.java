/*
 * Runs network probe tasks and reports their measurements. getTaskAndStart loads the persisted
 * task list from MMKV, asks the server for one more task, saves the merged list and calls doCheck.
 * doCheck consumes each task: it removes and persists it, then dispatches it by protocol to a
 * handler. The handler queues ping or HTTP commands on the shared CommandRunner, and their
 * callbacks post metrics through RDStatUtils. Most entry points are synchronized on the instance,
 * and commandRunner is null until getTaskAndStart creates it, so the test methods queue nothing
 * before then or after shutdown.
 */
package com.dorvinia.quasafen.check;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zentezo.component.basetool.env.Environments;
import com.zentezo.component.basetool.network.NetworkUtils;
import com.zentezo.quasafen.configure.ConfigCenter;
import com.tencent.mmkv.MMKV;
import com.dorvinia.quasafen.check.command.CommandRunner;
import com.dorvinia.quasafen.check.command.bean.CommandStatus;
import com.dorvinia.quasafen.check.command.net.http.HttpCallback;
import com.dorvinia.quasafen.check.command.net.http.HttpCommand;
import com.dorvinia.quasafen.check.command.net.http.HttpPackage;
import com.dorvinia.quasafen.check.command.net.http.HttpResult2;
import com.dorvinia.quasafen.check.command.net.ping.PingCallback;
import com.dorvinia.quasafen.check.command.net.ping.PingCommand;
import com.dorvinia.quasafen.check.command.net.ping.PingResult2;
import com.dorvinia.quasafen.check.module.CheckList;
import com.dorvinia.quasafen.check.model.result.NetCheckResult;
import com.dorvinia.socket.network.util.LogUtils;
import com.dorvinia.socket.network.util.RDStatUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class NetCheckManager {
  private final String TAG = "QUASAFEN_CHECK.NetCheckManager";

  private CommandRunner commandRunner;
  private Context context;
  /**
   * Used as the API host for every environment except "towerEnv", which uses towerHost; getApiHost
   * makes the choice.
   */
  private final String defaultHost = "netcheck-api.example";
  private final String towerHost = "netcheck-test.example";

  /**
   * Tasks still waiting to run. getTaskAndStart replaces this object wholesale when a persisted
   * list exists. Copy-on-write lets doCheck remove entries while iterating, because the loop walks
   * the array that existed when it began.
   */
  private CopyOnWriteArrayList<NetCheckResult> netCheckList = new CopyOnWriteArrayList();
  private ApiManager fetcher; // 获取数据
  /**
   * With HTML escaping off, characters such as '<' or '=' in task fields are written literally
   * into the persisted JSON.
   */
  private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
  private static final String NET_CHECK_KEY = "net_check";
  private MMKV kvStore;
  private String deviceId = "";

  /**
   * Passed unchanged as the timeout of every HTTP and ping command built here.
   */
  private final int probeTimeout = 20;

  /**
   * deviceId is read once here, so the query in getTaskAndStart always carries the value present
   * at construction.
   */
  NetCheckManager(@NonNull Context context) {
    this.context = context;
    fetcher = new ApiManager(context);
    this.kvStore = MmkvSharedPreferences.getSharedPreferences(this.context);
    deviceId = ConfigCenter.INSTANCE.getConfigBean().getDeviceId();
    // The field initializer for shutdownTask runs before this constructor body, so the Runnable is
    // already set when the thread starts. Every new instance starts another delayed thread.
    new Thread(shutdownTask).start();
  }

  /**
   * Nulling the runner makes the next getTaskAndStart build a fresh CommandRunner. Until then, the
   * test methods fail their isAlive guard and queue nothing.
   */
  synchronized void shutdown() {
    if (commandRunner != null) {
      commandRunner.shutdownNow();
      LogUtils.info(TAG, "[destroy]" + "CommandRunner shutdownNow");
    }
    commandRunner = null;
  }

  private void doCheck() {
    // This holds the list object current at call time. removeAndPersist below uses
    // this.netCheckList, which is the same object unless it was reassigned in between.
    CopyOnWriteArrayList<NetCheckResult> checkList = netCheckList;
    LogUtils.info(TAG, "doCheck() " + "[doCheck]");
    // 迭代快照，移除元素不会跳过后续任务
    for (NetCheckResult netCheckBean : checkList) {
      // Removing and saving before any validation makes each task single-use. A null, expired or
      // unknown-protocol task is dropped from storage too, and a dispatched task is not persisted
      // again.
      removeAndPersist(this.netCheckList, netCheckBean);
      if (netCheckBean == null || netCheckBean.getProbe() == null) {
        LogUtils.warn(TAG, "start() " + "netCheckBean or probe is null");
        continue;
      }
      // For example, an expiredTime equal to the current millisecond already counts as expired.
      if (netCheckBean.getExpiredTime() <= System.currentTimeMillis()) {
        LogUtils.info(TAG, netCheckBean.toString() + "times up");
        continue;
      }

      // A zero or negative interval becomes 1000. The bean was already removed and saved, so this
      // change exists only in memory.
      if (netCheckBean.getProbe().getInterval() <= 0) {
        netCheckBean.getProbe().setInterval(1000);
      }

      // 按协议分发拨测任务
      switch (netCheckBean.getProbe().getProtocol()) {
        case "http":
          handleHttp(netCheckBean);
          break;
        case "https":
          handleHttps(netCheckBean);
          break;
        case "tcp":
          handleTcp(netCheckBean);
          break;
      }
    }
  }

  // 延迟 30 秒后启动检测
  private Runnable shutdownTask =
      () -> {
        // An interrupt only prints the stack trace, so CheckManager.start() still runs, just
        // sooner.
        try {
          Thread.sleep(30 * 1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        CheckManager.start();
      };

  /**
   * 获取检测任务
   */
  synchronized void getTaskAndStart() {
    // 获取拨测任务队列
    if (commandRunner == null) {
      // Created lazily here, which covers both the first call and the first call after shutdown.
      commandRunner = new CommandRunner();
    }
    if (!commandRunner.isRunning()) {
      commandRunner.start();
    }
    LogUtils.info(TAG, "getTaskAndStart() " + "deviceId:" + deviceId);

    // Gson returns null for the empty default string, so on first run the in-memory list is kept.
    CheckList list = gson.fromJson(kvStore.getString(NET_CHECK_KEY, ""), CheckList.class);
    if (list != null) {
      netCheckList = list.netCheckList;
    }
    LogUtils.info(
        TAG, "getTaskAndStart() " + "[init] " + "check list.size:" + netCheckList.size());
    try {
      // Scheme and host follow the environment. The receipt query parameter comes from the same
      // MMKV store and is empty when nothing was saved under "receipt".
      HttpUrl httpUrl =
          new HttpUrl.Builder()
              .scheme(getApiScheme())
              .host(getApiHost())
              .addPathSegments("snoop_client/get_snoop")
              .addQueryParameter("deviceId", deviceId)
              .addQueryParameter("networkType", NetworkUtils.getNetworkType(context))
              .addQueryParameter("receipt", kvStore.getString("receipt", ""))
              .build();

      NetCheckResult checkResult = fetcher.fetchApiResult(httpUrl.toString());
      LogUtils.info(TAG, String.format("[getNetCheckTask from server]:%s ", checkResult));
      // The fetched task is saved together with the existing ones before doCheck, so it survives
      // even if the process ends before dispatch.
      if (checkResult != null) {
        netCheckList.add(checkResult);
        LogUtils.info(TAG, "getTaskAndStart() " + "add to list size:" + netCheckList.size());
        CheckList checkList = new CheckList();
        checkList.netCheckList = netCheckList;
        kvStore.putString(NET_CHECK_KEY, gson.toJson(checkList));
      } else {
        LogUtils.info(TAG, "getTaskAndStart() apiGetNetCheckTask response is null");
      }
      // Runs even when the server returned nothing, so leftover persisted tasks are still
      // executed. If building the URL or fetching throws, doCheck is skipped and the list stays
      // stored for the next call.
      doCheck();
    } catch (Exception e) {
      LogUtils.error(TAG, e);
    }
  }

  /**
   * 拨测http
   */
  synchronized void testHttp(NetCheckResult.Probe probe) {
    // HTTP probing targets cdnHost. An empty cdnHost skips the probe even if host is set.
    if (probe != null && !TextUtils.isEmpty(probe.getCdnHost())) {
      final HttpCallback callback =
          new HttpCallback() {
            @Override
            public void onHttpFinish(HttpResult2 res, CommandStatus status) {
              LogUtils.info(
                  TAG,
                  String.format(
                      "%s%s %s%s",
                      "HttpCallback [status]:",
                      status.name(),
                      "[res]:",
                      res == null ? "null" : res.toString()));
              // Only a non-null result with a successful status is reported. Any other outcome is
              // logged and nothing is posted.
              if (res != null) {
                if (status == CommandStatus.CMD_STATUS_SUCCESSFUL) {
                  postResult("http", probe, res);
                }
              }
            }
          };

      final HttpCommand command =
          new HttpCommand(
              new HttpCommand.HttpCommandConfig(
                  probe.getCdnHost(), probeTimeout, probe.getInterval()),
              callback);
      // If the runner is missing or not alive, the command is dropped without a warning. The
      // boolean from addCommand is only logged.
      if (commandRunner != null && commandRunner.isAlive()) {
        boolean res = commandRunner.addCommand(command);
        LogUtils.info(
            TAG,
            "testHttp() " + "[add task http]: " + command.getConfig().getHost() + " res:" + res);
      }
    } else {
      LogUtils.warn(TAG, "testHttp() probe or host is null !");
    }
  }

  /**
   * 拨测 https
   */
  synchronized void testHttps(NetCheckResult.Probe probe) {
    if (probe != null && !TextUtils.isEmpty(probe.getCdnHost())) {
      final HttpCallback callback =
          new HttpCallback() {
            @Override
            public void onHttpFinish(HttpResult2 res, CommandStatus status) {
              LogUtils.info(
                  TAG,
                  String.format(
                      "%s%s %s%s",
                      "HttpsCallback [status]:",
                      status.name(),
                      "[res]:",
                      res == null ? "null" : res.toString()));
              if (res != null) {
                if (status == CommandStatus.CMD_STATUS_SUCCESSFUL) {
                  postResult("https", probe, res);
                }
              }
            }
          };

      // The command config matches testHttp exactly, so the two methods differ only in the "task"
      // value that postResult reports.
      final HttpCommand command =
          new HttpCommand(
              new HttpCommand.HttpCommandConfig(
                  probe.getCdnHost(), probeTimeout, probe.getInterval()),
              callback);
      if (commandRunner != null && commandRunner.isAlive()) {
        boolean res = commandRunner.addCommand(command);
        LogUtils.info(
            TAG,
            "testHttps() " + "[add task https]: " + command.getConfig().getHost() + " res:" + res);
      }
    } else {
      LogUtils.warn(TAG, "testHttps() probe or host is null !");
    }
  }

  /**
   * 拨测ping
   */
  synchronized void testPing(NetCheckResult.Probe probe) {
    // Ping uses probe.getHost() rather than cdnHost.
    if (probe != null && !TextUtils.isEmpty(probe.getHost())) {
      String host = probe.getHost();
      LogUtils.info(TAG, "[testPing]begin host：" + host);
      final PingCallback callback =
          new PingCallback() {
            @Override
            public void onPingFinish(PingResult2 res, CommandStatus status) {
              LogUtils.info(
                  TAG,
                  String.format(
                      "[testPing]%s%s%s",
                      "PingCallback status:",
                      status.name(),
                      " ping result:" + (res == null ? "null" : res.toString())));
              // Unlike HTTP, every ping outcome is reported whatever its status. When res is null,
              // each metric is sent as 0.
              RDStatUtils.postEventPingCheck(
                  "ping",
                  probe.getId(),
                  probe.getHost(),
                  probe.getProtocol(),
                  probe.getVendor(),
                  probe.getResourceType(),
                  res == null ? 0 : res.getMaxDelay(),
                  res == null ? 0 : res.getMinDelay(),
                  res == null ? 0 : res.getMeanDelay(),
                  res == null ? 0 : res.getMedianDelay(),
                  res == null ? 0 : res.getTp25Delay(),
                  res == null ? 0 : res.getTp75Delay(),
                  res == null ? 0 : res.getDelayJitter(),
                  res == null ? 0 : res.getLoss());
            }
          };

      final PingCommand command =
          new PingCommand(
              new PingCommand.PingCommandConfig(host, probeTimeout, probe.getInterval()),
              callback);
      if (commandRunner != null && commandRunner.isAlive()) {
        // The result of addCommand is ignored here.
        commandRunner.addCommand(command);
        LogUtils.info(
            TAG,
            "[testPing]"
                + "add task ping target: "
                + command.getConfig().getTarget());
      }
    } else {
      LogUtils.warn(TAG, "testPing() probe or host is null !");
    }
  }

  private void handleHttp(@NonNull NetCheckResult netCheckBean) {
    LogUtils.info(TAG, "handleHttp() " + "[handleHttp]");
    NetCheckResult.Probe probe = netCheckBean.getProbe();
    // Each string selects a probe. A list such as ["ping", "ping"] queues two pings, while
    // "upload", "download" and unknown names queue nothing.
    List<String> tasks = probe.getTasks();
    if (tasks == null) {
      LogUtils.warn(TAG, "handleHttp() " + "tasks is null");
      return;
    }
    for (String task : tasks) {
      switch (task) {
        case "ping":
          testPing(probe);
          break;
        case "http_request":
          testHttp(probe);
          break;
        case "upload":
          break;
        case "download":
        default:
          break;
      }
    }
  }

  private void handleHttps(@NonNull NetCheckResult netCheckBean) {
    LogUtils.info(TAG, "handleHttps() " + "[handleHttps]");
    NetCheckResult.Probe probe = netCheckBean.getProbe();
    // Same dispatch as handleHttp, except that "http_request" goes to testHttps.
    List<String> tasks = probe.getTasks();
    if (tasks == null) {
      LogUtils.warn(TAG, "handleHttps() " + "tasks is null");
      return;
    }
    for (String task : tasks) {
      switch (task) {
        case "ping":
          testPing(probe);
          break;
        case "http_request":
          testHttps(probe);
          break;
        case "upload":
          break;
        case "download":
        default:
          break;
      }
    }
  }

  private void handleTcp(@NonNull NetCheckResult netCheckBean) {
    LogUtils.info(TAG, "handleTcp() " + "[handleTcp]");
    NetCheckResult.Probe probe = netCheckBean.getProbe();
    List<String> tasks = probe.getTasks();
    // doCheck already removed this bean, so this second removal finds nothing and just rewrites
    // the same stored list.
    if (tasks == null) {
      LogUtils.warn(TAG, "handleHttp() " + "tasks is null");
      removeAndPersist(netCheckList, netCheckBean);
      return;
    }
    // Only "ping" queues work for TCP tasks. "tcp_request" and the other names are accepted but do
    // nothing.
    for (String task : tasks) {
      switch (task) {
        case "ping":
          testPing(probe);
          break;
        case "tcp_request":
          break;
        case "download":
          break;
        default:
          break;
      }
    }
  }

  /**
   * 上报 http/https 拨测结果
   */
  private void postResult(
      String scheme, @NonNull NetCheckResult.Probe probe, @NonNull HttpResult2 result) {
    // All metrics go into one flat JSON event. JSONObject.put throws JSONException for NaN or
    // infinite numbers, and in that case nothing is posted.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("task", scheme);
      jsonObject.put("id", probe.getId());
      jsonObject.put("protocol", probe.getProtocol());
      jsonObject.put("vendor", probe.getVendor());
      jsonObject.put("host", probe.getCdnHost());
      jsonObject.put("resource_type", probe.getResourceType());
      jsonObject.put("cdn_ip", getCdnIp(result.getPackages()));
      jsonObject.put("conn_success_cnt", result.getConnSuccessCount());
      jsonObject.put("conn_fail_cnt", result.getConnFailCount());
      jsonObject.put("conn_success_rate", result.getConnSuccessRate());
      // The reported connection reuse rate is filled from getDnsZeroRate.
      jsonObject.put("conn_reuse_rate", result.getDnsZeroRate());
      jsonObject.put("req_success_cnt", result.getReqSuccessCount());
      jsonObject.put("req_fail_cnt", result.getReqFailCount());
      jsonObject.put("req_success_rate", result.getReqSuccessRate());
      jsonObject.put("dns_cost", result.getAvgDnsCost());
      jsonObject.put("tp25_dns_cost", result.getDnsCostTp25());
      jsonObject.put("median_dns_cost", result.getDnsCostTp50());
      jsonObject.put("tp75_dns_cost", result.getDnsCostTp75());
      jsonObject.put("tcp_conn_cost", result.getAvgConnCost());
      jsonObject.put("tp25_tcp_conn_cost", result.getConnCostTp25());
      jsonObject.put("median_tcp_conn_cost", result.getConnCostTp50());
      jsonObject.put("tp75_tcp_conn_cost", result.getConnCostTp75());
      jsonObject.put("ssl_cost", result.getAvgSslCost());
      jsonObject.put("tp25_ssl_cost", result.getSslCostTp25());
      jsonObject.put("median_ssl_cost", result.getSslCostTp50());
      jsonObject.put("tp75_ssl_cost", result.getSslCostTp75());
      jsonObject.put("total_cost", result.getAvgReqCost());
      jsonObject.put("tp25_total_cost", result.getReqCostTp25());
      jsonObject.put("median_total_cost", result.getReqCostTp50());
      jsonObject.put("tp75_total_cost", result.getReqCostTp75());
      // The boolean is sent as an integer: 1 for true, 0 for false.
      jsonObject.put("keep_alive", result.isKeepAlive() ? 1 : 0);

      RDStatUtils.postEventNetCheck(jsonObject);
    } catch (JSONException e) {
      LogUtils.error(TAG, e);
    }
  }

  // 取最后一个带 ip 的包
  private String getCdnIp(List<HttpPackage> packages) {
    if (packages == null) {
      return "";
    }
    for (int i = packages.size() - 1; i >= 0; i--) {
      HttpPackage pkg = packages.get(i);
      if (!TextUtils.isEmpty(pkg.ip)) {
        return pkg.ip;
      }
    }
    return "";
  }

  private void handleResult(String result) {}

  /**
   * The wrapper refers to the same list, so serialization after the remove saves the list without
   * the bean. remove deletes the first element equal to the bean, and the store is rewritten even
   * when nothing matched.
   */
  private void removeAndPersist(
      CopyOnWriteArrayList<NetCheckResult> netCheckList, NetCheckResult netCheckBean) {
    CheckList checkList = new CheckList();
    checkList.netCheckList = netCheckList;
    netCheckList.remove(netCheckBean);
    kvStore.putString(NET_CHECK_KEY, gson.toJson(checkList));
  }

  /**
   * Only "towerEnv" uses plain http. "default", "dev" and any other value get https.
   */
  private String getApiScheme() {
    String scheme;
    String env = Environments.getEnv(context);
    switch (env) {
      case "towerEnv":
        scheme = "http";
        break;
      case "default":
      case "dev":
      default:
        scheme = "https";
        break;
    }
    LogUtils.debug(TAG, "getApiScheme() " + "scheme=" + scheme);
    return scheme;
  }

  /**
   * Follows the same environment rule as getApiScheme, so the test host is always paired with
   * http.
   */
  private String getApiHost() {
    String host;
    String env = Environments.getEnv(context);
    switch (env) {
      case "towerEnv":
        host = towerHost;
        break;
      case "default":
      case "dev":
      default:
        host = defaultHost;
        break;
    }
    LogUtils.debug(TAG, "getApiHost() " + "host=" + host + ",env=" + env);
    return host;
  }

}
