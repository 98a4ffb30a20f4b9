/*
 * Defines SceneException, the error the Rx scene streams raise, which carries the error type, the
 * code, the message and the scene that failed. Its predicates sort a failure by errCode alone:
 * token expiry, not found, account error or version too low. create wraps a scene base in a
 * SceneHelper for chained Rx calls.
 */
package com.dorvinia.lizhifm.network.rxscene;

import com.google.protobuf.GeneratedMessageLite;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

/**
 * 封装基本场景处理逻辑
 */
@Deprecated
public class BaseSceneWrapper {

  /**
   * The error type of a request that could not go out (no network): RequestResponse.ERR_TYPE_REQUEST_ERROR,
   * as SceneRequestModel reports it.
   */
  public static final int NET_ERR_TYPE = 3;

  /**
   * 网络请求错误
   */
  public static class SceneException extends Exception {
    public static final int NETWORK_ERROR_STATUS = -100;    //网络状态不可用
    public static final int SERVER_ERROR_STATUS = -200;     //服务器响应错误
    public static final int SOCKET_TIMEOUT = -300;

    public static final int OK = 0;
    public static final int TOKEN_EXPIRED_CODE = 105;
    public static final int TOKEN_FAILURE_CODE = 102;
    private static final int ACCOUNT_ERROR_CODE = 40202;
    private static final int NOT_FOUND = 404;
    private static final int VERSION_LOW = 455;

    public int errCode;
    public int errType;
    public String errMsg;
    public QuasaFenSceneBase scene;

    public SceneException(int errCode, String errMsg) {
      // The two-argument form records errType as 0.
      this(0, errCode, errMsg);
    }

    public SceneException(int errType, int errCode, String errMsg) {
      this(errType, errCode, errMsg, null);
      // Only constructions that pass through here are logged; calling the four-argument form
      // directly logs nothing.
      Ln.d(" SceneError = %s ", this);
    }

    public SceneException(int errType, int errCode, String errMsg, QuasaFenSceneBase scene) {
      super(errMsg);
      this.errCode = errCode;
      this.errType = errType;
      this.errMsg = errMsg;
      this.scene = scene;
    }

    public boolean isTokenExpired() {
      // Either 105 or 102 counts as an expired token.
      return errCode == TOKEN_EXPIRED_CODE || errCode == TOKEN_FAILURE_CODE;
    }

    public boolean isNotFoundException() {
      return errCode == NOT_FOUND;
    }

    public boolean isAccountError() {
      return errCode == ACCOUNT_ERROR_CODE;
    }

    public boolean isVersionLow() {
      return errCode == VERSION_LOW;
    }

    /**
     * Includes the scene's own toString, so its output depends on QuasaFenSceneBase.
     */
    @Override
    public String toString() {
      BlockTracer2.enter(44433);
      String s = "SceneException{" +
          "errCode=" + errCode +
              ", errType=" + errType +
              ", errMsg='" + errMsg + '\'' +
              ", scene=" + scene +
              '}';
      BlockTracer2.exit(44433);
      return s;
    }
  }

  /**
   * Each call returns a fresh helper around the given scene base, and does not send it.
   */
  protected <T extends GeneratedMessageLite> SceneHelper<T> create(QuasaFenSceneBase<T> sceneBase) {
    BlockTracer2.enter(44479);
    SceneHelper<T> helper = new SceneHelper<>(sceneBase);
    BlockTracer2.exit(44479);
    return helper;
  }

}
