/*
 * Manages the current user's blacklist through four server calls: query the list, query one user's
 * status, add users and remove users. Each public method optionally validates its input, builds a
 * request and sends it with TaskSenderUtils. Its OnTaskEnd callback then sorts the outcome into
 * transport failure, nonzero server code or success. Outcomes reach the caller through one of
 * three notify helpers, which publish on IM5Schedulers.main(). After every response that arrives
 * without transport error, destroy() from AbsIM5Service is called. A transport failure skips that
 * step.
 */
package com.zentezo.im5.sdk.user;

import android.text.TextUtils;

import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.proto.Common;
import com.zentezo.im5.proto.UserReqResp;
import com.google.protobuf.MessageLite;
import com.zentezo.im5.sdk.base.CommCallback;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.base.ServerPaths;
import com.zentezo.im5.sdk.core.Header;
import com.zentezo.im5.sdk.service.AbsIM5Service;
import com.zentezo.im5.sdk.task.TaskBuilder2;
import com.zentezo.im5.sdk.utils.TaskSenderUtils;

import java.util.List;

public class IM5UserService extends AbsIM5Service {

    private final static String TAG9 = "im5.IM5UserService";

    /**
     * Request for one user's status: op 195 on the blacklist status path over SHORT_LINK. The
     * header and the single user id are the whole body.
     */
    private TaskBuilder2 buildGetBlackStatusRequest(String uid) {
        TaskBuilder2 taskBuilder = new TaskBuilder2(
                UserReqResp.RequestGetBlackStatus.newBuilder(),
                UserReqResp.ResponseGetBlackStatus.newBuilder());
        UserReqResp.RequestGetBlackStatus.Builder builder =
                (UserReqResp.RequestGetBlackStatus.Builder)
                        taskBuilder.withOp(195)
                                .withCgiUri(ServerPaths.blacklistStatusPath)
                                .withChannelType(IM5ChanneType.SHORT_LINK)
                                .withHttpRequest(ServerPaths.getShortHost(),
                                        ServerPaths.blacklistStatusPath)
                                .withTimeout(60 * 1000)
                                .getRequestBuilder();

        builder.setHead(Header.getHead())
                .setUserId(uid);
        return taskBuilder;
    }

    /**
     * Request to add users: op 192 on the blacklist add path over SHORT_LINK. The whole uid list
     * is copied into blackUserIds.
     */
    private TaskBuilder2 buildAddBlacklistRequest(List<String> uidList) {
        TaskBuilder2 taskBuilder = new TaskBuilder2(
                UserReqResp.RequestAddBlacklist.newBuilder(),
                UserReqResp.ResponseAddBlacklist.newBuilder());
        UserReqResp.RequestAddBlacklist.Builder builder =
                (UserReqResp.RequestAddBlacklist.Builder)
                        taskBuilder.withOp(192)
                                .withCgiUri(ServerPaths.blacklistAddPath)
                                .withChannelType(IM5ChanneType.SHORT_LINK)
                                .withHttpRequest(ServerPaths.getShortHost(),
                                        ServerPaths.blacklistAddPath)
                                .withTimeout(60 * 1000)
                                .getRequestBuilder();

        // addAllBlackUserIds throws NullPointerException for a null list or element.
        // addToBlacklist2 rejects a null or empty list before reaching here.
        builder.setHead(Header.getHead())
                .addAllBlackUserIds(uidList);
        return taskBuilder;
    }

    /**
     * Callback form for calls with no payload. Code 0 gives onSuccess, any other code gives
     * onFail(catCode, code, errMsg). A null callback publishes nothing.
     */
    private void notifyCommResult(final CommCallback callback, final int catCode, final int code, final String errMsg) {
        if (callback == null) return;
        Publishable.create(
                new Publisher<Boolean>() {
                    @Override
                    public Boolean publish() {
                        if (code == 0) {
                            callback.onSuccess();
                        } else {
                            callback.onFail(catCode, code, errMsg);
                        }
                        return null;
                    }
                }
        ).publishOn(IM5Schedulers.main())
                .exePublisher();
    }

