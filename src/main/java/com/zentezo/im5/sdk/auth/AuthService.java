/*
 * Runs this SDK's login flows: account/token login, automatic re-login from stored credentials,
 * manual and automatic authentication, and logout. Each public method builds a TaskBuilder2
 * request and hands it to TaskSenderUtils with an anonymous OnTaskEnd: buf2resp reduces the parsed
 * response builder to its result code, and end routes the outcome to an AuthCallback or
 * IM5Observer, an EventBus2 status event, and SdkReport. Successful login or authentication writes
 * the session to Profile through saveSession and to UserInfoStorage. The static loginAttempts
 * counter ties the flows together: autoLogin2 runs only while it is zero, every autoLogin2
 * completion raises it, and a login response with code 0 resets it.
 */
package com.zentezo.im5.sdk.auth;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zentezo.im5.executor.Publishable;
import com.zentezo.ascheduler.lib.Publisher;
import com.zentezo.im5.executor.schedule.IM5Schedulers;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;
import com.zentezo.im5.proto.Auth;
import com.zentezo.im5.proto.AuthReqResp;
import com.zentezo.im5.proto.Common;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.zentezo.im5.sdk.auth.login.IM5LoginInfo;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.base.ServerPaths;
import com.zentezo.im5.sdk.core.ClientInfo;
import com.zentezo.im5.sdk.core.Header;
import com.zentezo.im5.sdk.crypto.CryptoBuffer;
import com.zentezo.im5.sdk.crypto.CryptoUtils;
import com.zentezo.im5.sdk.db.entity.ConversationEntity;
import com.zentezo.im5.sdk.storage.StorageProvider;
import com.zentezo.im5.sdk.storage.UserInfoStorage;
import com.zentezo.im5.sdk.event.Event;
import com.zentezo.im5.sdk.event.EventType;
import com.zentezo.im5.sdk.eventBus.EventBus2;
import com.zentezo.im5.sdk.events.SdkReport;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.service.AbsIM5Service;
import com.zentezo.im5.sdk.task.TaskBuilder2;
import com.zentezo.im5.sdk.utils.TaskSenderUtils;

/**
 * Implements the login process which includes login and logout.
 */

public class AuthService extends AbsIM5Service {

    /**
     * Log tag passed to every Logs call in this class.
     */
    private static String TAG2 = "im5.AuthService";

    /**
     * Static, so the count is shared by all AuthService instances. Only autoLogin2's end()
     * increments it and only a code-0 login response resets it. Example: an auto login fails, the
     * count becomes 1, and later autoLogin2 calls return at once until a login2 succeeds and sets
     * it back to 0.
     */
    private static int loginAttempts;

    //============================= Login Start ================================

