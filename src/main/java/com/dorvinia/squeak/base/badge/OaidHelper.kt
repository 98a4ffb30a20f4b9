/*
 * Starts the OAID lookup on Android 8.0 (API 26) and later, and holds the fallback report used
 * when no identifier can be obtained. initOaid passes the application context and oaidKey to
 * OaidSdkListener.obtainOaid and subscribes OaidCallback, which sends the full report when a
 * result arrives. If starting the lookup throws, reportDeviceInfo is called at once instead.
 * reportDeviceInfo is internal so that OaidCallback can also reach it when its own report fails.
 * On devices below API 26 neither the lookup nor the fallback report runs.
 */
package com.dorvinia.squeak.base.badge

import android.os.Build
import com.dorvinia.lizhi.oaid.OaidSdkListener
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.Util
import com.dorvinia.squeak.common.base.utils.EventReporter
import com.dorvinia.squeak.common.base.utils.SystemUtils

object OaidHelper {
    /**
     * Passed unchanged as the second argument of obtainOaid. It is a compile-time constant, and
     * nothing in this code reads or parses it.
     */
    const val oaidKey: String =
        "Eub0diM8kUwmhCbvvmkgjKxxgoKAk0VS37Kuf4hjA5/tCN01RBsRbYN5tWcJ3BZeq3Upm/rjVnWefJP7AvxLIakkur+23T+93l472qMQBy0Q6+4TSIw9EuocLo4NyRnRwlIhJuSwbjhZIE32Aj+EIu2sPDYQSmOqs5/hph2GnMNRzYp52zL8gHCKyhTHirWhtd1QUWkhh2d2BOrwAImop3PyNg6dcTz0QGeZgXV5he/8kdp2oCynporFU7MmL4q5hlJPFRo9OU6KUinqoZ0oVMfSniY7vRg3yLPLaClCTv1uUcpYUGerZZBzyCCBytTMYuEog1ei1YBREiNlrTjg202mDXjF3H+R87eL6r3P+ceq04s/jdwWFmMtY4sk5BSY2gd3FjVAEBmroHbcwVBw+ahV315fO9QnXXgP7/8VsiT2Q5/JnQtfvHSh3GvjTLyv/eyrHw1xKvHi+6bPuR3h1+cCzo+zwuG5ct6nqFU+Jsqv316xE3e99kVmyYKE4XFrVtiZbuKzU8pe/oyGlMHQwDK2utZCAHA3mX1mjUlsxAysDxS0FU3YOGjH9W1nozlrZ4hhOTh1BbRm/1+Rwu+2iP+eBpCbTjpX3vB4nHoNFMNDw76hTF+VLeqREFS6FS+mNv13ND77lJ4usO/QEo3fKyA0xWKpwEo5V2eNcSAgvGHaGdi5rCg6my15m9dEc3b53wJkEf9BrxHi7t1HCG5STZszk2qxzWhsvm1L35jz9uK1/uH21CUJB0lA8LNXqqU+QOqpwafhAv05EPuGhfRmEhN7IFzlB9O2eyiMBlpgxUHd1NFENRo0sj/DOJbWjMwHkV17cw1nPKzY4Nk2uGSVy1DLDhWi7ERsZsZBr9+ZWkTs7BUEV+r8pMqYBVUPECopKW7K5/zpUIpKtT5KRNJ3dX7srEHZA/sqg/kllWcJSbdUGbipcW+sWjFWJy1S2V8VOaA3fA2x+1AffZR4Qk1dGtnLhmxgvP60g3Txh05LUhoR8LpNjPU3+5RnmWsq1/EhR5xbOqxPPdpF+2GY+zpq/952GOUjhKPKakTGiqWdnDbHrVtUXbKQe/WHz0QKcCQGDv7GCC14LW5uUDCLwORqMbO5Bg9F6MFk5LXbom9C1gfa0sz//+WZwfsFiiuc1vrnK5/QBKhQwd4bARiTp8Es2KNwFCN83COwy5X2S2O61gZcm6thzhGfH/GUZH0XsY6STVxJNkxD7gUqiTevzN32DxXdDXG422nPRRVlN5Cr6nQI3jA9k+8RVKfEj/Myg59pKY7kzl8bc0AL1dyqSm/jGuc9LRVKZGePbsVKwudkcfV26mZhSB4wdgDWbab+6iAHXGMRNIeUYawau8lYETKMiDBjZ0KLFvEA0PL/aV5YmD1EGY3J4mpPjFSoVJOiapzP/2JfUxB85WvydtMQ2pRYKCViFBN2OBbtDOk0Q4a1GsAlp667cNavd74+Kkg6OkNXaCPYH4FNDLNxChZXo6iPGKafnJbaAt5/DVVRPNDoZNcrAqa7ICLlkoF7IRzuR3X3uPVCyk0zVWPOhyjpZNB01xbdOJbUZp+JxVcQ2CkQDpPn/R8FV1xukzMkjW1XXda9Wv3I2E4oqUHosqfycrNfZNvZqCeFn1jeNc1k85yiHi+TXaVHrxes31v1ktc/SDoBu0Tm3ETbRasKjpHvxe+Q/pJIMZzbKfAu9fCVupnNyV0YD/LHZpNVhYx6VNWzgXn6xhBYu0aLDwu1bqetyLYi+LfGQe46bLEEw+ZYPiUPlVLD4JUBh5Ix3MWk7fqmbeNOLNRv/FBBfvdK+TGfcQbY0R5bYyswtfTmlgQnraCwL4PHlpxAafPny+mWLaQIVCkI5sPJmfyzMAny757/9yWjguiCIe25MHeSPmjy5aY15XX/uBHkoaXS0kkMBzg3zO/Ly+WwDJQPM4Dkmpbh++SBIoZ6lgqF4tAFQ6LM993Xg0I7Uc44xBe8lMGgXnhgzT0TI6xGRkuY1LkIS4h9I+wTIsbjQW1xhS4D0SyNRY6WwJdlNeXZiefQqVyn95s5Kxy+fL/RIxAn83SXaFAL2tjy3n9ddSE8XgGE4timISh8l5LUOKtoJumWXjWmMX8nVn8Mbxf6c8KZIr/fs1mesbcFdPlclxZynBSi1RqnkB1to30WM2ueF9gGFOLeL/sp5ZVJD+Ji/+SNtEU8QgJv5hbMW6WcxYUyy+l2EJ3gUt9BNYZmVqGGXgVb34NkLpfLm5AiRXAqnb1nFyKkLNrqVAMZlGT8kcQjs9RvI2yn2RlMnAIUZfI3rIMdkaDlulhUknVmPWOex/2knBaynQTmZEYDBW6e5tBD7nafALGgeZfuJIRdNQd7VQlhjp7us0VruA2UQsDxlR/Ut5XXSrrfC91vP5JPlzQKL9mUVwH/BMh26UpFc2oGgpRav8DNFtGglp58m5zZwTsZAIwMfuQj592LXuuoypmyP86mbB7XTB3Mlm9Tsd5SrdJLLZtlIz2Yuw/YaRW7bkWAJUvQpfw1BKOe4QYz9E81h13VESgOMYNFIwQJX2/Ekyi5VcnrT/KAgH71n0K6uzBfaD3jZgiIkjlna5SuYC/PJX9q22xMXkwGXJwYajOHnuSQTFrEqVZcMjmQPcpm7zjcc8C4aLBb8BVRV7NsTfLzOc1l04fr889oKDo="