    /**
     * Same dispatch as notifyCommResult, but the success path hands the decoded BlacklistStatus to
     * observer.onEvent.
     */
    private void notifyBlacklistStatus(final IM5Observer<BlacklistStatus> observer, final BlacklistStatus status, final int catCode, final int code, final String errMsg) {
        if (observer == null) return;
        Publishable.create(
                new Publisher<Boolean>() {
                    @Override
                    public Boolean publish() {
                        if (code == 0) {
                            observer.onEvent(status);
                        } else {
                            observer.onError(catCode, code, errMsg);
                        }
                        return null;
                    }
                }
        ).publishOn(IM5Schedulers.main())
                .exePublisher();
    }

    /**
     * Same dispatch again, with the success path delivering the list of blacklisted user ids.
     */
    private void notifyBlacklist(final IM5Observer<List<String>> observer, final List<String> list, final int catCode, final int code, final String errMsg) {
        if (observer == null) return;
        Publishable.create(
                new Publisher<Boolean>() {
                    @Override
                    public Boolean publish() {
                        if (code == 0) {
                            observer.onEvent(list);
                        } else {
                            observer.onError(catCode, code, errMsg);
                        }
                        return null;
                    }
                }
        ).publishOn(IM5Schedulers.main())
                .exePublisher();
    }

    /**
     * Query request: op 194 on the blacklist query path over SHORT_LINK. It carries only the
     * header, since the server returns the current user's whole list.
     */
    private TaskBuilder2 buildQueryBlacklistRequest() {
        TaskBuilder2 taskBuilder = new TaskBuilder2(
                UserReqResp.RequestQueryBlacklist.newBuilder(),
                UserReqResp.ResponseQueryBlacklist.newBuilder());
        UserReqResp.RequestQueryBlacklist.Builder builder =
                (UserReqResp.RequestQueryBlacklist.Builder)
                        taskBuilder.withOp(194)
                                .withCgiUri(ServerPaths.blacklistQueryPath)
                                .withChannelType(IM5ChanneType.SHORT_LINK)
                                .withHttpRequest(ServerPaths.getShortHost(),
                                        ServerPaths.blacklistQueryPath)
                                .withTimeout(60 * 1000)
                                .getRequestBuilder();

        builder.setHead(Header.getHead());
        return taskBuilder;
    }

    /**
     * Request to remove users: op 193 on the blacklist remove path, built like the add request,
     * with the list copied into blackUserIds.
     */
    private TaskBuilder2 buildRemoveBlacklistRequest(List<String> uidList) {
        TaskBuilder2 taskBuilder = new TaskBuilder2(
                UserReqResp.RequestRemoveBlacklist.newBuilder(),
                UserReqResp.ResponseRemoveBlacklist.newBuilder());
        UserReqResp.RequestRemoveBlacklist.Builder builder =
                (UserReqResp.RequestRemoveBlacklist.Builder)
                        taskBuilder.withOp(193)
                                .withCgiUri(ServerPaths.blacklistRemovePath)
                                .withChannelType(IM5ChanneType.SHORT_LINK)
                                .withHttpRequest(ServerPaths.getShortHost(),
                                        ServerPaths.blacklistRemovePath)
                                .withTimeout(60 * 1000)
                                .getRequestBuilder();

        builder.setHead(Header.getHead())
                .addAllBlackUserIds(uidList);
        return taskBuilder;
    }


