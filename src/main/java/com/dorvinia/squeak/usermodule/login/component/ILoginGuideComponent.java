package com.dorvinia.squeak.usermodule.login.component;

import androidx.fragment.app.Fragment;

import com.dorvinia.squeak.usermodule.login.views.widget.PhotoDialogView;

import java.util.List;

/**
 * The login guide (LoginGuideActivity): the presenter picks the guide pages from the login flag.
 */
public interface ILoginGuideComponent {

    interface IView {
    }

    interface IPresenter {
        /**
         * Builds the page list from the bind platform, whether the nickname is preset, the login
         * flag and the photo chooser the info page uses.
         */
        void setGuideFlag(int platform, boolean isPresetUserName, int flag, PhotoDialogView photoDialogView);

        List<Fragment> getGuideFragments();
    }
}
