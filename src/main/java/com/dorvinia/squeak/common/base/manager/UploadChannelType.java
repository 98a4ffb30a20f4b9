package com.dorvinia.squeak.common.base.manager;

/**
 * The storage an upload goes to, by the channelType the server gives with the upload token: 0 the
 * app's own storage (platform 1), 1 Qiniu (platform 2).
 */
public enum UploadChannelType {
    LIZHI(0),
    QINIU(1);

    private final int channelType;

    UploadChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelType() {
        return channelType;
    }

    /**
     * An unknown channelType goes to the app's own storage.
     */
    public static UploadChannelType fromChannelType(int channelType) {
        for (UploadChannelType type : values()) {
            if (type.channelType == channelType) {
                return type;
            }
        }
        return LIZHI;
    }

    public static UploadChannelType fromType(int channelType) {
        return fromChannelType(channelType);
    }

    public static UploadChannelType convert(int channelType) {
        return fromChannelType(channelType);
    }
}