    /**
     * 功能说明：获取黑名单用户列表
     *
     * @param observer 消息 回调方法
     *                 - {@link IM5Observer#onEvent(Object)}
     *                 返回值：List<String>，黑名单用户信息 （uid列表）
     *                 - {@link IM5Observer#onError(int, int, String)}
     *                 返回值：errType, errCode调用失败错误信息
     */
    public void getBlacklist2(IM5Observer<List<String>> observer) {
        // Has no input to validate, so it always sends a request.
        Logs.d(TAG9, "getBlacklist()");
        TaskSenderUtils.sendTask(
                buildQueryBlacklistRequest(), new OnTaskEnd() {
                    @Override
                    public int buf2resp(MessageLite.Builder builder) {
                        // Reduces the response to its ret code, or -1 when ret is null.
                        Common.Result ret = ((UserReqResp.ResponseQueryBlacklist.Builder) builder).build().getRet();
                        return ret != null ? ret.getRcode() : -1;
                    }

                    @Override
                    public void end(int taskId, int errType, int errCode,
                                    String errMsg, AbstractTaskWrapper task) {
                        Logs.d(TAG9, "getBlacklist() errType = " + errType + " errCode = " + errCode);
                        // errCode 0 means a response arrived, and the server's own rcode then
                        // decides between error and success.
                        if (errCode == 0) {
                            UserReqResp.ResponseQueryBlacklist.Builder builder =
                                    (UserReqResp.ResponseQueryBlacklist.Builder) task.getResp();
                            Common.Result rResult = builder.build().getRet();
                            Logs.i(TAG9, "getBlacklist() rCode=" + rResult.getRcode());
                            if (rResult.getRcode() != 0) {
                                // A server error is reported under category 4, with the server's
                                // rcode and the message text from ret's errMsg.
                                notifyBlacklist(observer, null, 4, rResult.getRcode(), rResult.getErrMsg().getMsg());
                            } else {
                                // On success the observer receives the blackUserIds list exactly
                                // as the response holds it; an empty blacklist arrives as an empty
                                // list.
                                notifyBlacklist(observer, builder.getBlackUserIdsList(), 0, 0, null);
                            }
                            // Runs only after a response was read. The transport-failure branch
                            // below returns without calling it.
                            destroy();
                        } else {
                            // Transport failure: the framework's errType, errCode and errMsg are
                            // forwarded unchanged.
                            notifyBlacklist(observer, null, errType, errCode, errMsg);
                        }
                    }
                }
        );
    }

    /**
     * 功能说明：获取有关的用户黑名单状态
     *
     * @param observer 消息 回调方法
     *                 - {@link IM5Observer#onEvent(Object)}
     *                 返回值：BlacklistStatus
     *                 - {@link IM5Observer#onError(int, int, String)}
     *                 返回值：codeType, errCode调用失败错误信息
     */
    public void getBlacklistStatus2(String userId,
                                    IM5Observer<BlacklistStatus> observer) {
        Logs.d(TAG9, "getBlacklistStatus() userIdList=" + userId);
        // A null or "" userId is rejected with category 3 and code -9998 through
        // notifyBlacklistStatus. Unlike the edit checks in AbsIM5Service, this error is also
        // published on the main scheduler.
        if (TextUtils.isEmpty(userId)) {
            notifyBlacklistStatus(observer, null, 3, -9998, "userId is empty");
        } else {
            TaskSenderUtils.sendTask(buildGetBlackStatusRequest(userId), new OnTaskEnd() {
                @Override
                public int buf2resp(MessageLite.Builder builder) {
                    Common.Result ret = ((UserReqResp.ResponseGetBlackStatus.Builder) builder).build().getRet();
                    return ret != null ? ret.getRcode() : -1;
                }

                @Override
                public void end(int taskId, int errType, int errCode, String errMsg, AbstractTaskWrapper task) {
                    Logs.d(TAG9, "getBlacklistStatus() errType = " + errType + " errCode = " + errCode);
                    if (errCode == 0) {
                        UserReqResp.ResponseGetBlackStatus.Builder builder =
                                (UserReqResp.ResponseGetBlackStatus.Builder) task.getResp();
                        Common.Result rResult = builder.build().getRet();
                        // The raw integer status is logged before mapping, so a value with no
                        // matching constant is still visible in the log.
                        Logs.i(TAG9, "getBlacklistStatus() rCode=" + rResult.getRcode() + ", blackListStatus=" + builder.getStatus());
                        if (rResult.getRcode() != 0) {
                            notifyBlacklistStatus(observer, null, 4, rResult.getRcode(), rResult.getErrMsg().getMsg());
                        } else {
                            // The raw status goes through BlacklistStatus.setValue, so a server
                            // value of 1 yields IN_BLACK_LIST and any value other than 1 yields
                            // NOT_IN_BLACK_LIST.
                            notifyBlacklistStatus(observer, BlacklistStatus.setValue(builder.getStatus()), 0, 0, null);
                        }
                        // The destroy step follows the same pattern as getBlacklist2: it runs only
                        // when a response arrived.
                        destroy();
                    } else {
                        notifyBlacklistStatus(observer, null, errType, errCode, errMsg);
                    }
                }
            });
        }
    }


