/*
 * Passes one received record to the link's callback, decrypting its body first when a key is
 * given.
 */
package com.dorvinia.tcp

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.QuasaFenRecord
import com.dorvinia.socket.network.util.NetUtil
import javax.crypto.Cipher

internal fun LongLink.deliverRead(key: ByteArray?, pack: QuasaFenRecord) {
    // A null key sends the body through unchanged, so links without encryption use the same path.
    val decryptedPayload = if (key != null) NetUtil.crypt(Cipher.DECRYPT_MODE, key, pack.body) else pack.body
    callback.onResponse(pack.taskId, pack.cmdId, 0, 0, decryptedPayload)
}
