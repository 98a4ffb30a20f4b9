/*
 * Declares callbacks for a socket network layer: push and response delivery, connection-state
 * reports, auth checks, heartbeat content, request and response serialization, task completion,
 * wake locks, file persistence and network info. Most calls identify traffic by a taskId and cmdId
 * pair.
 */
package com.dorvinia.socket.network.task;

import androidx.annotation.Keep;

import java.io.OutputStream;
import java.nio.ByteBuffer;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public interface INetHook {
    void onPush(int taskId, int cmdId, @Nullable byte[] data);

    void onNetState(int state, @NotNull String msg);

    @NotNull
    Pair<Integer, Integer> checkAuthed(boolean refresh);

    boolean isPushCmdId(int taskId, int cmdId, @Nullable byte[] body);

    void onResponse(int errorType, int errorCode, int taskId, int cmdId, @Nullable ByteBuffer body);

    void onRecv(int taskId, int cmdId, int cachedSize, int packageSize);

    boolean avalancheCheck(@NotNull Task task, int size);

    int heartCmdId();

    @NotNull
    ByteBuffer heartReqBody();

    /**
     * buf2Resp reads a received byte array while req2Buf writes into the given stream; both return
     * an int status and take the caller's userContext and a tag.
     */
    int buf2Resp(int taskId, int cmdId, @Nullable Object userContext, @NotNull byte[] respBuffer, @NotNull String tag);

    int req2Buf(int taskId, int cmdId, @Nullable Object userContext, @NotNull OutputStream reqBuffer, @NotNull String tag);

    int onTaskEndShort(int taskId, int cmdId, @Nullable Object userContext, int errType, int errCode);

    int onTaskEndLong(int taskId, int cmdId, @Nullable Object userContext, int errType, int errCode);

    void wakeLock(long time);

    @NotNull
    String readFile(@NotNull String fileName);

    void writeFile(@NotNull String fileName, @NotNull String data);


    /**
     * The pair holds an integer and a string label.
     */
    @NotNull
    Pair<Integer, String> getCurrNetLabel();

    int getNetInfo();

    void changeToLongChannel(@NotNull TaskProfile profile);


    void reportSmartHeart(int kActionReCalc, @NotNull Object mCurrentHeartInfo, boolean b);

}
