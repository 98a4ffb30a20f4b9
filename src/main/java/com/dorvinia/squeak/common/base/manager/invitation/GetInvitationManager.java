/*
 * Reads invitation data from the clipboard, where it is stored as JSON nested under one fixed key,
 * and acts on it in two ways. For the login page, it posts the parsed InvitationInfo on the
 * default EventBus, or an empty one when nothing is found. When a code is present, it then asks
 * the server for the inviter and posts a second InvitationInfo built from the reply.
 * sendInviteeCode instead reports the clipboard code to the server; on a zero rcode with inviter
 * info, it clears the clipboard and logs an analytics event. Each request type keeps its observer
 * in its own field.
 */
package com.dorvinia.squeak.common.base.manager.invitation;

import android.app.Activity;
import android.os.Build;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.event.InvitationInfo;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;
import com.dorvinia.squeak.common.base.utils.ClipboardHelper;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.zhiya.protocol.ZYUserGrowingBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserGrowingModelPtlbuf;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * desc: 邀请经理
 */
public class GetInvitationManager {

    /**
     * The key serves twice: first as a cheap substring check on the raw clip, then as the
     * top-level JSON field whose value holds the invitation.
     */
    private final String invitationKey = "tiyaGetInvitation";

    /**
     * These fields hold the observer of the most recent request of each kind, and the
     * doOnSubscribe hooks read them.
     */
    private SceneObserver<SceneResult<ZYUserGrowingBusinessPtlbuf.ResponseGetInvitationInfo>> invitationInfoObserver;
    private SceneObserver<SceneResult<ZYUserGrowingBusinessPtlbuf.ResponseInviteeCompletedRegistration>> inviteeCompletedObserver;

    /**
     * The private constructor plus the Holder class gives a single instance. The JVM creates it
     * when Holder is first initialized, which happens on the first getInstance call.
     */
    private GetInvitationManager() {
    }

    private static class Holder {
        public static GetInvitationManager instance = new GetInvitationManager();
    }


    public static GetInvitationManager getInstance() {
        return GetInvitationManager.Holder.instance;
    }


    /**
     * 从剪贴板解析邀请信息
     */
    private InvitationInfo parseInvitationInfo(String strClip) {
        // Null or empty clipboard text yields null rather than an empty InvitationInfo.
        if (TextUtils.isNullOrEmpty(strClip)) {
            Ln.d("GetInvitationManager handleInvitationInfo for null");
            return null;
        }
        // Text without the key returns null before any JSON parsing. This way, ordinary clipboard
        // text never reaches the JSON parser.
        if (!strClip.contains(invitationKey)) {
            Ln.d("GetInvitationManager handleInvitationInfo for no contains");
            return null;
        }
        // Any parse or type error is caught and turned into null, so callers never see an
        // exception from clipboard content.
        try {
            JSONObject jSonObject = new JSONObject(strClip);
            // For example, {"tiyaGetInvitation":"{\"name\":\"A\",\"code\":\"X1\"}"} yields the
            // inner string, which is then parsed again below. A missing key leaves info empty, and
            // the method returns null.
            String info = "";
            if (jSonObject.has(invitationKey)) {
                info = jSonObject.getString(invitationKey);
            }
            if (TextUtils.isNullOrEmpty(info)) {
                return null;
            }
            // Any missing name, portrait or code field stays an empty string. An InvitationInfo
            // can therefore carry an empty code, and callers check for that.
            jSonObject = new JSONObject(info);
            String name = "";
            String portrait = "";
            String code = "";
            if (jSonObject.has("name")) {
                name = jSonObject.getString("name");
            }
            if (jSonObject.has("portrait")) {
                portrait = jSonObject.getString("portrait");
            }
            if (jSonObject.has("code")) {
                code = jSonObject.getString("code");
            }
            Ln.d("GetInvitationManager handleInvitationInfo success name=%s , portrait=%s , code=%s", name, portrait, code);
            return new InvitationInfo(name, portrait, code);
        } catch (Exception e) {
            e.printStackTrace();
            Ln.d("GetInvitationManager handleInvitationInfo for jsonException");
            return null;
        }
    }

