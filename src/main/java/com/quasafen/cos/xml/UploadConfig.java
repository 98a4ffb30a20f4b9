/*
 * Holds the settings for an upload client. A Builder gathers the app id, URL, category, suffix,
 * timeouts, retry options, headers, executor, listeners and cert info, and builder() copies them
 * field by field into a new UploadConfig that callers read through getters. Apart from setOffset,
 * nothing changes a built config's fields. The two header maps are passed by reference, so a
 * Builder and every config built from it share them. A config can also cross an Android Parcel,
 * where writeToParcel and the Parcel constructor must agree on one fixed field order.
 */
package com.quasafen.cos.xml;

import android.os.Parcel;
import android.os.Parcelable;

import com.quasafen.cos.xml.listener.UploadProgressListener;
import com.quasafen.cos.xml.listener.UploadResultListener;
import com.quasafen.cos.xml.model.object.UploadCertInfo;
import com.quasafen.cos.xml.transfer.UploadStateListener;
import com.quasafen.upload.core.http.QCloudHttpRetryHandler;
import com.quasafen.upload.core.task.RetryStrategy;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.Nullable;

/**
 * Immutable-ish upload settings built through Builder; only offset can change after construction.
 * Parcelable support covers only the plain fields; listeners, headers, executor, cert info and
 * retry strategy/handler are not parcelled.
 */
public class UploadConfig implements Parcelable {

    /**
     * Initial value of the config's own retryCount field; on the Builder path it is always
     * replaced by the Builder's value, so this constant takes effect only if nothing else assigns
     * the field.
     */
    public static final int RETRY_COUNT = 3;

    /**
     * These are public and not final, so any code can reassign them at runtime; nothing in this
     * class reads them.
     */
    public static String UPLOAD_PATH = "/upload/data";
    public static String UPLOAD_SUCCESS = "/upload/success";
    public static String UPLOAD_CACEL = "/upload/cancel";

    /**
     * Android's Parcelable hook: createFromParcel delegates to the protected Parcel constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<UploadConfig> CREATOR = new Creator<UploadConfig>() {
        @Override
        public UploadConfig createFromParcel(Parcel in) {
            // The BlockTracer2.enter and BlockTracer2.exit calls bracket the method body with the same id; keep them paired
            // on every return path.
            BlockTracer2.enter(17295);
            UploadConfig config = new UploadConfig(in);
            BlockTracer2.exit(17295);
            return config;
        }

        @Override
        public UploadConfig[] newArray(int size) {
            return new UploadConfig[size];
        }
    };

    /**
     * Starts at -1 both here and in the Builder, so a config built without setAppId keeps -1.
     */
    private int appid = -1;
    private boolean isDebuggable;
    private boolean enableLog;
    private String userAgent;

    private String uploadURL;
    private String upload_catagory;
    private String suffix;
    private UploadResultListener uploadResultListener;
    private UploadProgressListener uploadProgressListener;
    private UploadStateListener uploadStateListener;

    private int retryCount = RETRY_COUNT;

    private QCloudHttpRetryHandler qCloudHttpRetryHandler;

    private RetryStrategy retryStrategy;

    /**
     * Maps a header name to a list of values filled by Builder.addHeader; it is the same map
     * object the Builder holds, not a copy.
     */
    private Map<String, List<String>> commonHeaders;

    /**
     * Single-valued headers handed over whole by Builder.setRequestHeaders; null when that setter
     * was never called.
     */
    private Map<String, String> requestHeaders;

    private UploadCertInfo upLoadCertInfo;


    private long offset;
    private long connectTimeout;
    private long socketTimeout;
    private Executor executor;
    private boolean isQuic;
    private boolean dnsCache;

    /**
     * Copies each Builder field into the new config by reference, so a later addHeader on the same
     * Builder also shows up in this config's commonHeaders.
     */
    public UploadConfig(Builder builder) {

        this.userAgent = builder.userAgent;
        this.isDebuggable = builder.isDebuggable;
        this.enableLog = builder.enableLog;
        this.appid = builder.appid;
        this.offset = builder.offset;
        this.uploadURL = builder.uploadURL;
        this.upload_catagory = builder.upload_catagory;
        this.retryCount = builder.retryCount;
        this.connectTimeout = builder.connectTimeout;
        this.socketTimeout = builder.socketTimeout;
        this.requestHeaders = builder.requestHeaders;
        this.suffix = builder.suffix;

        this.commonHeaders = builder.commonHeaders;

        this.retryStrategy = builder.retryStrategy;
        this.qCloudHttpRetryHandler = builder.qCloudHttpRetryHandler;

        this.socketTimeout = builder.socketTimeout;
        this.connectTimeout = builder.connectTimeout;
        this.executor = builder.executor;
        this.isQuic = builder.isQuic;
        this.dnsCache = builder.dnsCache;
        this.upLoadCertInfo = builder.upLoadCertInfo;
        this.uploadResultListener = builder.uploadResultListener;
        this.uploadProgressListener = builder.uploadProgressListener;
        this.uploadStateListener = builder.uploadStateListener;
    }



