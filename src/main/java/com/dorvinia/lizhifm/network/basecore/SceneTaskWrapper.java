/*
 * Connects one request/response pair to the task layer, which calls req2Buf to get the bytes to
 * send, buf2Resp to parse the reply, and onTaskEnd when the task finishes. Both the pair and the
 * response handle are held weakly, so if either has been collected the wrapper sends an empty
 * buffer, reports -99 as the parse code, or skips the callback. onTaskEnd posts the result to the
 * handle on the single-thread scheduler and then clears both references, so any later call sees
 * nulls.
 */
package com.dorvinia.lizhifm.network.basecore;

import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.quasafen.remote.AbstractTaskWrapper;
import com.dorvinia.lizhifm.network.LZNetCore;
import com.dorvinia.socket.network.util.NetUtil;

import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SceneTaskWrapper extends AbstractTaskWrapper {
  static final Logger sLogger = LoggerFactory.getLogger(SceneTaskWrapper.class);

  private WeakReference<ITReqResp> mReqResp;
  private WeakReference<ResponseHandle> mResponseHandle;

  public SceneTaskWrapper(@NonNull ITReqResp reqResp, ResponseHandle responseHandle) {
    this.mReqResp = new WeakReference<ITReqResp>(reqResp);
    this.mResponseHandle = new WeakReference<ResponseHandle>(responseHandle);
  }


  @Override
  public byte[] req2Buf(int taskId) throws RemoteException {
    BlockTracer2.enter(44265);
    ITReqResp reqResp = mReqResp.get();
    // If the pair has already been collected, an empty payload goes out instead of failing.
    byte[] rst = EMPTY_BUF;
    if (null != reqResp)
      rst = reqResp.getRequest().write();

    sLogger.info("STW.req2Buf: taskId={};cmdId={}, len={}", taskId,
                 getOp(), rst.length);
    BlockTracer2.exit(44265);
    return rst;

  }

  @Override
  public int buf2Resp(int taskId, byte[] buf, int flag, int errCode) throws RemoteException {
    BlockTracer2.enter(44269);
    ITReqResp reqResp = mReqResp.get();
    sLogger.info("STW.buf2Resp: taskId={};cmdId={}, len={}", taskId,
                 getOp(), buf.length);
    // -99 is returned only when the pair is gone before the reply is parsed.
    int rcode = -99;
    if (null != reqResp)
      rcode = reqResp.getResponse().read(buf);
    // Unless raw codes are requested, the code collapses to -1 or 0: for example, rcode -5 or -99
    // gives -1, and rcode 3 gives 0.
    int rc =  LZNetCore.rcodeAsErr()? rcode:( rcode < 0? -1:0);
    BlockTracer2.exit(44269);
    return rc;
  }

  void clean() {
    BlockTracer2.enter(44273);
    this.mReqResp.clear();
    this.mResponseHandle.clear();
    BlockTracer2.exit(44273);
  }

  @Override
  public void onTaskEnd(int taskId, int errType, int errCode) {
    BlockTracer2.enter(44271);
    int cmdId = getOp();
    // A taskId of -1 falls back to the id this wrapper already knows.
    int tid = taskId == -1? getTaskId():taskId;
    final int taskID = tid;
    sLogger.info("STW.onTaskEnd: taskId={};cmdId={}, errType={} errCode={}", tid,
                 cmdId, errType, errCode);

    final ResponseHandle responseHandle = this.mResponseHandle.get();
    // Both referents are read into strong locals before clean() runs, so the posted callback still
    // receives reqResp after the weak references are cleared.
    final ITReqResp reqResp = this.mReqResp.get();

    if(null != responseHandle) {
      NetUtil.runOn(Schedulers.single(), () -> {
          BlockTracer2.enter(44276);
          responseHandle.onResponse(taskID, errType, errCode, "", reqResp);
          BlockTracer2.exit(44276);
      });
    }

    // This runs right after scheduling, not after the callback, which relies only on the captured
    // locals.
    clean();
    BlockTracer2.exit(44271);
  }
}
