package com.dorvinia.squeak.setting.usersetting;

import androidx.lifecycle.ViewModel;

/**
 * The user settings page's view model, as the host's event bus index names it; no page of this
 * version creates it, so it holds no state.
 */
public class UserSettingViewModel extends ViewModel {
}