    /**
     * Start login.
     * Initiate login using login information.
     * @param value    Login information.{@link com.zentezo.im5.sdk.auth.login.IM5LoginInfo}
     * @param callback Callback for an operation result.
     */
    public void login2(IM5LoginInfo value, final AuthCallback callback) {
        // value must not be null: this log and buildLoginRequest both dereference it.
        Logs.d(TAG2, "login() accId = " + value.getAccid());
        // Both timestamps are taken before sending, so the duration computed in end() covers the
        // whole round trip. elapsedRealtime is monotonic, so wall-clock changes do not distort it.
        final long reportNtp = SdkReport.nowNtp();
        final long reportStartTime = SystemClock.elapsedRealtime();
        // The request comes from buildLoginRequest, whose response builder is a
        // ResponseLogin.Builder. That is why both callbacks below can cast to it.
        TaskSenderUtils.sendTaskWithSessionCheck(buildLoginRequest(value), new OnTaskEnd() {
            @Override
            public int buf2resp(MessageLite.Builder respBuilder) {
                // A missing builder and a missing Result both map to -1.
                if (respBuilder == null) {
                    return -1;
                }

                // The cast holds only because buildLoginRequest paired the request with
                // ResponseLogin.newBuilder().
                AuthReqResp.ResponseLogin.Builder loginBuilder = (AuthReqResp.ResponseLogin.Builder) respBuilder;
                Common.Result ret = loginBuilder.build().getRet();
                if (ret != null) {
                    Logs.d(TAG2, "login->buf2resp(): rCode=" + ret.getRcode() );
                    // The server's rcode becomes the task's result code.
                    return ret.getRcode();
                }

                return -1;
            }

            @Override
            public void end(int rCode, int netError, int businessError, String desc,
                            AbstractTaskWrapper taskWrapper) {
                Logs.d(TAG2, "login->end(): errCode=" + businessError );
                // Elapsed milliseconds since the request was sent. It is only reported, never
                // checked.
                long duration = SystemClock.elapsedRealtime() - reportStartTime;
                // This stays 0 unless a response was actually parsed, so failed tasks report a
                // business code of 0.
                int bizRcode = 0;
                // The success path needs both a zero businessError and a wrapper that can supply
                // the parsed response.
                if (businessError == 0 && taskWrapper != null) {
                    AuthReqResp.ResponseLogin.Builder respLoginBuilder =
                            (AuthReqResp.ResponseLogin.Builder) taskWrapper.getResp();
                    // The login info is persisted before the rcode is examined, so it is saved
                    // even when handleLoginResponse then reports a server failure.
                    // handleLoginResponse is responsible for the callback and the status event on
                    // this path.
                    if (respLoginBuilder != null) {
                        // Save the account information
                        StorageProvider.getService(UserInfoStorage.class).saveLoginInfo(value);

                        // Handle the response
                        handleLoginResponse( respLoginBuilder.build(), callback, false);
                        // Read after handling, and used only for the usage report.
                        bizRcode =  respLoginBuilder.getRet().getRcode();
                    } else {
                        // A wrapper without a response only notifies the callback. No LOGIN_ERROR
                        // event is posted here, unlike the branch below.
                        if (callback != null) {
                            callback.onFail(netError, businessError, desc);
                        }
                    }
                } else {
                    // A transport or business failure notifies the callback and posts a
                    // LOGIN_ERROR event that carries the same error values.
                    if (callback != null) {
                        callback.onFail(netError, businessError, desc);
                    }
                    EventBus2.getInstance().post2(new Event(EventType.EVENT_LOGIN_STATUS,
                            AuthResult.obtain(AuthStatus.LOGIN_ERROR, netError, businessError, desc)));
                }

                // The report needs the channel type from the wrapper, so nothing is reported
                // without one. The first argument, true, marks this as a login; logout2 passes
                // false.
                if (taskWrapper != null) {
                    SdkReport.reportUserLogin(true, taskWrapper.getChannelType(), reportNtp, duration, bizRcode,netError, businessError);
                }
            }
        }, false);
    }

    /**
     * Process the login response.
     * Update the session information in memory and in the database.
     * <p>
     * The login result is posted as a login status event and passed to the callback.
     */
    private void handleLoginResponse(AuthReqResp.ResponseLogin resp,
                                     final AuthCallback callback, boolean isAuto) {

        // Shared by login2 (isAuto false, with callback) and autoLogin2 (isAuto true, null
        // callback).
        Common.Result ret = resp.getRet();
        // Because + binds tighter than ?:, auto logins log only the word "autoLogin", without the
        // code.
        Logs.i(TAG2, isAuto ? "autoLogin" : "login rCode=" + ret.getRcode());
        switch (ret.getRcode()) {
            case 0: // Success
                // Resetting here lets a later autoLogin2 call run again after any successful
                // login.
                loginAttempts = 0;
                Auth.LoginResult loginResult = resp.getLoginResult();
                if (loginResult == null) {
                    return;
                }

                // Store session information
                // Update the global session information in memory
                ConversationEntity value = new ConversationEntity();
                // The session string is decoded from the session buffer bytes with the platform
                // default charset.
                value.id = loginResult.getUin();
                value.formId = new String( loginResult.getSession().getBuffer().toByteArray() );
                // effectiveTime is in seconds and is turned into an absolute expiry in
                // milliseconds. Example: 3600 at time T gives T + 3,600,000. The cast to long
                // before multiplying keeps a value such as 3,000,000 s from overflowing int.
                value.lastTime = System.currentTimeMillis() + ((long) loginResult.getEffectiveTime() * 1000L);

                // Save them in the database
                saveSession(value);
                // saveSession runs first and updates Profile, then the same entity is written to
                // storage.
                StorageProvider.getService(UserInfoStorage.class).saveUserInfo(value);

                Logs.i(TAG2, (isAuto ? "autoLogin":"login") + " uin=" + value.id
                        + " accid=" + value.name + " expirationDate=" + loginResult.getEffectiveTime());

                // Notify the upper layer of the login result.
                if (isAuto) {
                    // Auto and manual logins post different event types, both with status LOGINED.
                    EventBus2.getInstance().post2(new Event(EventType.EVENT_AUTO_LOGIN_STATUS,
                            AuthResult.obtain(AuthStatus.LOGINED, 4, ret.getRcode(),
                                    ret.getErrMsg().getMsg())));
                } else {
                    EventBus2.getInstance().post2(new Event(EventType.EVENT_LOGIN_STATUS,
                            AuthResult.obtain(AuthStatus.LOGINED, 4, ret.getRcode(),
                                    ret.getErrMsg().getMsg())));
                }
                // The callback is always null on the auto path, so only the event reaches
                // listeners there.
                if (callback != null) {
                    callback.onSuccess();
                }

                break;
            // Any non-zero rcode lands here. The callback always hears of it.
            default:
                if (callback != null) {
                    callback.onFail(4, ret.getRcode(), ret.getErrMsg().getMsg());
                }
                // For rcodes 244 and 251 the LOGIN_ERROR event is suppressed; the callback above
                // is still invoked.
                if (ret.getRcode() == 244
                        || ret.getRcode() == 251) {

                } else {
                    EventBus2.getInstance().post2(new Event(EventType.EVENT_LOGIN_STATUS,
                            AuthResult.obtain(AuthStatus.LOGIN_ERROR, 4, ret.getRcode(),
                                    ret.getErrMsg().getMsg())));
                }
                break;
        }
    }