    fun initOaid() {
        // Older devices skip this branch entirely, so they send no report of any kind.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Only an onNext consumer is given, so errors signalled later through the stream
                // go to RxJava's global error handler, not to the catch below. The catch covers
                // only exceptions thrown while obtaining the Observable or subscribing.
                OaidSdkListener.obtainOaid(ApplicationContext.getContext(), oaidKey).subscribe(OaidCallback)
            } catch (e: Exception) {
                Logz.d("not support MdidHelper")
                // Still sends a record for this device, though without identifiers.
                reportDeviceInfo()
            }
        }
    }

    /**
     * Omits oaid, vaid and aaid, so EventReporter's default values for those parameters apply, and
     * isSupport is fixed to false.
     */
    internal fun reportDeviceInfo() {
        try {
            val androidId = Util.getAndroidId(ApplicationContext.getContext())
            val model = Util.getModel()
            val mac = Util.getMac(ApplicationContext.getContext())
            val serial = Util.getSerial()
            val userAgent = SystemUtils.getUserAgent(ApplicationContext.getContext())
            EventReporter.reportOaidResult(
                isSupport = false,
                androidId = androidId,
                model = model,
                mac = mac,
                serial = serial,
                UA = userAgent
            )
        } catch (e: Exception) {
            // A failure while reading fields or reporting stops here with a debug log, and no
            // retry is made.
            Logz.d("oaid exception")
        }
    }
}