    /**
     * 功能说明：加入黑名单
     *
     * @param userIdList 要加入黑名单的用户ID
     * @param callback
     *                 - {@link CommCallback#onSuccess()} 说明：加入黑名单成功无返回
     *                 - {@link CommCallback#onFail(int, int, String)} 说明：
     *           codeType, errCode调用失败错误信息
     */
    public void addToBlacklist2(final List<String> userIdList, final CommCallback callback) {
        Logs.d(TAG9, "addToBlacklist() userIdList=" + userIdList);
        // Null or empty lists are refused locally with category 3 and code -9998, so no request is
        // built. A list like ["a", ""] is not checked element by element and is sent as is.
        if (userIdList == null || userIdList.size() <= 0) {
            notifyCommResult(callback, 3, -9998, "userId is empty");
        } else {
            TaskSenderUtils.sendTask(buildAddBlacklistRequest(userIdList), new OnTaskEnd() {
                @Override
                public int buf2resp(MessageLite.Builder builder) {
                    Common.Result ret = ((UserReqResp.ResponseAddBlacklist.Builder) builder).build().getRet();
                    return ret != null ? ret.getRcode() : -1;
                }

                @Override
                public void end(int taskId, int errType, int errCode, String errMsg, AbstractTaskWrapper task) {
                    Logs.d(TAG9, "addToBlacklist() errType = " + errType + " errCode = " + errCode);
                    if (errCode == 0) {
                        UserReqResp.ResponseAddBlacklist.Builder builder =
                                (UserReqResp.ResponseAddBlacklist.Builder) task.getResp();
                        Common.Result rResult = builder.build().getRet();
                        Logs.i(TAG9, "addToBlacklist() rCode=" + rResult.getRcode());
                        if (rResult.getRcode() != 0) {
                            // Server rejection: category 4, the server's rcode and its error
                            // message text.
                            notifyCommResult(callback, 4, rResult.getRcode(), rResult.getErrMsg().getMsg());
                        } else {
                            // Success passes code 0, so notifyCommResult calls onSuccess, and the
                            // null errMsg is never used.
                            notifyCommResult(callback, 0, 0, null);
                        }
                        // Called only on the response path, as in the other blacklist calls.
                        destroy();
                    } else {
                        notifyCommResult(callback, errType, errCode, errMsg);
                    }
                }
            });
        }
    }

    /**
     * 功能说明：移出黑名单
     *
     * @param userIdList 要移出黑名单的用户ID
     * @param callback
     *                 - {@link CommCallback#onSuccess()} 说明：移除黑名单成功无返回
     *                 - {@link CommCallback#onFail(int, int, String)} 说明：
     *                 codeType, errCode调用失败错误信息
     */
    public void removeFromBlacklist2(final List<String> userIdList, final CommCallback callback) {
        Logs.d(TAG9, "removeFromBlacklist() userIdList=" + userIdList);
        // Same local guard as addToBlacklist2: a null or empty list fails with category 3 and code
        // -9998 before anything is sent.
        if (userIdList == null || userIdList.size() <= 0) {
            notifyCommResult(callback, 3, -9998, "userId is empty");
        } else {
            TaskSenderUtils.sendTask(buildRemoveBlacklistRequest(userIdList), new OnTaskEnd() {
                @Override
                public int buf2resp(MessageLite.Builder builder) {
                    Common.Result ret = ((UserReqResp.ResponseRemoveBlacklist.Builder) builder).build().getRet();
                    return ret != null ? ret.getRcode() : -1;
                }

                @Override
                public void end(int taskId, int errType, int errCode, String errMsg, AbstractTaskWrapper task) {
                    Logs.d(TAG9, "removeFromBlacklist() errType = " + errType + " errCode = " + errCode);
                    if (errCode == 0) {
                        UserReqResp.ResponseRemoveBlacklist.Builder builder =
                                (UserReqResp.ResponseRemoveBlacklist.Builder) task.getResp();
                        Common.Result rResult = builder.build().getRet();
                        Logs.i(TAG9, "removeFromBlacklist() rCode=" + rResult.getRcode());
                        if (rResult.getRcode() != 0) {
                            // Server rejection is reported exactly as for adding: category 4, with
                            // rcode and errMsg text.
                            notifyCommResult(callback, 4, rResult.getRcode(), rResult.getErrMsg().getMsg());
                        } else {
                            notifyCommResult(callback, 0, 0, null);
                        }
                        // Skipped when the transport fails, as in the other calls.
                        destroy();
                    } else {
                        notifyCommResult(callback, errType, errCode, errMsg);
                    }
                }
            });
        }
    }
}
