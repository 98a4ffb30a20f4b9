package com.dorvinia.squeak.common.base.router

import com.dorvinia.squeak.common.base.router.provider.user.IUserCallbackService
import com.dorvinia.squeak.common.base.router.provider.user.UserCallbackService

/**
 * The app's own service lookup for the screens' callback services (the module services go through
 * ModuleServiceUtil and ServiceLocator): getUserCallbackService() gives the dialogs the user
 * screens open for a value (the birthday picker of EditMyInfoActivity4).
 */
object Router {

    @JvmStatic
    fun getUserCallbackService(): IUserCallbackService = UserCallbackService
}