    //============================= Login End ================================

    //============================= Automatic login Start ================================

    /**
     * Automatically log in with the stored account information.
     * Only the first attempt is executed.
     */
    public void autoLogin2() {
        // Stops repeated automatic logins. Only one attempt is allowed until a successful login
        // resets the counter.
        if (loginAttempts > 0) {
            Logs.w(TAG2, "autoLogin() \uff1ahave tried to log in before, and it will not execute this "
                    + "time.");
            return;
        }

        // Credentials come from Profile's user id and token rather than from the caller.
        IM5LoginInfo loginInfo = buildStoredLoginInfo();
        Logs.d(TAG2, "autoLogin() accId = " + loginInfo.getAccid());
        TaskSenderUtils.sendTaskWithSessionCheck(buildLoginRequest(loginInfo), new OnTaskEnd() {
            @Override
            public int buf2resp(MessageLite.Builder respBuilder) {
                if (respBuilder == null) {
                    return -1;
                }

                Common.Result ret = ((AuthReqResp.ResponseLogin.Builder) respBuilder).build().getRet();
                if (ret != null) {
                    Logs.d(TAG2, "autoLogin->buf2resp(): rCode=" + ret.getRcode() );
                    return ret.getRcode();
                }

                return -1;
            }

            @Override
            public void end(int rCode, int netError, int businessError,
                            String desc, AbstractTaskWrapper taskWrapper) {

                Logs.d(TAG2, "autoLogin->end(): errCode=" + businessError);

                // This is incremented on every completion, whether it succeeded or failed and
                // whether or not a response exists. That is what makes the guard above block later
                // attempts.
                loginAttempts++;

                // Failures post the plain LOGIN_ERROR event type, not the auto-login type that a
                // success uses.
                if (businessError != 0) {
                    EventBus2.getInstance().post2(new Event(EventType.EVENT_LOGIN_STATUS,
                            AuthResult.obtain(AuthStatus.LOGIN_ERROR, netError, businessError, desc)));
                } else {
                    if (taskWrapper == null) {
                        // A missing wrapper or response ends the attempt silently: no event is
                        // posted, but the attempt still counts.
                        return;
                    }
                    AuthReqResp.ResponseLogin.Builder respLoginBuilder =
                            (AuthReqResp.ResponseLogin.Builder) taskWrapper.getResp();
                    if (respLoginBuilder == null) {
                        return;
                    }
                    // Save information in the database
                    handleLoginResponse(respLoginBuilder.build(), null, true);
                }
            }
        }, false);
    }

    //============================= Automatic login End ================================

    //============================= Manual authentication Start ================================

