package com.zentezo.user_lzflutter

/**
 * How the app tells the user plugin (and through it the Flutter side) that the signed-in user changed.
 */
interface IUserUpdatePluginListener {
    fun updateUser(userJson: String)

    fun updateUserId(userId: Long)

    fun userLogout()
}