    /**
     * 请求邀请信息
     */
    private void requestInvitationInfo(final String code) {
        // Called only from showInvitationInfo, after the clipboard info has already been posted. A
        // successful reply here leads to a second post.
        Ln.d("GetInvitationManager requestInvitationInfo code = %s", code);
        // Runs on the scheduler passed to subscribeOn and observeOn with a 30 second limit from timeout; the doOnSubscribe hook
        // drops any earlier request's observer so only the latest response is handled.
        NetworkScenes.getInstance().getInvitationInfo(code)
                .asObservable()
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(30L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (invitationInfoObserver != null) {
                            invitationInfoObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(invitationInfoObserver = new SceneObserver<SceneResult<ZYUserGrowingBusinessPtlbuf.ResponseGetInvitationInfo>>() {
                    // Failures are only logged after the base handling, and no event is posted.
                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        super.onFailed(e);
                        Ln.d("GetInvitationManager requestInvitationInfo onFailed e = %s", e.errMsg);
                    }

                    @Override
                    public void onSucceed(SceneResult<ZYUserGrowingBusinessPtlbuf.ResponseGetInvitationInfo> sceneResult) {
                        // A null result or response ends the call silently, with no event.
                        if (sceneResult == null || sceneResult.getResp() == null) {
                            return;
                        }
                        ZYUserGrowingBusinessPtlbuf.ResponseGetInvitationInfo responseGetInvitationInfo = sceneResult.getResp();
                        // Any prompt from the server is shown whatever the rcode is.
                        if (responseGetInvitationInfo.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(responseGetInvitationInfo.getPrompt());
                        }
                        Ln.d("GetInvitationManager requestInvitationInfo onSucceed reCode = %s", responseGetInvitationInfo.getRcode());
                        // Only an rcode of 0 with inviter info posts an event. It uses the
                        // server's name and portrait but keeps the code that was sent, not one
                        // from the reply.
                        if (responseGetInvitationInfo.getRcode() == 0 && responseGetInvitationInfo.getInviterInfo() != null) {
                            ZYUserGrowingModelPtlbuf.InviterInfo inviterInfo = responseGetInvitationInfo.getInviterInfo();
                            EventBus.getDefault().post(new InvitationInfo(inviterInfo.getName(), inviterInfo.getPortrait(), code));
                        }
                    }
                });
    }

    /**
     * 在登录页展示邀请信息
     */
    private void showInvitationInfo(final InvitationInfo invitationInfo) {
        // When nothing was parsed, an empty InvitationInfo is still posted, so login-page
        // subscribers always receive exactly one event per call.
        if (invitationInfo == null) {
            EventBus.getDefault().post(new InvitationInfo());
            Ln.d("GetInvitationManager showInvitationInfoOnLoginPage for null");
            return;
        }
        // Posts the clipboard values at once. When a code exists, the network lookup may follow
        // with a second event, so subscribers can get two events per call.
        EventBus.getDefault().post(invitationInfo);
        if (!TextUtils.isNullOrEmpty(invitationInfo.getCode())) {
            requestInvitationInfo(invitationInfo.getCode());
        }
    }

    /**
     * 从剪贴板获取邀请信息
     */
    public synchronized InvitationInfo getInvitationFromClipboard() {
        // Reads the primary clipboard text synchronously and parses it. The method is synchronized
        // on the singleton, so concurrent callers parse one at a time.
        Ln.d("GetInvitationManager handleInvitationInfo");
        return parseInvitationInfo(ClipboardHelper.getInstance().getPrimaryText());
    }

    /**
     * 发送邀请码
     */
    public void sendInviteeCode() {
        // Uses the same clipboard parsing as the login page.
        Ln.d("GetInvitationManager sendInviteeCode");
        InvitationInfo invitationInfo = getInvitationFromClipboard();
        // Without parsed info or a non-empty code, no request is sent.
        if (invitationInfo == null) {
            Ln.d("GetInvitationManager sendInviteeCode for null");
            return;
        }
        String code = invitationInfo.getCode();
        if (TextUtils.isNullOrEmpty(code)) {
            Ln.d("GetInvitationManager sendInviteeCode for code null");
            return;
        }
        Ln.d("GetInvitationManager sendInviteeCode code = %s", code);
        NetworkScenes.getInstance().requestInviteeCompletedRegistration(code, 0, "")
                .asObservable()
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(30L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (inviteeCompletedObserver != null) {
                            inviteeCompletedObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(inviteeCompletedObserver = new SceneObserver<SceneResult<ZYUserGrowingBusinessPtlbuf.ResponseInviteeCompletedRegistration>>() {
                    // Failures are only logged; the clipboard is left as it was.
                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        super.onFailed(e);
                        Ln.d("GetInvitationManager sendInviteeCode onFailed e = %s", e.errMsg);
                    }

                    @Override
                    public void onSucceed(SceneResult<ZYUserGrowingBusinessPtlbuf.ResponseInviteeCompletedRegistration> sceneResult) {
                        if (sceneResult == null || sceneResult.getResp() == null) {
                            return;
                        }
                        ZYUserGrowingBusinessPtlbuf.ResponseInviteeCompletedRegistration responseInviteeCompletedRegistration = sceneResult.getResp();
                        // Any server prompt is shown whatever the rcode is.
                        if (responseInviteeCompletedRegistration.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(responseInviteeCompletedRegistration.getPrompt());
                        }
                        Ln.d("GetInvitationManager sendInviteeCode onSucceed reCode = %s", responseInviteeCompletedRegistration.getRcode());
                        // On an rcode of 0 with inviter info, the clipboard is cleared so later
                        // reads no longer find this invitation. The event then records the
                        // inviter's user id.
                        if (responseInviteeCompletedRegistration.getRcode() == 0 && responseInviteeCompletedRegistration.getInviterInfo() != null) {
                            ZYUserGrowingModelPtlbuf.InviterInfo inviterInfo = responseInviteeCompletedRegistration.getInviterInfo();
                            ClipboardHelper.getInstance().clear();
                            AnalyticsEvents.logEvent1Pair("EVENT_PUBLIC_ACTIVITY_NEW_SUCCESS_BAEN_RESULT", "fromUserId", inviterInfo.getUserId());
                        }
                    }
                });
    }

    /**
     * 在登录页展示邀请信息
     */
    public void showInvitationInfoOnLoginPage(Activity context) {
        // From Android 10 (API 29) on, apps can read the clipboard only while they have focus. So
        // when an activity is given, reading goes through ClipboardHelper.readClipboard with a
        // callback, and the weak reference avoids holding the activity. The result comes back
        // later through invoke.
        if (Build.VERSION.SDK_INT >= 29 && context != null) {
            ClipboardHelper.getInstance().readClipboard(new WeakReference<>(context), new ClipboardHelper.Function() {
                @Override
                public void invoke(String strClip) {
                    Ln.d("GetInvitationManager showInvitationInfoOnLoginPage");
                    showInvitationInfo(parseInvitationInfo(strClip));
                }
            });
        } else {
            // On older APIs, or with a null activity, the clipboard is read and handled
            // synchronously.
            Ln.d("GetInvitationManager showInvitationInfoOnLoginPage");
            showInvitationInfo(getInvitationFromClipboard());
        }

    }


}