    /**
     * Manually authenticate.
     * The server checks information, such as the account name or TOKEN.
     *
     * @param value    Login information.{@link com.zentezo.im5.sdk.auth.login.IM5LoginInfo}
     * @param observer Callback for an operation result.
     */
    public void manualLogin(final IM5LoginInfo value, final IM5Observer<AuthResult> observer) {
        // value may be null here. buildManualAuthRequest then returns null, and that null request
        // is what gets passed to the sender.
        Logs.d(TAG2, "login() accId = " + (value != null ? value.getAccid() : null));
        TaskSenderUtils.sendTaskWithSessionCheck(buildManualAuthRequest(value), new OnTaskEnd() {
            @Override
            public int buf2resp(MessageLite.Builder respBuilder) {
                if (respBuilder == null) {
                    return -1;
                }

                Common.Result ret = ((AuthReqResp.ResponseManualAuth.Builder) respBuilder).build().getRet();
                if (ret != null) {
                    return ret.getRcode();
                }

                return -1;
            }

            @Override
            public void end(int rCode, int netError, int businessError,
                            String desc, AbstractTaskWrapper taskWrapper) {

                // On success the decrypted session comes from handleAuthResult. The login info is
                // saved only after it returns.
                if (businessError == 0) {
                    if (taskWrapper == null) {
                        return;
                    }
                    // Handle the response
                    AuthReqResp.ResponseManualAuth.Builder respManualAuthBuilder =
                            (AuthReqResp.ResponseManualAuth.Builder) taskWrapper.getResp();
                    // The auth result, the IDC info and the Result are read from the same response
                    // builder.
                    Auth.AuthResult authResult = respManualAuthBuilder.getAuthResult();
                    Common.MultiIDCInfo multiIDCInfo = respManualAuthBuilder.getMultiIDC();
                    Common.Result result = respManualAuthBuilder.getRet();
                    handleAuthResult(result, authResult, multiIDCInfo, observer);
                    // Save the account information
                    StorageProvider.getService(UserInfoStorage.class).saveLoginInfo(value);
                } else {
                    // Failures reach only the observer. Unlike login2, no status event is posted.
                    if (observer != null) {
                        observer.onEvent(AuthResult.obtain(AuthStatus.LOGIN_ERROR, netError, businessError, desc));
                    }
                }

                // This runs after both branches. On success handleAuthResult has also scheduled
                // destroy(), so it is reached from both places.
                destroy();
            }
        }, false);
    }

    //============================= Manual authentication end ================================

    //============================= Automatic authentication Start ================================

    /**
     * Automatically authenticate.
     * The server automatically checks the stored authentication information.
     *
     * @param observer Callback for logging in or running a task.
     */
    public void autoAuth2(final IM5Observer<AuthResult> observer) {
        Logs.d(TAG2, "autoAuth()~");
        // Sends only stored data: buildAutoAuthAesData reads the saved auto-auth key, and no login
        // info is passed in.
        TaskSenderUtils.sendTaskWithSessionCheck(buildAutoAuthRequest(), new OnTaskEnd() {
            @Override
            public int buf2resp(MessageLite.Builder respBuilder) {
                if (respBuilder == null) {
                    return -1;
                }

                Common.Result ret = ((AuthReqResp.ResponseAutoAuth.Builder) respBuilder).build().getRet();
                if (ret != null) {
                    return ret.getRcode();
                }

                return -1;
            }

            @Override
            public void end(int rCode, int netError, int businessError,
                            String desc, AbstractTaskWrapper taskWrapper) {
                if (businessError == 0) {
                    Logs.i(TAG2, "\u81ea\u52a8\u767b\u9646\u6210\u529f");

                    // The cast relies on buildAutoAuthRequest pairing the request with
                    // ResponseAutoAuth.newBuilder().
                    AuthReqResp.ResponseAutoAuth.Builder respAutoAuthBuilder =
                            (AuthReqResp.ResponseAutoAuth.Builder) taskWrapper.getResp();
                    Auth.AuthResult authResult = respAutoAuthBuilder.getAuthResult();
                    Common.MultiIDCInfo multiIDCInfo = respAutoAuthBuilder.getMultiIDC();
                    Common.Result result = respAutoAuthBuilder.getRet();

                    // The same handling as manualLogin, but nothing is written to the login-info
                    // storage afterwards.
                    handleAuthResult(result, authResult, multiIDCInfo, observer);
                } else {
                    // Failures reach only the observer, as LOGIN_ERROR with the transport and
                    // business codes.
                    if (observer != null) {
                        observer.onEvent(AuthResult.obtain(AuthStatus.LOGIN_ERROR, netError, businessError, desc));
                    }
                }

                destroy();
            }
        }, false);
    }

    //============================= Automatic authentication end ================================

    //============================= Log out Start ================================

