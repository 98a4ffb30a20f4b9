package com.zentezo.im5.sdk.task;

import android.os.RemoteException;
import android.text.TextUtils;

import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netcore.stn.StnLogic;
import com.zentezo.im5.proto.Auth;
import com.zentezo.im5.proto.AuthReqResp;
import com.zentezo.im5.proto.Common;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.zentezo.im5.sdk.auth.AuthResult;
import com.zentezo.im5.sdk.auth.AuthStatus;
import com.zentezo.im5.sdk.crypto.CryptoBuffer;
import com.zentezo.im5.sdk.crypto.CryptoUtils;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.event.EventType;
import com.zentezo.im5.sdk.eventBus.EventBus2;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.utils.PBUtils;

import java.io.IOException;

/**
 * Wraps one network task around a protobuf request builder T and response builder R. Fluent with*
 * setters forward to AbstractTaskWrapper, and the base-class setters are overridden to route back
 * through them. The transport pulls bytes through getReqBuf and req2buf, then pushes reply bytes
 * into handleQuasaFenData or reports completion through onTaskEnd(int, int). Reply handling merges
 * the bytes into the response builder and asks the inherited onTaskEnd callback's buf2resp for a
 * result code. That code is kept in resultCode for the auth-error check that later runs on a new
 * scheduler thread. A result code of 252 sets sessionExpired, so the next serialization rewrites
 * the request head with the current Profile session.
 */
