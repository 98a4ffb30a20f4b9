@file:JvmName("RdsUtil")

package com.dorvinia.lizhifm.rds.util

import com.dorvinia.lizhifm.rds.delegate.RDSAgentDelegate
import com.google.gson.Gson
import com.zentezo.component.basetool.util.DigestUtils
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The one Gson of the rds package. */
@get:JvmName("gson")
val gson: Gson by lazy { Gson() }

fun getGson(): Gson = gson

/** Whether this directory path can be written; the receiver form of checkWritePermission(path). */
fun String?.checkWritePermission(): Boolean = checkWritePermission(this)

/** The bytes of this hex text, null when it isn't hex; the receiver form of decodeHex(src). */
fun String.decodeHex(): ByteArray? = decodeHex(this)

/**
 * This text AES-encrypted (CBC, PKCS5 padding) with the agent's 16-character key and iv, as hex
 * text; null when it can't be encrypted (e.g. before init).
 */
fun String.encrypt(): String? = try {
    val config = RDSAgentDelegate.instance.rdsConfig
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(
        Cipher.ENCRYPT_MODE,
        SecretKeySpec(config.encryptKey16.toByteArray(Charsets.UTF_8), "AES"),
        IvParameterSpec(config.encryptIv16.toByteArray(Charsets.UTF_8))
    )
    DigestUtils.toHex(cipher.doFinal(toByteArray(Charsets.UTF_8)))
} catch (ex: Exception) {
    e(ex)
    null
}