    public int getAppid() {
        return appid;
    }

    /**
     * Returns the live shared map, so a caller that mutates it changes the headers for the Builder
     * and every config built from it.
     */
    public Map<String, List<String>> getCommonHeaders() {
        return commonHeaders;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public Executor getExecutor() {
        return executor;
    }

    public long getOffset() {
        return offset;
    }

    /**
     * Null unless Builder.setRetryHandler supplied one; the Parcel constructor never sets it.
     */
    public QCloudHttpRetryHandler getQCloudHttpRetryHandler() {
        return qCloudHttpRetryHandler;
    }

    /**
     * Null when the Builder never received a map, and always null on a config rebuilt from a
     * Parcel.
     */
    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * RetryStrategy.DEFAULT unless the Builder was given another, but null after a Parcel round
     * trip because this field has no initializer and is not parcelled.
     */
    public RetryStrategy getRetryStrategy() {
        return retryStrategy;
    }

    public long getSocketTimeout() {
        return socketTimeout;
    }

    public boolean isDebuggable() {
        return isDebuggable;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isEnableQuic() {
        return isQuic;
    }

    public boolean isDnsCache() {
        return dnsCache;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getUploadURL() {
        return uploadURL;
    }

    public String getSuffix() {
        return suffix;
    }
    public String getUploadCatagory() {
        return upload_catagory;
    }


    public UploadResultListener getUploadResultListener() {
        return uploadResultListener;
    }

    public UploadProgressListener getUploadProgressListener() {
        return uploadProgressListener;
    }

    public UploadStateListener getUploadStateListener() {
        return uploadStateListener;
    }

    /**
     * Mutates this instance in place, so anything holding the same config sees the new offset, and
     * a later writeToParcel carries it.
     */
    public void setOffset(long offset) {
        this.offset = offset;
    }

    public UploadCertInfo getUploadCertInfo(){
        return upLoadCertInfo;
    }


    /**
     * Returning 0 declares that no special objects such as file descriptors are written;
     * writeToParcel writes only strings, longs, ints and bytes.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the same order the Parcel constructor reads them.
        BlockTracer2.enter(17357);
        // userAgent, uploadURL, suffix and category may be null; Parcel's writeString and
        // readString carry null through unchanged.
        dest.writeString(this.userAgent);
        dest.writeLong(this.offset);
        dest.writeInt(this.appid);
        dest.writeString(this.uploadURL);
        dest.writeString(this.suffix);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (this.isDebuggable ? 1 : 0));
        dest.writeByte((byte) (this.isQuic ? 1 : 0));
        dest.writeByte((byte) (this.dnsCache ? 1 : 0));
        dest.writeString(this.upload_catagory);
        dest.writeLong(this.socketTimeout);
        dest.writeLong(this.connectTimeout);
        dest.writeInt(this.retryCount);
        dest.writeByte((byte) (this.enableLog ? 1 : 0));
        BlockTracer2.exit(17357);
    }

    /**
     * Reads the thirteen values in the same order writeToParcel writes them. Reordering one side
     * alone shifts every later read; for example, swapping the two timeout longs would silently
     * exchange socket and connect timeouts. Listeners, headers, executor, cert info and retry
     * strategy keep their null defaults here.
     */
    protected UploadConfig(Parcel in) {
        userAgent = in.readString();
        offset = in.readLong();

        appid = in.readInt();
        uploadURL = in.readString();
        suffix = in.readString();
        isDebuggable = in.readByte() != 0;
        isQuic = in.readByte() != 0;
        dnsCache = in.readByte() != 0;
        upload_catagory = in.readString();
        socketTimeout = in.readLong();
        connectTimeout = in.readLong();
        retryCount = in.readInt();
        enableLog = in.readByte() != 0;
    }

    /**
     * Mutable collector whose setters all return this for chaining. One Builder can produce
     * several configs, and those configs then share its commonHeaders map and any requestHeaders
     * map it was given.
     */
    public static final class Builder {

        private int appid = -1;
        private long offset;
        private boolean enableLog = true;

        private Map<String, String> requestHeaders;

        /**
         * Both timeouts default to 60000 and are copied unchanged; no setter checks for zero or
         * negative values.
         */
        private long connectTimeout = 60000L;

        private long socketTimeout = 60000L;

        private boolean isQuic = false;

        private boolean dnsCache = true;

        /**
         * Starts as an empty HashMap, so getCommonHeaders on a Builder-made config is never null,
         * unlike getRequestHeaders.
         */
        private Map<String, List<String>> commonHeaders = new HashMap<>();

        private List<String> noSignHeaders = new LinkedList<>();

        /**
         * Has no initializer, so a config built without setRetryCount gets 0, not RETRY_COUNT.
         */
        private int retryCount;

        private String userAgent = "";

        private boolean isDebuggable = false;

        /**
         * Default strategy handed to every config unless setRetryStrategy replaces it; passing
         * null is accepted and stored.
         */
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT;

        private String suffix;
        private String upload_catagory;
        private UploadCertInfo upLoadCertInfo;
        private UploadResultListener uploadResultListener;
        private UploadProgressListener uploadProgressListener;
        private UploadStateListener uploadStateListener;

        private String uploadURL;

        private Executor executor;

        private QCloudHttpRetryHandler qCloudHttpRetryHandler;

        /**
         * Appends rather than replaces: addHeader("A","1") then addHeader("A","2") leaves A mapped
         * to [1, 2], and repeating a value stores it twice. The put matters only for a new key,
         * since an existing list is changed in place.
         */
        public Builder addHeader(String key, String value) {
            BlockTracer2.enter(17323);
            List<String> valueList = commonHeaders.get(key);
            if (valueList == null) {
                valueList = new LinkedList<>();
            }
            valueList.add(value);
            commonHeaders.put(key, valueList);
            BlockTracer2.exit(17323);
            return this;
        }

        public Builder addNoSignHeaders(String key) {
            BlockTracer2.enter(17325);
            noSignHeaders.add(key);
            BlockTracer2.exit(17325);
            return this;
        }

        /**
         * Each call makes a new config from the Builder's current state. Scalars are fixed at this
         * moment, while the header maps stay shared with the Builder.
         */
        public UploadConfig builder() {
            BlockTracer2.enter(17321);
            UploadConfig config = new UploadConfig(this);
            BlockTracer2.exit(17321);
            return config;
        }

        public Builder dnsCache(boolean dnsCache) {
            this.dnsCache = dnsCache;
            return this;
        }

        /**
         * Also resets userAgent to the empty string, its default, as a side effect of toggling
         * QUIC.
         */
        public Builder enableQuic(boolean quic) {
            this.isQuic = quic;
            this.userAgent = "";
            return this;
        }

        public Builder setAppId(int appId) {
            this.appid = appId;
            return this;
        }

        public Builder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.isDebuggable = debuggable;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder setOffset(long offset) {
            this.offset = offset;
            return this;
        }

        /**
         * Stores the caller's map itself, so later changes the caller makes to it reach every
         * config built from this Builder.
         */
        public Builder setRequestHeaders(Map<String, String> requestHeaders) {
            this.requestHeaders = requestHeaders;
            return this;
        }

        /**
         * Accepts any int, including zero or negatives, without checking.
         */
        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * 自定义重试的异常类型
         *
         * @param qCloudHttpRetryHandler 重试接口 {@link QCloudHttpRetryHandler}
         */
        public Builder setRetryHandler(QCloudHttpRetryHandler qCloudHttpRetryHandler) {
            this.qCloudHttpRetryHandler = qCloudHttpRetryHandler;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setSocketTimeout(long socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        public Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }
        public Builder setUploadCatagory(String catagory) {
            this.upload_catagory = catagory;
            return this;
        }

        @org.jetbrains.annotations.NotNull
        public Builder setUploadCertInfo(@Nullable UploadCertInfo certInfo) {
            this.upLoadCertInfo = certInfo;
            return this;
        }

        public Builder setUploadProgressListener(UploadProgressListener listener) {
            this.uploadProgressListener = listener;
            return this;
        }

        public Builder setUploadResultListener(UploadResultListener listener) {
            this.uploadResultListener = listener;
            return this;
        }
        public Builder setUploadStateListener(UploadStateListener listener) {
            this.uploadStateListener = listener;
            return this;
        }

        public Builder setUploadURL(String uploadURL) {
            this.uploadURL = uploadURL;
            return this;
        }




    }

}