public class TaskBuilder2<T extends MessageLite.Builder, R extends MessageLite.Builder> extends
    AbstractTaskWrapper {

  private static final String TAG = "im5.TaskBuilder";
  public static final int DEFAULT_TIMEOUT = 60000;
  /**
   * Set in buf2resp when the result code is 252 and cleared by injectSession once the head parses;
   * while it is true, req2buf emits the request with a refreshed session.
   */
  private boolean sessionExpired;

  private T requestBuilder;
  private R responseBuilder;
  /**
   * Last code returned by onTaskEnd.buf2resp; it keeps its previous value (0 initially) when
   * parsing throws, and handleAuthError reads it on background threads.
   */
  private int resultCode;

  /**
   * Both builders are held by reference, so the later mergeFrom calls in buf2resp and
   * injectSession change the caller's builder objects.
   */
  public TaskBuilder2(T reqBuilder, R respBuilder) {
    requestBuilder = reqBuilder;
    responseBuilder = respBuilder;
  }

  public T getRequestBuilder() {
    return requestBuilder;
  }

  /**
   * Each with* setter calls the base setter through super, which bypasses the overrides below that
   * route back here, so the two paths never loop.
   */
  public TaskBuilder2<T, R> withChannelStrategy(int channelStrategy){
    super.channelStrategy(channelStrategy);
    return this;
  }

  public TaskBuilder2<T, R> withChannelType(IM5ChanneType type) {
    super.channeSelect(type);
    return this;
  }

  public TaskBuilder2<T, R> withCgiUri(String url) {
    super.setCgiURI(url);
    return this;
  }

  public TaskBuilder2<T, R> withHttpRequest(String url, String body) {
    super.setHttpRequest(url, body);
    return this;
  }
  public TaskBuilder2<T, R> withFlowLimit(boolean isLimit) {
    super.isLimitFlow(isLimit);
    return this;
  }

  public TaskBuilder2<T, R> withFrequencyLimit(boolean isLimit) {
    super.isLimitFrequency(isLimit);
    return this;
  }

  public TaskBuilder2<T, R> withNeedAuth(boolean isNeedAuthed) {
    super.isNeedAuthed(isNeedAuthed);
    return this;
  }

  public TaskBuilder2<T, R> withProtoType(int prototype) {
    super.protoType(prototype);
    return this;
  }

  public TaskBuilder2<T, R> withSendOnly(boolean isOnly) {
    super.isSendOnly(isOnly);
    return this;
  }

  public TaskBuilder2<T, R> withOp(int op) {
    super.setOP(op);
    return this;
  }

  public TaskBuilder2<T, R> withNetworkSensitive(boolean status) {
    super.networkStatusSensitive(status);
    return this;
  }

  public TaskBuilder2<T, R> withRetryCount(int retryCount) {
    super.setRetryCount(retryCount);
    return this;
  }

  public TaskBuilder2<T, R> withTimeout(int timeoutMillis) {
    super.setTimeout(timeoutMillis);
    return this;
  }

  @Override
  public MessageLite.Builder getReq() {
    return requestBuilder;
  }

  @Override
  public byte[] getReqBuf() {
    return req2buf();
  }

  @Override
  public MessageLite.Builder getResp() {
    return responseBuilder;
  }

  @Override
  public int getTaskId() {
    // Reads the id stored under task_id in the base properties, and returns -1 when that key is
    // absent.
    Object taskId = getProperties().get("task_id");
    return taskId != null ? (Integer)taskId : -1;
  }

  public TaskBuilder2<T, R> withTaskId(int taskId) {
    super.specTaskId(taskId);
    return this;
  }

  @Override
  public void handleQuasaFenData(byte[] data) {
    // Parsing runs first on the calling thread, so resultCode and sessionExpired are already
    // updated when the notification thread starts.
    int buf2resp = buf2resp(data);
    // The callback is queued on a new thread while the dispatch below runs synchronously, so
    // mDispatch may hear about the task before onTaskEnd does.
    Publishable.create(() -> notifyTaskEnd(buf2resp))
            .publishOn(IM5Schedulers.newThread()).exePublisher();
    if (mDispatch != null) {
      int errType;
      int errCode;
      String errMsg;
      // Only a normal handle type maps to success (0, 0, empty message); any other handle type
      // becomes type 7, code 1, with "handleType:" plus the value as the message.
      if (buf2resp == StnLogic.RESP_FAIL_HANDLE_NORMAL) {
        errType = 0;
        errCode = 0;
        errMsg = "";
      } else {
        errType = 7;
        errCode = 1;
        errMsg = "handleType:" + buf2resp;
      }
      mDispatch.dispatch(getOP(), getTaskId(), errType, errCode, errMsg);
    }
  }

  @Override
  public int buf2resp(byte[] data) {
    // Stays TASK_END if anything below throws, including a malformed reply or a missing onTaskEnd
    // callback.
    int handleType = StnLogic.RESP_FAIL_HANDLE_TASK_END;
    try {
      if(requestBuilder instanceof AuthReqResp.RequestManualAuth.Builder||requestBuilder instanceof AuthReqResp.RequestAutoAuth.Builder){
        encryptPacket(data);
      }
      // mergeFrom adds to what the response builder already holds, so a reused builder keeps
      // earlier fields that this reply does not set.
      responseBuilder.mergeFrom(data);

      resultCode = onTaskEnd.buf2resp(responseBuilder);
      Logs.d(TAG," rCode = "+resultCode);
      // 252 is treated as a session timeout: the event goes out immediately, and the flag makes
      // the next req2buf inject the current session.
      if (resultCode == 252) {
        EventBus2.getInstance().post2(new Event(EventType.EVENT_SESSION_TIMEOUT));
        handleType = StnLogic.RESP_FAIL_HANDLE_SESSION_TIMEOUT;
        sessionExpired = true;
      } else {
        handleType = StnLogic.RESP_FAIL_HANDLE_NORMAL;
      }
    } catch (Exception e) {
      Logs.e(TAG, "%s", e);
    }
    return handleType;
  }

  /**
   * Each override of a base setter delegates to the matching with* method, so either spelling
   * applies the same setting and returns this task.
   */
  @Override
  public AbstractTaskWrapper channeSelect(IM5ChanneType iM5ChanneType) {
    return withChannelType(iM5ChanneType);
  }

  @Override
  public AbstractTaskWrapper channelStrategy(int i) {
    return withChannelStrategy(i);
  }

  @Override
  public AbstractTaskWrapper isLimitFlow(boolean b) {
    return withFlowLimit(b);
  }

  @Override
  public AbstractTaskWrapper isLimitFrequency(boolean b) {
    return withFrequencyLimit(b);
  }

  @Override
  public AbstractTaskWrapper isNeedAuthed(boolean b) {
    return withNeedAuth(b);
  }

  @Override
  public AbstractTaskWrapper isSendOnly(boolean b) {
    return withSendOnly(b);
  }

  @Override
  public AbstractTaskWrapper networkStatusSensitive(boolean b) {
    return withNetworkSensitive(b);
  }

  @Override
  public void onTaskEnd(int errType, int errCode) throws RemoteException {
    // Transport-reported end: unlike handleQuasaFenData, this passes the transport's own errType
    // and errCode through unchanged, with an empty message.
    Logs.i(TAG, "errType = %s ; errCode = %s ; taskId = %d",errType,errCode,getTaskId());
    Publishable.create(new Publisher<Object>() {
      @Override
      public Object publish() {
        if (onTaskEnd != null) {
          onTaskEnd.end(getTaskId(), errType, errCode, "", TaskBuilder2.this);
        }
        // resultCode is whatever the last successful buf2resp stored, or 0 for a task that never
        // parsed a reply, which posts nothing.
        handleAuthError(resultCode);
        return null;
      }
    }).publishOn(IM5Schedulers.newThread()).exePublisher();

    if (mDispatch != null) {
      // Runs on the calling thread and can come before the queued callback above.
      mDispatch.dispatch(getOP(), getTaskId(), errType, errCode, "");
    }
  }

  /**
   * Posts a login status event when the result code marks an invalid token or session.
   */
  private void handleAuthError(int result) {
    // Any other code, including 252, which buf2resp already handled, posts no event.
    Event event;
    if (244 == result) {
      event = new Event(EventType.EVENT_LOGIN_STATUS,
          AuthResult.obtain(AuthStatus.TOKEN_INVALID, 4, result, ""));
      EventBus2.getInstance().post2(event);
    } else if (251 == result) {
      event = new Event(EventType.EVENT_LOGIN_STATUS,
          AuthResult.obtain(AuthStatus.SESSION_INVALID, 4, result, ""));
      EventBus2.getInstance().post2(event);
    }
  }

  @Override
  public AbstractTaskWrapper protoType(int i) {
    return withProtoType(i);
  }

  @Override
  public byte[] req2buf() {
    try {
      // Failures in build() or in serialization fall to the catch and yield an empty array rather
      // than null.
      MessageLite messageLite = requestBuilder.build();
      // The array is sized exactly to the message, so writeTo fills it completely and leaves no
      // trailing bytes.
      byte[] buf = new byte[messageLite.getSerializedSize()];
      CodedOutputStream coded = CodedOutputStream.newInstance(buf);
      messageLite.writeTo(coded);
      // The expired-session path returns the request with the current session in its head, or
      // null if the header cannot be read or parsed.
      if (sessionExpired) {
        buf = injectSession(buf);
      } else {
        if (requestBuilder instanceof AuthReqResp.RequestManualAuth.Builder) {
          ((AuthReqResp.RequestManualAuth.Builder) requestBuilder).getRsaData();
          ((AuthReqResp.RequestManualAuth.Builder) requestBuilder).getAesData();
        } else if (requestBuilder instanceof AuthReqResp.RequestAutoAuth.Builder) {
          ((AuthReqResp.RequestAutoAuth.Builder) requestBuilder).getRsaData();
          ((AuthReqResp.RequestAutoAuth.Builder) requestBuilder).getAesData();
        }
      }

      return buf;
    } catch (Exception e) {
      Logs.e(TAG,"req2buf() Exception: "+e.getMessage());
    }
    return new byte[0];
  }

  /**
   * Runs the manual-auth encryption into a fresh CryptoBuffer from the two serialized payloads and
   * returns the data the buffer ends up holding.
   */
  private byte[] buildManualAuthPacket(Auth.ManualAuthRsaData rsaData, Auth.ManualAuthAesData aesData) {
    CryptoBuffer buffer = new CryptoBuffer();
    CryptoUtils.encryptManualAuth(buffer, null, 0, 0, 0,
        rsaData.toByteArray(), aesData.toByteArray(), null, null, null);
    return buffer.data;
  }

  /**
   * Same flow as buildManualAuthPacket, but through the auto-auth encryption routine.
   */
  private byte[] buildAutoAuthPacket(Auth.AutoAuthRsaData rsaData, Auth.AutoAuthAesData aesData) {
    CryptoBuffer buffer = new CryptoBuffer();
    CryptoUtils.encryptAutoAuth(buffer, null, 0, 0, 0,
        rsaData.toByteArray(), aesData.toByteArray(), null, null, null);
    return buffer.data;
  }


  /**
   * Calls build() again, so the encrypted bytes reflect the builder's fields at the time of the
   * call.
   */
  private byte[] buildRequestPacket() {
    CryptoBuffer buffer = new CryptoBuffer();
    CryptoUtils.encryptRequest(buffer, requestBuilder.build().toByteArray(), null, null, 0, 0);
    return buffer.data;
  }

  /**
   * Returns null when either the input or CryptoUtils.keyA is null; otherwise returns the result
   * of CryptoUtils.mix with that key.
   */
  private byte[] encryptPacket(byte[] data) {
    byte[] encData = null;
    byte[] key = CryptoUtils.keyA;
      if (data != null && key != null) {
        encData = CryptoUtils.mix(data, key);
      }
    return encData;
  }

  private byte[] injectSession(byte[] data) {
    if (data == null) {
      return null;
    }
    byte[] headData = PBUtils.extractHeaderData(data);
    if (headData != null) {
      try {
        Common.Head.Builder builder = Common.Head.parseFrom(headData).toBuilder();
        // An empty Profile session leaves the head's existing session in place, though the flag is
        // still cleared below.
        if (!TextUtils.isEmpty(Profile.getSession())) {
          builder.setSession(Profile.getSession());
        }
        // Cleared only after the head parses, so a parse failure leaves the flag set and the next
        // req2buf tries again.
        sessionExpired = false;
        // The head is field 1 of every request; merged into the request it replaces the session.
        Common.Head head = builder.build();
        // computeMessageSize covers the tag, the length prefix and the body of field 1, so the
        // array is exactly the size writeMessage needs.
        byte[] headField = new byte[CodedOutputStream.computeMessageSize(1, head)];
        CodedOutputStream.newInstance(headField).writeMessage(1, head);
        // mergeFrom changes requestBuilder itself, so later builds keep the new session without
        // another injection.
        return requestBuilder.mergeFrom(headField).build().toByteArray();
      } catch (IOException e) {
        Logs.e(TAG, "getRequest InvalidProtocolBufferException:" + e.getMessage());
      }
    }
    return null;
  }

  @Override
  public AbstractTaskWrapper setCgiURI(String s) {
    return withCgiUri(s);
  }

  @Override
  public AbstractTaskWrapper setHttpRequest(String url, String body) {
    return withHttpRequest(url, body);
  }

  @Override
  public AbstractTaskWrapper setOP(int i) {
    return withOp(i);
  }

  @Override
  public AbstractTaskWrapper setRetryCount(int i) {
    return withRetryCount(i);
  }

  @Override
  public AbstractTaskWrapper setTimeout(int i) {
    return withTimeout(i);
  }

  @Override
  public AbstractTaskWrapper specTaskId(int i) {
    return withTaskId(i);
  }

  /**
   * Same error mapping as handleQuasaFenData; returns null only to fit the Publishable callback.
   */
  private Object notifyTaskEnd(int handleType) {
      if (onTaskEnd != null) {
        int errType;
        int errCode;
        String errMsg;
        if (handleType == StnLogic.RESP_FAIL_HANDLE_NORMAL) {
          errType = 0;
          errCode = 0;
          errMsg = "";
        } else {
          errType = 7;
          errCode = 1;
          errMsg = "handleType:" + handleType;
        }
        onTaskEnd.end(getTaskId(), errType, errCode, errMsg, this);
      }
      // The auth-error check runs even when no onTaskEnd callback is set.
      handleAuthError(resultCode);

    return null;
  }
}
