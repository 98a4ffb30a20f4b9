/*
 * Holds the Android Context for the upload layer. A fluent Builder collects it, and its setContext
 * returns the builder so calls can be chained before build creates the configuration.
 */
package com.zentezo.im5.fileduallane.oss;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * OSSImpl的配置
 */
public class OSSConfigure {
    private Context mContext;

    public OSSConfigure(Builder builder) {
        // The builder's context is read once at construction, so a later setContext on the same
        // builder does not change this configuration.
        mContext = builder.getContext();
    }


    public Context getContext() {
        return mContext;
    }


    public static class Builder {
        private Context mContext;

        public OSSConfigure build() {
            BlockTracer2.enter(39862);
            OSSConfigure ossConfigure = new OSSConfigure(this);
            BlockTracer2.exit(39862);
            return ossConfigure;
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * 设置上下文
         *
         * @param context 上下文
         * @return 当前Builder
         */
        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }
    }


}
