package com.dorvinia.squeak.usermodule.login.presenter;

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.usermodule.base.utils.SmsTimerHelper;
import com.dorvinia.squeak.usermodule.login.component.IBindPhoneComponent;
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.verify.viewmodel.PhoneLoginViewModel;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The login guide's phone page: asks the phone's status, then sends the SMS code (the resend
 * countdown runs through SmsTimerHelper's SmsTimerEvent); with the code, platform 1 logs in with
 * the phone and any other platform binds the phone to the signed-in account.
 */
public class BindPhonePresenter implements IBindPhoneComponent.IPresenter {

    /** Login flag bit: the account still has to fill in its info (the guide's info page). */
    private static final int FLAG_NEED_INFO = 0x08;

    private final IBindPhoneComponent.IView view;
    private final int bindPlatform;

    public BindPhonePresenter(IBindPhoneComponent.IView view, int bindPlatform) {
        this.view = view;
        this.bindPlatform = bindPlatform;
        view.renderBindPlatform(bindPlatform);
    }

    private static String fullPhone(String phone) {
        return "+86-" + phone;
    }

    @Override
    public void sendQueryPhoneStatus(final String phone, final int type) {
        NetworkScenes.getInstance().queryPhoneStatus(fullPhone(phone), bindPlatform)
                .asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus> result) {
                        ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus response = result != null ? result.getResp() : null;
                        if (response == null) {
                            return;
                        }
                        if (response.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(response.getPrompt());
                        }
                        if (response.getRcode() != 0) {
                            return;
                        }
                        Ln.d("BindPhone sendQueryPhoneStatus success");
                        // Status 2: the phone already belongs to an account, which only the phone
                        // login may use.
                        if (response.getFlag() == 2 && bindPlatform != 1) {
                            ShowUtils.toast("手机号已经被绑定");
                        } else {
                            sendSmsCode(phone, response.getKey(), type);
                        }
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        super.onFailed(e);
                        Ln.d("BindPhone sendQueryPhoneStatus failed");
                    }
                });
    }

    private void sendSmsCode(String phone, String key, int type) {
        PhoneLoginViewModel.Secret secret = new PhoneLoginViewModel.Secret(phone, key).encrypt();
        NetworkScenes.getInstance().sendSmsCode(fullPhone(phone), secret.getDeviceInfo(), secret.getEncryptedPhone(), 1, type)
                .asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseSendSMSCode>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseSendSMSCode> result) {
                        ZYCommonBusinessPtlbuf.ResponseSendSMSCode response = result != null ? result.getResp() : null;
                        if (response == null) {
                            return;
                        }
                        if (response.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(response.getPrompt());
                        }
                        if (response.getRcode() == 0) {
                            SmsTimerHelper.getInstance().startTimer();
                            view.sendSmsCodeSucceed();
                        }
                    }
                });
    }

    @Override
    public void sendBindPhoneScene(String phone, String smsCode) {
        if (bindPlatform == 1) {
            sendPhoneLogin(phone, smsCode);
        } else {
            sendBindPhone(phone, smsCode);
        }
    }

    private void sendPhoneLogin(String phone, String smsCode) {
        view.showProgressDialog(null);
        NetworkScenes.getInstance().requestPhoneLoginByPhone(fullPhone(phone), smsCode, 1)
                .asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponsePhoneLogin>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponsePhoneLogin> result) {
                        view.dismissProgressDialog();
                        ZYCommonBusinessPtlbuf.ResponsePhoneLogin response = result != null ? result.getResp() : null;
                        if (response == null) {
                            return;
                        }
                        if (response.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(response.getPrompt());
                        }
                        if (response.getRcode() != 0) {
                            return;
                        }
                        // The signed-in account becomes the session: user id, session key (3),
                        // flag (12) and the device's last user (4).
                        ZySessionDbHelper.init(response.getUserId());
                        ZySessionDao session = ZySessionDbHelper.getSession();
                        if (response.hasSessionKey()) {
                            session.setValue(3, response.getSessionKey());
                        }
                        if (response.hasFlag()) {
                            session.setValue(12, response.getFlag());
                        }
                        if (response.hasUserId()) {
                            ZySessionDbHelper.getDevicesSession().setValue(4, response.getUserId());
                        }
                        if ((response.getFlag() & FLAG_NEED_INFO) == FLAG_NEED_INFO) {
                            view.loginNormalGuidePage(response.getFlag(), response.getUserId(), false);
                        } else {
                            view.loginPhoneSucceed(response.getFlag(), response.getUserId());
                        }
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        super.onFailed(e);
                        view.dismissProgressDialog();
                    }
                });
    }

    private void sendBindPhone(String phone, String smsCode) {
        view.showProgressDialog(null);
        NetworkScenes.getInstance().bindPhoneByCode(fullPhone(phone), smsCode)
                .asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseBindPhone>>() {
                    @Override
                    public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseBindPhone> result) {
                        view.dismissProgressDialog();
                        ZYCommonBusinessPtlbuf.ResponseBindPhone response = result != null ? result.getResp() : null;
                        if (response == null) {
                            return;
                        }
                        if (response.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(response.getPrompt());
                        }
                        if (response.getRcode() == 0) {
                            // Flag bit 1: the account has a phone.
                            ZySessionDao session = ZySessionDbHelper.getSession();
                            int flag = (Integer) session.getValue(12);
                            if ((flag & 0x1) == 0) {
                                session.setValue(12, flag | 0x1);
                            }
                            view.bindPhoneSucceed();
                        } else if (response.getRcode() == 3) {
                            ShowUtils.toast("手机号已经被绑定");
                        }
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        super.onFailed(e);
                        view.dismissProgressDialog();
                    }
                });
    }
}
