package com.dorvinia.squeak.usermodule.login.presenter;

import androidx.fragment.app.Fragment;

import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.usermodule.login.component.ILoginGuideComponent;
import com.dorvinia.squeak.usermodule.login.views.fragments.BindPhoneFragment;
import com.dorvinia.squeak.usermodule.login.views.fragments.SetUserInfoFragment;
import com.dorvinia.squeak.usermodule.login.views.widget.PhotoDialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * The login guide's pages follow the login flag (session value 12): bit 1 set means the account
 * has a phone, bit 2 its info, bit 4 its voice identification; each missing step adds its page,
 * in that order (flag 7 has none left, and the guide then leaves at once).
 */
public class LoginGuidePresenter implements ILoginGuideComponent.IPresenter {

    private final ILoginGuideComponent.IView view;
    private final List<Fragment> fragments = new ArrayList<>();

    public LoginGuidePresenter(ILoginGuideComponent.IView view) {
        this.view = view;
    }

    @Override
    public void setGuideFlag(int platform, boolean isPresetUserName, int flag, PhotoDialogView photoDialogView) {
        fragments.clear();
        if ((flag & 0x1) == 0) {
            BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
            bindPhoneFragment.setBindPlatform(platform);
            fragments.add(bindPhoneFragment);
        }
        if ((flag & 0x2) == 0) {
            SetUserInfoFragment setUserInfoFragment = new SetUserInfoFragment();
            setUserInfoFragment.setIsPresetNickName(isPresetUserName);
            setUserInfoFragment.setPhotoDialog(photoDialogView);
            fragments.add(setUserInfoFragment);
        }
        if ((flag & 0x4) == 0) {
            fragments.add(ModuleServiceUtil.RecordService.module.getVoiceIdentificationFragment(platform));
        }
    }

    @Override
    public List<Fragment> getGuideFragments() {
        return fragments;
    }
}
