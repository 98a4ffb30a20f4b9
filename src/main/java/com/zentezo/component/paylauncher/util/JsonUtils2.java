/*
 * Helpers for reading server replies. A shared Gson maps JSON text to classes, and the rest read
 * the rCode and errorMessage fields of a parsed JSONObject, with defaults when a field is absent.
 */
package com.zentezo.component.paylauncher.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils2 {

  private JsonUtils2() {
  }

  public static Gson GSON = new Gson();

  @Nullable
  public static <T> T fromJson(@NonNull Class<T> target, @Nullable String json) {
    return GSON.fromJson(json, target);
  }

  /**
   * Returns -1 for a null object or a missing rCode; a present but non-integer rCode throws
   * JSONException.
   */
  public static int getRCode(JSONObject jsonObj) throws JSONException {
    return jsonObj != null && jsonObj.has("rCode")
      ? jsonObj.getInt("rCode")
      : -1;
  }

  /**
   * Success means rCode is exactly 0; a null object or a missing rCode counts as failure rather
   * than raising an exception.
   */
  public static boolean isSuccess(JSONObject jsonObj) throws JSONException {
    return jsonObj != null && jsonObj.has("rCode")
      ? jsonObj.getInt("rCode") == 0
      : false;
  }

  /**
   * A missing message yields an empty string, never null.
   */
  public static String getErrorMessage(JSONObject jsonObj) throws JSONException {
    return jsonObj != null && jsonObj.has("errorMessage")
      ? jsonObj.getString("errorMessage")
      : "";
  }
}
