/*
 * Carries the slice size used to split an upload and is built through its Builder. The default is
 * 500 KiB, which is 512000 bytes.
 */
package com.quasafen.cos.xml.transfer;

public class TransferConfig {
    protected long sliceSize;

    TransferConfig(Builder builder) {
        sliceSize = builder.sliceSize;
    }


    public static class Builder {
        private long sliceSize = 500L * 1024L;

        public TransferConfig build() {
            return new TransferConfig(this);
        }


        /**
         * 设置分片大小
         */
        public Builder setSliceSize(long sliceSize) {
            // Zero or negative sizes are ignored, so the previous value, by default 512000, is
            // kept.
            if (sliceSize > 0) this.sliceSize = sliceSize;
            return this;
        }


    }
}
