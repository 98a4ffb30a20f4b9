/*
 * Runs the phone-and-SMS-code page of the login guide. The user types an 11-digit phone number,
 * asks for a code, and types a 6-digit code. Each text change re-checks both fields, updates the
 * error tips and the host's Done button, and calls done() on its own once a valid code is in
 * place. done() hands the inputs to BindPhonePresenter. The presenter answers through the IView
 * callbacks, which move the host's pager forward, open the main tab screen, or start the guide
 * again with new extras. An EventBus subscription drives the "get code" countdown label.
 */
package com.dorvinia.squeak.usermodule.login.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.models.sp.SharedPreferencesCommonUtils;
import com.dorvinia.squeak.base.base.utils.MatchUtils;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.base.base.views.widget.AbstractTextWatcher;
import com.dorvinia.squeak.base.base.views.widget.LZEditText;
import com.dorvinia.squeak.base.base.views.widget.LZInputText;
import com.dorvinia.squeak.common.base.event.SmsTimerEvent;
import com.dorvinia.squeak.common.base.router.NavActivityUtils;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.login.component.IBindPhoneComponent;
import com.dorvinia.squeak.usermodule.login.presenter.BindPhonePresenter;
import com.dorvinia.squeak.usermodule.login.views.activitys.LoginGuideActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneFragment extends AbsLoginGuideFragment implements IBindPhoneComponent.IView {

    private View rootView;
    private TextView tvGetSms;
    private TextView tvBindSmsTip;
    private TextView tvBindPhoneTip;
    private TextView bindPhoneTitle;
    private TextView bindPhoneTips;
    private LZInputText lzitPhone;
    private LZInputText lzitSms;
    private FrameLayout lzitSmsLayout;

    private IBindPhoneComponent.IPresenter presenter;
    /**
     * Must be set through setBindPlatform before onViewCreated, because the presenter reads it
     * only once, when it is created.
     */
    private int mBindPlatform = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and no attach. The top padding grows by the status bar height so
        // the content starts below the status bar.
        rootView = inflater.inflate(R.layout.fragment_user_bind_phone, null);
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + StatusBarUtil.getStatusBarHeight(getContext()),
                rootView.getPaddingRight(), rootView.getPaddingBottom());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        registerSmsTimer();
        // The presenter is built only once, so a recreated view keeps the same presenter and
        // platform.
        if (presenter == null) {
            presenter = new BindPhonePresenter(this, mBindPlatform);
        }
    }

    public void setBindPlatform(int bindPlatform) {
        this.mBindPlatform = bindPlatform;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clears the translation that setX gave these views in initView, which puts them back at
        // their layout positions whenever the page resumes.
        bindPhoneTitle.setTranslationX(0);
        bindPhoneTips.setTranslationX(0);
        lzitPhone.setTranslationX(0);
        lzitSmsLayout.setTranslationX(0);
    }

    private void initView() {

        bindPhoneTitle = (TextView) rootView.findViewById(R.id.tv_bind_title);
        bindPhoneTips = (TextView) rootView.findViewById(R.id.tv_bind_tips);
        lzitPhone = rootView.findViewById(R.id.lzit_phone_num);
        lzitSms = rootView.findViewById(R.id.lzit_sms_num);
        lzitSmsLayout = rootView.findViewById(R.id.fl_sms);
        tvGetSms = (TextView) rootView.findViewById(R.id.tv_get_sms_code);
        tvBindSmsTip = (TextView) rootView.findViewById(R.id.tv_bind_sms_tip);
        tvBindPhoneTip = (TextView) rootView.findViewById(R.id.tv_bind_phone_tip);
        int width = ViewUtils.getDisplayWidth(getContext());

        // Places each view one screen-width along x, which pushes it off the right edge until its
        // translation is cleared.
        bindPhoneTitle.setX(width);
        bindPhoneTips.setX(width);
        lzitPhone.setX(width);
        lzitSmsLayout.setX(width);
        tvGetSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideSoftKeyboard();
                } catch (Exception e) {
                    Ln.e(e);
                }

                // An invalid number only shows the phone tip; no focus change or request happens.
                if (!checkPhoneNumber()) {
                    tvBindPhoneTip.setVisibility(View.VISIBLE);
                    return;
                }

                lzitSms.requestFocus();
                try {
                    if (!isDetached() && getBaseActivity() != null) {
                        getBaseActivity().showSoftKeyboard(lzitSms.getLZEditText());
                    }
                } catch (Exception e) {
                    Ln.e(e);
                }
                // Moves focus to the code field and opens the keyboard there before sending the
                // query. Keyboard errors are logged and do not stop the request.
                presenter.sendQueryPhoneStatus(getPhoneStr(), 1);
            }
        });

        LZEditText lzEditText = lzitPhone.getLZEditText();
        lzEditText.setFocusable(true);
        lzEditText.setFocusableInTouchMode(true);
        // The phone field takes focus at once, so typing can start when the page appears.
        lzEditText.requestFocus();
        lzitPhone.setEditTextFormat(1);
        // Both fields take phone-number input.
        lzitPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        lzitPhone.setTextChangedListener(new AbstractTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPhoneAndSmsCode();
            }
        });

        lzitPhone.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right icon clears the phone field. The text change then runs
                // checkPhoneAndSmsCode, which hides the icon again.
                lzitPhone.setEditText("");
            }
        });

        lzitSms.setInputType(InputType.TYPE_CLASS_PHONE);
        lzitSms.setTextChangedListener(new AbstractTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPhoneAndSmsCode();
            }
        });
    }

    /**
     * Checks both fields on every change. A phone that is empty or not 11 characters long keeps
     * Done disabled. An 11-character number that fails the pattern shows the phone tip. With a
     * valid phone and a code of length 6, Done is enabled. A code that also passes the 6-digit
     * check calls done() at once; one that fails shows the code tip. Any other code length hides
     * the code tip. So typing the sixth digit of a valid code submits without a tap on Done, and
     * any later change that still leaves a valid code submits again.
     */
    private void checkPhoneAndSmsCode() {
        Log.d("BindPhone", "checkPhoneAndSmsCode start");

        String phoneNumber = getPhoneStr();
        String smbCode = getSmsStr();

        if (!TextUtils.isNullOrEmpty(phoneNumber)) {
            lzitPhone.setRightIconVisibility(View.VISIBLE);
        } else {
            lzitPhone.setRightIconVisibility(View.GONE);
        }

        if (TextUtils.isNullOrEmpty(phoneNumber)) {
            enableDoneBtn(false);
        } else {
            boolean checkPhone = false;
            // Clears the phone tip first, so an old error disappears while the number is still
            // being typed.
            tvBindPhoneTip.setVisibility(View.INVISIBLE);
            if (phoneNumber.length() == 11) {
                checkPhone = checkPhoneNumber();
                if (!checkPhone) {
                    tvBindPhoneTip.setVisibility(View.VISIBLE);
                }
            }

            if (!checkPhone) {
                enableDoneBtn(false);
            } else if (smbCode.length() == 6) {

                if (TextUtils.isNullOrEmpty(phoneNumber) || TextUtils.isNullOrEmpty(smbCode)) {
                    enableDoneBtn(false);
                } else {
                    enableDoneBtn(true);
                }

                if (!checkSmbCode()) {
                    tvBindSmsTip.setVisibility(View.VISIBLE);
                } else {
                    done();
                }
            } else {
                tvBindSmsTip.setVisibility(View.INVISIBLE);
                enableDoneBtn(false);
            }
        }

        Log.d("BindPhone", "checkPhoneAndSmsCode end");
    }

    @Override
    public void done() {
        Log.d("BindPhone", "done start");
        if (invalidInput()) {
            presenter.sendBindPhoneScene(getPhoneStr(), getSmsStr());
        }
    }

    private void enableDoneBtn(boolean enable) {
        // Assumes the host is LoginGuideActivity. getContext is null before attach or after
        // detach, and then nothing is changed.
        LoginGuideActivity loginGuideActivity = (LoginGuideActivity) getContext();
        if (loginGuideActivity != null && !loginGuideActivity.isFinishing()) {
            loginGuideActivity.enableDoneBtn(enable);
        }
    }

    /**
     * Returns true only when both checks pass. On the first check that fails, it shows that
     * field's tip and returns false, so it turns on at most one tip per call.
     */
    private boolean invalidInput() {
        if (!checkPhoneNumber()) {
            tvBindPhoneTip.setVisibility(View.VISIBLE);
            return false;
        }

        if (!checkSmbCode()) {
            tvBindSmsTip.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    private boolean checkPhoneNumber() {
        return MatchUtils.check11PhoneNumer(getPhoneStr());
    }

    private boolean checkSmbCode() {
        return MatchUtils.check6Numer(getSmsStr());
    }

    public String getPhoneStr() {
        // Returns an empty string before the views are bound, so the checks fail and nothing is
        // sent.
        return lzitPhone != null ? lzitPhone.getEditText() : "";
    }

    private String getSmsStr() {
        return lzitSms != null ? lzitSms.getEditText() : "";
    }

    private void registerSmsTimer() {
        // EventBus throws when an object is registered twice, so a recreated view must not
        // register this fragment again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSmsTimer(SmsTimerEvent smsTimerEvent) {
        if (tvGetSms != null) {
            if (smsTimerEvent.getRemainingTime() == 0) {
                tvGetSms.setText(ResUtil.getString(R.string.check_code_time_retry));
                tvGetSms.setEnabled(true);
            } else {
                tvGetSms.setText(ResUtil.getString(R.string.check_code_time, smsTimerEvent.getRemainingTime()));
                tvGetSms.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy and not onDestroyView keeps a single subscription for as long
        // as the fragment lives.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void renderBindPlatform(int platform) {
        // Only platform 1 changes the title, tip and hint; other values keep the texts from the
        // layout.
        if (platform == 1) {//默认 手机号绑定
            bindPhoneTitle.setText("手机号登录");
            bindPhoneTips.setText("未注册的手机号验证后将自动注册帐号");
            lzitPhone.getLZEditText().setHint("输入手机号");
        }
    }

    @Override
    public void sendSmsCodeSucceed() {
    }

    @Override
    public void bindPhoneSucceed() {
        LoginGuideActivity loginGuideActivity = (LoginGuideActivity) getContext();
        if (loginGuideActivity != null && !loginGuideActivity.isFinishing()) {
            // nextPager may already have finished the host when this is the last page. The fields
            // are then made unfocusable so that a page left behind does not pull the keyboard
            // back.
            loginGuideActivity.nextPager();
            lzitPhone.getLZEditText().setFocusable(false);
            lzitPhone.getLZEditText().setFocusableInTouchMode(false);
            lzitSms.getLZEditText().setFocusable(false);
            lzitSms.getLZEditText().setFocusableInTouchMode(false);
            if (!isDetached() && getBaseActivity() != null) {
                getBaseActivity().hideSoftKeyboard();
            }
        }
    }

    @Override
    public void showProgressDialog(Runnable cancelRunnable) {
        showProgressDialog("", true, cancelRunnable);
    }

    @Override
    public void loginPhoneSucceed(int flag, long userId) {
        LoginGuideActivity loginGuideActivity = (LoginGuideActivity) getContext();
        if (loginGuideActivity != null && !loginGuideActivity.isFinishing()) {
            // Hides the keyboard through the code field's window, then opens the main tab screen
            // and closes the guide.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(lzitSms.getWindowToken(), 0);
            NavActivityUtils.startNavTabActivity(loginGuideActivity, 1);
            loginGuideActivity.finish();
        }
    }

    @Override
    public void loginNormalGuidePage(int flag, long userId, boolean isPresetUserName) {
        LoginGuideActivity loginGuideActivity = (LoginGuideActivity) getContext();
        if (loginGuideActivity != null && !loginGuideActivity.isFinishing()) {
            // Records in shared preferences that a step-by-step login is in progress. The guide is
            // then opened again with the platform, flag, user id and preset-name values, and this
            // instance is closed.
            SharedPreferencesCommonUtils.setInStepLoginRecord(true);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(lzitSms.getWindowToken(), 0);
            NavActivityUtils.startLoginGuideActivity(loginGuideActivity, mBindPlatform, flag, userId, isPresetUserName);
            loginGuideActivity.finish();
        }
    }
}
