/*
 * Captures PushAppConfig as a Gson TypeToken so parseConfig can pass its full type to fromJson.
 */
package com.zentezo.component.push.lzpushsdk.parser;

import com.google.gson.reflect.TypeToken;
import com.zentezo.component.push.lzpushsdk.config.PushAppConfig;

/**
 * 解析 TypeToken
 */
public final class PushConfigTypeToken extends TypeToken<PushAppConfig> {
  PushConfigTypeToken() {}
}
