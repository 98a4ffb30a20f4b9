/*
 * Holds payment parameters for three channels in mutable static fields. Each nested class's
 * parseFromJson fills them from server JSON, and they are read later, as PayUrlGenerator does with
 * ORDER_PARAM. Because the values are process-wide statics, a second parse overwrites the previous
 * order's values, and a key missing from the new JSON leaves the old value in place. Parsing
 * therefore has to run before any pay call that reads these fields. JSON errors are caught and
 * passed to Ln.e, so callers never receive a JSONException.
 */
package com.dorvinia.lizhifm.pay;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import org.json.JSONException;
import org.json.JSONObject;

public class ConstantKeys {
    private static final String TAG = ConstantKeys.class.getName();

    /**
     * Private, so no instance of the outer class is created; all state lives in the nested
     * classes' static fields.
     */
    private ConstantKeys() {
    }

    public static class AliPay {
        /**
         * Order string that AlipayHelper passes to PayTask.pay through PayUrlGenerator; it stays
         * null until parseFromJson sees an "orderParam" key.
         */
        public static String ORDER_PARAM;

        public AliPay() {
        }

        /**
         * Copies "orderParam" only when the key is present, so a missing key keeps the previous
         * value. A null argument throws NullPointerException, because has() is called outside the
         * try.
         */
        public static void parseFromJson(JSONObject alipayJsonObject) {
            if (alipayJsonObject.has("orderParam")) {
                try {
                    ORDER_PARAM = alipayJsonObject.getString("orderParam");
                } catch (JSONException e) {
                    Ln.e(e);
                }
            }

        }
    }

    public static class WxPay {
        public static String APP_ID;
        public static String SIGN;
        public static String PREPAY_ID;
        public static String NONCESTR;
        public static String PACKAGE;
        public static String TIMESTAMP;
        public static String PARTNER_ID;

        public WxPay() {
        }

        /**
         * All seven keys are read inside one try. If one getString throws, the keys read before it
         * keep their new values and the keys after it keep their old ones. For example, a failure
         * on "package" leaves TIMESTAMP, NONCESTR and SIGN as they were.
         */
        public static void parseFromJson(JSONObject wxpayJsonObject) {
            try {
                if (wxpayJsonObject.has("appid")) {
                    APP_ID = wxpayJsonObject.getString("appid");
                }

                if (wxpayJsonObject.has("partnerid")) {
                    PARTNER_ID = wxpayJsonObject.getString("partnerid");
                }

                if (wxpayJsonObject.has("prepayid")) {
                    PREPAY_ID = wxpayJsonObject.getString("prepayid");
                }

                if (wxpayJsonObject.has("package")) {
                    PACKAGE = wxpayJsonObject.getString("package");
                }

                if (wxpayJsonObject.has("timestamp")) {
                    TIMESTAMP = wxpayJsonObject.getString("timestamp");
                }

                if (wxpayJsonObject.has("noncestr")) {
                    NONCESTR = wxpayJsonObject.getString("noncestr");
                }

                if (wxpayJsonObject.has("sign")) {
                    SIGN = wxpayJsonObject.getString("sign");
                }
            } catch (JSONException e) {
                Ln.e(e);
            }

        }
    }

    public static class QWalletPay {
        /**
         * Same text that setPropertyDefault prefixes to APPID to build CALLBACK_SCHEME.
         */
        public static final String SCHEMM_HEADER = "qwallet";
        /**
         * Same value that setPropertyDefault writes into SIG_TYPE.
         */
        public static final String TYPE_SIG = "HMAC-SHA1";
        public static String APPID;
        public static String TOKE_ID;
        public static String BARGAINOR_ID;
        public static String SIG_TYPE;
        public static String SIG;
        public static String NONCE;
        public static String SERIAL_NUM;
        /**
         * Seconds since the epoch, set by setPropertyDefault rather than read from JSON; as a
         * boxed Long it is null until then.
         */
        public static Long TIME_STAMP;
        public static String CALLBACK_SCHEME;

        public QWalletPay() {
        }

        /**
         * Copies up to five server keys, then calls setPropertyDefault so the derived fields
         * follow the newest APPID and NONCE. Any Exception is caught, so a getString failure skips
         * both the later keys and setPropertyDefault.
         */
        public static void parseFromJson(JSONObject qwalletJsonObject) {
            try {
                if (qwalletJsonObject.has("appId")) {
                    APPID = qwalletJsonObject.getString("appId");
                    Ln.i("appId receive is %s", new Object[]{APPID});
                }

                if (qwalletJsonObject.has("bargainorId")) {
                    BARGAINOR_ID = qwalletJsonObject.getString("bargainorId");
                    Ln.i("bargainorId receive is %s", new Object[]{BARGAINOR_ID});
                }

                if (qwalletJsonObject.has("tokenId")) {
                    TOKE_ID = qwalletJsonObject.getString("tokenId");
                    // For tokenId and sig, Ln.i gets only fixed text and never the value, unlike
                    // appId, bargainorId and nonce.
                    Ln.i("tokenId received");
                }

                if (qwalletJsonObject.has("sig")) {
                    SIG = qwalletJsonObject.getString("sig");
                    Ln.i("sig received");
                }

                if (qwalletJsonObject.has("nonce")) {
                    NONCE = qwalletJsonObject.getString("nonce");
                    Ln.i("nonce receive is %s", new Object[]{NONCE});
                }

                setPropertyDefault();
            } catch (Exception e) {
                Ln.e(e);
            }

        }

        /**
         * Derives the remaining fields from the current state. SERIAL_NUM is NONCE as text, and
         * CALLBACK_SCHEME is "qwallet" plus APPID, so APPID "123" gives "qwallet123". TIME_STAMP
         * is the current time in whole seconds, so 12345678 ms becomes 12345.
         */
        public static void setPropertyDefault() {
            SIG_TYPE = "HMAC-SHA1";
            SERIAL_NUM = "" + NONCE;
            CALLBACK_SCHEME = "qwallet" + APPID;
            TIME_STAMP = System.currentTimeMillis() / 1000L;
        }
    }
}
