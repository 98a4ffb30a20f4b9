/*
 * Answers a Flutter plugin's user queries by reading the shared UserManager instance and returning
 * each answer as a one-entry map built with ArgumentMapBuilder. The three methods use their own
 * keys for, in turn, the current user's info serialized to JSON, the current uid, and the
 * hasSession2 flag. Each method is wrapped in BlockTracer2 enter and exit calls with its own id.
 */
package com.dorvinia.squeak.common.base.flutter.plugin.user;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.user_lzflutter.IUserLzFlutterPluginListener;
import com.dorvinia.squeak.common.base.params.ArgumentMapBuilder;
import com.dorvinia.squeak.common.base.manager.profile.UserManager;
import com.dorvinia.squeak.common.base.utils.GsonUtil;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class UserFlutterPluginListener implements IUserLzFlutterPluginListener {
    @NotNull
    @Override
    public Map<String, Object> getUser() {
        BlockTracer2.enter(69131);
        // The key is the method name getUser, and the value is a JSON string produced by GsonUtil
        // rather than a nested map.
        final Map<String, Object> map = ArgumentMapBuilder.Companion.create()
                .param("getUser", GsonUtil.INSTANCE.toJson(UserManager.instance.getMineUserInfo()))
                .build()
                .getMap();
        BlockTracer2.exit(69131);
        return map;
    }

    @NotNull
    @Override
    public Map<String, Object> getUserId() {
        BlockTracer2.enter(69129);
        final Map<String, Object> map = ArgumentMapBuilder.Companion.create()
                .param("userId", UserManager.instance.getCurrentUid())
                .build()
                .getMap();
        BlockTracer2.exit(69129);
        return map;
    }

    @NotNull
    @Override
    public Map<String, Object> hasUserLogin() {
        BlockTracer2.enter(69130);
        final Map<String, Object> map = ArgumentMapBuilder.Companion.create()
                .param("hasUserLogin", UserManager.instance.hasSession2())
                .build()
                .getMap();
        BlockTracer2.exit(69130);
        return map;
    }
}
