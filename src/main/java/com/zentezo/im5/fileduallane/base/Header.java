/*
 * Builds the common protobuf Head for upload requests from the HeadInfo stored in Configure.
 * getHead copies client version, device id and type, app key, unique id and uin into a new
 * builder. It returns null when no HeadInfo has been set, so callers receive no builder until
 * Configure is filled.
 */
package com.zentezo.im5.fileduallane.base;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.proto.Common;

public class Header {

    public static Common.Head.Builder getHead(){
        BlockTracer2.enter(38520);
        if (Configure.getInstance().getHeadInfo() != null) {
            Common.Head.Builder builder = Common.Head.newBuilder();

            builder.setClientVersion(Configure.getInstance().getHeadInfo().getClientVersion());
            builder.setDeviceId(Configure.getInstance().getHeadInfo().getDeviceId());
            builder.setDeviceType(Configure.getInstance().getHeadInfo().getDeviceType());
            builder.setAppKey(Configure.getInstance().getHeadInfo().getAppKey());
            builder.setUniqueId(Configure.getInstance().getHeadInfo().getUniqId());
            builder.setUin(Configure.getInstance().getHeadInfo().getUin());
            // Session is copied only when non-empty; otherwise that field of the Head is left
            // unset.
            if (!TextUtils.isEmpty(Configure.getInstance().getHeadInfo().getSession())) {
                builder.setSession(Configure.getInstance().getHeadInfo().getSession());
            }

            BlockTracer2.exit(38520);
            return builder;
        }

        BlockTracer2.exit(38520);
        return null;
    }
}
