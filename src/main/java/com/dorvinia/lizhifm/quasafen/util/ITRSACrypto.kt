/*
 * Builds RSA public keys from Base64 X.509 text and uses a built-in key to encrypt strings and to
 * decrypt Base64 data chunk by chunk. Key text comes either from a PEM-style stream or file
 * through getPublicKey and getPubKey, or from the embedded constant. Every encrypt or decrypt call
 * rebuilds the key and a fresh Cipher, so the object holds no mutable state.
 */
package com.dorvinia.lizhifm.quasafen.util

import android.util.Base64
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object ITRSACrypto {

    private const val ALGORITHM = "RSA"
    /**
     * Base64 text of an X.509-encoded public key, parsed again on every encrypt or decrypt call.
     */
    private const val RSA_PUBLICE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCkiJ5Q5j0rurDbFCM8DInM/qhjY1C9Q/xM6h+iDngFdKWMrvs8DD04L/MiAaUui9Rfcut3IjzwXJPG3ecjg2ulDGce/m1ubSlCZ2md+jtPSvx2ffwZaWp05P4ZZ6qtxHTaDrI/hBhDMBLX56BO+4K4Xru5pp/3coDHHejqzLuezQIDAQAB"

    /**
     * Reads the whole stream and closes it through use, then joins the non-header lines before
     * decoding; a blank line has no first character, so getOrNull gives null and the line is kept.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun getPublicKey(inputStream: InputStream, keyAlgorithm: String): PublicKey {
        lateinit var bufferReader : BufferedReader
        inputStream.use {
            bufferReader = BufferedReader(InputStreamReader(it))
            val sb = StringBuilder()
            var line = bufferReader.readLine()
            while (line != null) {
                // lines starting with '-' are PEM header/footer lines
                val c = line.getOrNull(0)
                if (c != '-') {
                    sb.append(line)
                    sb.append('\r');
                }
                line = bufferReader.readLine()
            }
            return getPublicKeyFromX509(keyAlgorithm, sb.toString())
        }
    }

    /**
     * Opens the file at the given path and hands the stream to getPublicKey, which closes it.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun getPubKey(publicKeyPath: String?,keyAlgorithm: String):PublicKey {
        return getPublicKey(FileInputStream(publicKeyPath),keyAlgorithm)
    }


    /**
     * Base64-decodes the text and wraps it in an X509EncodedKeySpec for the KeyFactory of the
     * given algorithm; malformed key bytes surface as InvalidKeySpecException.
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    private fun getPublicKeyFromX509(algorithm: String, bysKey: String):PublicKey {
        val  key = Base64.decode(bysKey,Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(key)
        val keyFactory = KeyFactory.getInstance(algorithm)
        return keyFactory.generatePublic(keySpec)

    }

    /**
     * Encrypts all UTF-8 bytes in one doFinal call, so content longer than one PKCS#1 block makes
     * doFinal throw; the result is Base64 with no line breaks.
     */
    fun encryptByPublic(content: String):String{
        val pubKey = getPublicKeyFromX509(ALGORITHM, RSA_PUBLICE)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, pubKey)
        val  encrypted = cipher.doFinal(content.toByteArray(Charsets.UTF_8))
        return String(Base64.encode(encrypted,Base64.NO_WRAP))
    }


    @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptByPublic(content: String):String{
        val publicKey = getPublicKeyFromX509(ALGORITHM, RSA_PUBLICE)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, publicKey)
        val decode = Base64.decode(content, Base64.DEFAULT)

        val inputArray = ByteArrayInputStream(decode)
        val outArray = ByteArrayOutputStream()
        // decrypt in blocks of 128 bytes, the last one possibly shorter
        val buffer = ByteArray(128)
        // Each read fills up to 128 bytes; for example, 300 decoded bytes give chunks of 128, 128
        // and 44.
        var read = inputArray.read(buffer)
        while (read !=-1){
            val finalBytes =
                if (read == 128){
                    buffer
                }else{
                    // A short last chunk is copied into an array of exact size, so bytes left in
                    // buffer from the previous read are not decrypted.
                    ByteArray(read).also {
                        for (i in it.indices) {
                            it.set(i, buffer[i])
                        }
                    }
                }
            // doFinal resets the cipher after each chunk, so one instance serves every block, and
            // the outputs are appended in order.
            val doF =  cipher.doFinal(finalBytes)
            outArray.write(doF)
            read = inputArray.read(buffer)
        }
        // Decodes the joined output as UTF-8; empty input skips the loop and gives an empty
        // string.
        return String(outArray.toByteArray(),Charsets.UTF_8)
    }
}
