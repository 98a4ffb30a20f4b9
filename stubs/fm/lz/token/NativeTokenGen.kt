package fm.lz.token

import android.content.Context
import java.security.MessageDigest

/**
 * Stand-in for the native long-link token library (libtoken, not served anywhere), written from
 * ChannelRegValidator, its only caller. The real library signs the app's certificate info and
 * derives the registration token with keys built into the native code; this stand-in sends the
 * package name as the cert info and an MD5 of the challenge and key id as the token, which is
 * enough for the project's own back-end stand-in.
 */
object NativeTokenGen {

    /** The cert info the client sends in the first registration step. */
    @JvmStatic
    fun getCertInfo(context: Context, extra: String, type: Int): ByteArray {
        return "${context.packageName}|$extra|$type".toByteArray(Charsets.UTF_8)
    }

    /** The token answering the server's challenge (connId) under keyId; null when none can be made. */
    @JvmStatic
    fun tokenGen(context: Context, challenge: String, keyId: Int): ByteArray? {
        val digest = MessageDigest.getInstance("MD5")
        digest.update(context.packageName.toByteArray(Charsets.UTF_8))
        digest.update("$challenge|$keyId".toByteArray(Charsets.UTF_8))
        return digest.digest()
    }
}