    /**
     * Log out.
     *
     * @param callback Callback for an operation result.
     */
    public void logout2(final AuthCallback callback) {
        Logs.d(TAG2, "logout() ~");
        final long reportNtp = SdkReport.nowNtp();
        final long reportStartTime = SystemClock.elapsedRealtime();
        // Unlike the other flows, this uses sendTask without the session check and without the
        // trailing boolean.
        TaskSenderUtils.sendTask(buildLogoutRequest(), new OnTaskEnd() {
            @Override
            public int buf2resp(MessageLite.Builder respBuilder) {
                if (respBuilder == null) {
                    return -1;
                }

                AuthReqResp.ResponseLogout.Builder resp = (AuthReqResp.ResponseLogout.Builder) respBuilder;
                Common.Result ret = resp.build().getRet();
                return ret != null ? ret.getRcode() : -1;
            }

            @Override
            public void end(int rCode, int netError, int businessError,
                            String desc, AbstractTaskWrapper taskWrapper) {
                Logs.d(TAG2, "logout() errType = " + netError + " errCode = " + businessError);
                long duration = SystemClock.elapsedRealtime() - reportStartTime;
                // The status is LOGOUT_ERROR unless a parsed response carries rcode 0.
                AuthStatus authStatus = AuthStatus.LOGOUT_ERROR;
                int bizRCode = 0;
                // Either error source, or a missing wrapper, counts as failure, and the callback
                // gets the raw codes.
                if (businessError != 0 || taskWrapper == null) {
                    Logs.e(TAG2, "logout() \u670d\u52a1\u7aef\u9519\u8bef:code:" + businessError);
                    if (callback != null) {
                        callback.onFail(netError, businessError, desc);
                    }
                } else {
                    // The cast matches the ResponseLogout.Builder that buildLogoutRequest created.
                    AuthReqResp.ResponseLogout.Builder resp = (AuthReqResp.ResponseLogout.Builder) taskWrapper.getResp();
                    bizRCode = resp.getRet().getRcode();
                    if (bizRCode == 0) {
                        authStatus = AuthStatus.LOGOUTED;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            // A server-side rejection is reported with a fixed error type and an
                            // empty description.
                            callback.onFail(4, bizRCode, "");
                        }
                    }
                }
                // Reported with false to mark a logout, and only when a wrapper supplies the
                // channel type.
                if (taskWrapper != null) {
                    SdkReport.reportUserLogin(false,taskWrapper.getChannelType(),
                            reportNtp, duration, bizRCode, netError, businessError);
                }
                // Posted on every outcome. Example: after a network failure, listeners get
                // LOGOUT_ERROR with business code 0, because bizRCode was never read.
                EventBus2.getInstance().post2(new Event(EventType.EVENT_LOGIN_STATUS,
                        AuthResult.obtain(authStatus, 4, bizRCode, "")));

                // Runs after the callback, report and event.
                destroy();
            }
        });
    }

    //============================= Log out End ================================

    /**
     * Save session information in the profile.
     *
     * @param sessionInfo The session information to be saved.
     */
    private void saveSession(ConversationEntity sessionInfo) {

        // A null entity leaves Profile untouched.
        if (sessionInfo == null) {
            return;
        }

        // formId holds the session string in both callers: the login session buffer or the
        // decrypted auth session key.
        Profile.setUin(sessionInfo.id);
        Profile.setSession(sessionInfo.formId);
        // lastMsg is never set here, so this clears the cached token: Profile.getToken() then reads
        // the one saveLoginInfo stored.
        Profile.setToken(sessionInfo.lastMsg);
    }

    /**
     * Handle the result after authentication.
     *
     * @param ret              Processing result.
     * @param authResult       Authentication result.
     * @param multiIDCInfo     IDC information.
     * @param observer         Callback for an operation result.
     */
    private void handleAuthResult(Common.Result ret,
                                  Auth.AuthResult  authResult,
                                  Common.MultiIDCInfo multiIDCInfo, final IM5Observer<AuthResult> observer) {
        Logs.i(TAG2, "handleAuth(): rCode = " + ret.getRcode());
        // Any rcode not listed in the switch keeps LOGIN_ERROR.
        AuthStatus authStatus = AuthStatus.LOGIN_ERROR;

        switch (ret.getRcode()) {
            case 0: {
                // Derive the key from the server's public ECDH key and decrypt the session key with it.
                CryptoBuffer buffer = new CryptoBuffer();
                // computeSharedKey fills buffer from the server's public ECDH key. buffer.data is
                // then the key used to decrypt the session key.
                CryptoUtils.computeSharedKey(authResult.getSvrPubECDHKey().getKey().toByteArray(), buffer);
                // decrypt can yield null, so the session string is only set when the check below
                // passes.
                byte[] sessionKey = CryptoUtils.decrypt(authResult.getSessionKey().toByteArray(), buffer.data);

                // Save session information.
                ConversationEntity sessionInfo = new ConversationEntity();
                if (sessionKey != null) {
                    // Surrounding whitespace and every newline are stripped from the decoded key
                    // before it is stored as the session.
                    sessionInfo.formId = new String(sessionKey).trim().replaceAll("\n", "");
                }
                if (authResult.getAutoAuthKey() != null && authResult.getAutoAuthKey().getBuffer() != null) {
                    // targetId carries the auto-auth key on this entity. It is read from the auth
                    // result bytes with the default charset.
                    sessionInfo.targetId = new String(authResult.getAutoAuthKey().getBuffer().toByteArray());
                }
                sessionInfo.id = authResult.getUin();
                Logs.i(TAG2, "handleAuth(): login or autoAuth success. uin = " + sessionInfo.id);

                // Profile is updated first, then the entity goes to UserInfoStorage.
                saveSession(sessionInfo);
                StorageProvider.getService(UserInfoStorage.class).saveUserInfo(sessionInfo);
                authStatus = AuthStatus.LOGINED;
            }
            break;
            // The only rcode given its own status; the observer gets TOKEN_INVALID instead of
            // LOGIN_ERROR.
            case 244:
                authStatus = AuthStatus.TOKEN_INVALID;
                break;
            default:
                break;
        }


        // authStatus is reassigned in the switch, so it is not effectively final. A final copy is
        // needed for the anonymous Publisher to capture it.
        final AuthStatus finalStatus = authStatus;

        // The observer call and destroy() are deferred onto the scheduler from
        // IM5Schedulers.main() rather than run on the calling thread.
        Publishable.create(new Publisher<Object>() {
            @Override
            public Object publish() {

                if (observer != null) {
                    Logs.i(TAG2, "login status = " + finalStatus.toString());
                    // The event carries the final status, a fixed error type, and the server's
                    // rcode and message.
                    observer.onEvent(AuthResult.obtain(finalStatus, 4, ret.getRcode(), ret.getErrMsg().getMsg()));
                }
                destroy();
                return null;
            }

        }).publishOn(IM5Schedulers.main()).exePublisher();

    }

    /**
     * Build a login request.
     */
    private TaskBuilder2 buildLoginRequest(IM5LoginInfo loginInfo) {
        // The response builder created here is the object that end() later gets back from
        // taskWrapper.getResp() and casts.
        TaskBuilder2<AuthReqResp.RequestLogin.Builder, AuthReqResp.ResponseLogin.Builder> builder = new TaskBuilder2<>(AuthReqResp.RequestLogin.newBuilder(),
                AuthReqResp.ResponseLogin.newBuilder());
        // Login uses op 5, a short link, a 60,000 ms timeout and needAuth false. Unlike the auth
        // requests, it also sets the CGI URI.
        builder.withOp(5)
                .withCgiUri(ServerPaths.loginPath)
                .withChannelType(IM5ChanneType.SHORT_LINK)
                .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.loginPath)
                .withTimeout(60000)
                .withNeedAuth(false);
        // The request carries the common head, the account id and token, and the device
        // description.
        builder.getRequestBuilder()
                .setHead(Header.getHead())
                .setAccountInfo(buildLoginAccountInfo(loginInfo))
                .setDeviceInfo(buildLoginDeviceInfo());
        return builder;
    }

    /**
     * A null loginInfo yields a null builder instead of a request.
     */
    private TaskBuilder2 buildManualAuthRequest(IM5LoginInfo loginInfo) {
        if (loginInfo == null) {
            return null;
        }
        TaskBuilder2<AuthReqResp.RequestManualAuth.Builder, AuthReqResp.ResponseManualAuth.Builder> builder = new TaskBuilder2<>(AuthReqResp.RequestManualAuth.newBuilder(),
                AuthReqResp.ResponseManualAuth.newBuilder());
        // Op 2 is sent without a CGI URI, as is op 3 in buildAutoAuthRequest.
        builder.withOp(2)
                .withChannelType(IM5ChanneType.SHORT_LINK)
                .withTimeout(60000)
                .withNeedAuth(false)
                .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.manualAuthPath);
        // The RSA part carries credentials and key material; the AES part carries the head and
        // device details.
        builder.getRequestBuilder()
                .setRsaData(buildManualAuthRsaData(loginInfo))
                .setAesData(buildManualAuthAesData());

        return builder;
    }

    private TaskBuilder2 buildAutoAuthRequest() {
        TaskBuilder2<AuthReqResp.RequestAutoAuth.Builder, AuthReqResp.ResponseAutoAuth.Builder> builder = new TaskBuilder2<>(AuthReqResp.RequestAutoAuth.newBuilder(),
                AuthReqResp.ResponseAutoAuth.newBuilder());
        // Op 3, sent to the auto-auth path with the same short-link settings and timeout as manual
        // auth.
        builder.withOp(3)
                .withChannelType(IM5ChanneType.SHORT_LINK)
                .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.autoAuthPath)
                .withTimeout(60000)
                .withNeedAuth(false);
        builder.getRequestBuilder()
                .setRsaData(buildAutoAuthRsaData())
                .setAesData(buildAutoAuthAesData());
        return builder;
    }

    private TaskBuilder2 buildLogoutRequest() {
        TaskBuilder2<AuthReqResp.RequestLogout.Builder, AuthReqResp.ResponseLogout.Builder> builder = new TaskBuilder2<>(AuthReqResp.RequestLogout.newBuilder(),
                AuthReqResp.ResponseLogout.newBuilder());
        // Logout does not call withNeedAuth, so the task keeps whatever TaskBuilder2 uses by
        // default.
        builder.withOp(4)
                .withCgiUri(ServerPaths.logoutPath)
                .withChannelType(IM5ChanneType.SHORT_LINK)
                .withHttpRequest(ServerPaths.getShortHost(), ServerPaths.logoutPath)
                .withTimeout(60000);
        // Only the common head is set; logout sends no account data.
        builder.getRequestBuilder().setHead(Header.getHead());
        return builder;
    }

    private Auth.ManualAuthRsaData.Builder buildManualAuthRsaData(IM5LoginInfo loginInfo) {

        // The same fixed byte array is put into both the client ECDH key and the random AES key.
        byte[] defBytes = new byte[]{(byte)1,(byte)0,(byte)0,(byte)0,(byte)0,(byte)1,(byte)1} ;
        Common.Key.Builder keyBuilder = Common.Key.newBuilder();

        keyBuilder.setBuffer(ByteString.copyFrom(defBytes));

        Common.Ecdh.Builder ecdhBuilder = Common.Ecdh.newBuilder();
        // Nid 0 is sent together with that fixed key buffer.
        ecdhBuilder.setNid(0);
        ecdhBuilder.setKey(keyBuilder);

        Common.Key.Builder randomAesKeyBuilder = Common.Key.newBuilder();
        randomAesKeyBuilder.setBuffer(ByteString.copyFrom(defBytes));

        Auth.ManualAuthRsaData.Builder builder = Auth.ManualAuthRsaData.newBuilder();
        // The account id and token are copied straight from the caller's login info. loginInfo is
        // non-null here because buildManualAuthRequest checked it.
        builder.setAccid(loginInfo.getAccid());
        builder.setToken(loginInfo.getToken());
        builder.setCliPubECDHKey(ecdhBuilder);
        builder.setRandomAesKey(randomAesKeyBuilder);
        return builder;
    }

    /**
     * Builds and returns the finished message, unlike the auth helpers, which return builders.
     */
    private Auth.LoginAccountInfo buildLoginAccountInfo(IM5LoginInfo value) {
        Auth.LoginAccountInfo.Builder builder = Auth.LoginAccountInfo.newBuilder();
        builder.setAccid(value.getAccid());
        builder.setToken(value.getToken());
        return builder.build();
    }

    /**
     * All values are read from ClientInfo's static fields at build time.
     */
    private Auth.ManualAuthAesData.Builder buildManualAuthAesData() {
        Auth.ManualAuthAesData.Builder builder = Auth.ManualAuthAesData.newBuilder();
        builder.setHead(Header.getHead());
        builder.setIMEI(ClientInfo.deviceId);
        builder.setSoftInfo(ClientInfo.softType);
        builder.setClientSeqID(ClientInfo.clientSeqID);
        builder.setSignature(ClientInfo.signature);
        builder.setDeviceName(ClientInfo.deviceName);
        builder.setDeviceInfo(ClientInfo.deviceType);
        builder.setLanguage(ClientInfo.language);
        builder.setTimeZone(ClientInfo.timZone);
        builder.setDeviceBrand(ClientInfo.deviceBrand);
        builder.setDeviceModel(ClientInfo.deviceModel);
        builder.setOsType(ClientInfo.osType);
        builder.setSimCountryISO(ClientInfo.simCountryISO);
        return builder;
    }

    private Auth.AutoAuthRsaData.Builder buildAutoAuthRsaData() {
        // This fixed array differs from the manual-auth one, and it fills both the ECDH key and
        // the AES key.
        byte[] defBytes = new byte[]{(byte)1,(byte)1,(byte)1,(byte)1} ;
        Common.Key.Builder keyBuilder = Common.Key.newBuilder();
        keyBuilder.setBuffer(ByteString.copyFrom(defBytes));

        Common.Ecdh.Builder ecdhBuilder = Common.Ecdh.newBuilder();
        ecdhBuilder.setNid(0);
        ecdhBuilder.setKey(keyBuilder);

        Common.Key.Builder aesKeyBuilder = Common.Key.newBuilder();
        aesKeyBuilder.setBuffer(ByteString.copyFrom(defBytes));


        Auth.AutoAuthRsaData.Builder builder = Auth.AutoAuthRsaData.newBuilder();
        builder.setCliPubECDHKey(ecdhBuilder);
        builder.setAesKey(aesKeyBuilder);

        return builder;
    }

    private Auth.AutoAuthAesData.Builder buildAutoAuthAesData() {

        Common.Key.Builder keyBuilder = Common.Key.newBuilder();
        // 905 is the storage key of the saved auto-auth key
        String autoAuthKey = StorageProvider.getService(UserInfoStorage.class).getValue(905);
        // TextUtils.isEmpty covers both null and "", so with no saved key the buffer stays unset
        // and an empty Key message is sent.
        if (!TextUtils.isEmpty(autoAuthKey)) {
            // The stored string is encoded as UTF-8 bytes.
            keyBuilder.setBuffer(ByteString.copyFromUtf8(autoAuthKey));
        }

        // Sends fewer device fields than manual auth: no brand, model, OS type or SIM country.
        Auth.AutoAuthAesData.Builder builder = Auth.AutoAuthAesData.newBuilder();
        builder.setHead(Header.getHead());
        builder.setAutoAuthKey(keyBuilder);
        builder.setIMEI(ClientInfo.deviceId);
        builder.setSoftInfo(ClientInfo.softType);
        builder.setClientSeqID(ClientInfo.clientSeqID);
        builder.setSignature(ClientInfo.signature);
        builder.setDeviceName(ClientInfo.deviceName);
        builder.setDeviceInfo(ClientInfo.deviceType);
        builder.setLanguage(ClientInfo.language);
        builder.setTimeZone(ClientInfo.timZone);
        return builder;
    }

    /**
     * Unlike the manual-auth data, this omits the time zone and the device model.
     */
    private Auth.LoginDeviceInfo buildLoginDeviceInfo() {
        Auth.LoginDeviceInfo.Builder builder = Auth.LoginDeviceInfo.newBuilder();
        builder.setIMEI(ClientInfo.deviceId);
        builder.setSoftInfo(ClientInfo.softType);
        builder.setClientSeqID(ClientInfo.clientSeqID);
        builder.setSignature(ClientInfo.signature);
        builder.setDeviceName(ClientInfo.deviceName);
        builder.setDeviceInfo(ClientInfo.deviceType);
        builder.setLanguage(ClientInfo.language);
        builder.setDeviceBrand(ClientInfo.deviceBrand);
        builder.setOsType(ClientInfo.osType);
        builder.setSimCountryISO(ClientInfo.simCountryISO);
        return builder.build();
    }

    /**
     * Rebuilds credentials for autoLogin2 from Profile's user id and token. The token depends on
     * what Profile holds after the last saveSession.
     */
    private IM5LoginInfo buildStoredLoginInfo() {
        IM5LoginInfo.Builder builder = new IM5LoginInfo.Builder();
        builder.setAccid(Profile.getUserId());
        builder.setToken(Profile.getToken());
        return builder.build();
    }
}
