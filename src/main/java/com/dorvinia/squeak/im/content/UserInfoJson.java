/*
 * Static helpers converting the user info extra object to and from JSON through GsonUtil, mapping
 * null to null either way.
 */
package com.dorvinia.squeak.im.content;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.common.base.utils.GsonUtil;
import com.dorvinia.squeak.im.im5.bean.user.ZYIMUserInfoExtra;

import org.jetbrains.annotations.Nullable;

/**
 * IM的用户信息json转换单例
 */
public final class UserInfoJson {
    public static final UserInfoJson INSTANCE = new UserInfoJson();
    
    private UserInfoJson() {
    }
    
    /**
     * Unlike the message extra parser, no exception is caught here, so anything fromJson throws
     * reaches the caller.
     */
    @Nullable
    public static ZYIMUserInfoExtra parseUserInfo(@Nullable String userInfo) {
        BlockTracer2.enter(64440);
        ZYIMUserInfoExtra result = userInfo != null ? GsonUtil.INSTANCE.fromJson(userInfo, ZYIMUserInfoExtra.class) : null;
        BlockTracer2.exit(64440);
        return result;
    }
    
    @Nullable
    public static String toJson(@Nullable ZYIMUserInfoExtra userInfo) {
        BlockTracer2.enter(64437);
        String json = userInfo != null ? GsonUtil.INSTANCE.toJson(userInfo) : null;
        BlockTracer2.exit(64437);
        return json;
    }
}
