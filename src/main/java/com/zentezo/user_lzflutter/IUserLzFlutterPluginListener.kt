package com.zentezo.user_lzflutter

/**
 * Where the user plugin's Flutter calls read the signed-in user (each answer a map for the Dart side).
 */
interface IUserLzFlutterPluginListener {
    fun hasUserLogin(): Map<String, Any>?

    fun getUser(): Map<String, Any>?

    fun getUserId(): Map<String, Any>?
}
