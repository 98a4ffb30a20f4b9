package com.zentezo.component.share.lzsharebase.bean;

import com.google.gson.annotations.SerializedName;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
   bv = {1, 0, 3},
   d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\b\u001f\u0018\u0000B\u0007¢\u0006\u0004\b\u001e\u0010\u001fJ\u000f\u0010\u0002\u001a\u00020\u0001H\u0016¢\u0006\u0004\b\u0002\u0010\u0003R$\u0010\u0004\u001a\u0004\u0018\u00010\u00018\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b\u0004\u0010\u0005\u001a\u0004\b\u0006\u0010\u0003\"\u0004\b\u0007\u0010\bR$\u0010\t\u001a\u0004\u0018\u00010\u00018\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b\t\u0010\u0005\u001a\u0004\b\n\u0010\u0003\"\u0004\b\u000b\u0010\bR$\u0010\f\u001a\u0004\u0018\u00010\u00018\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b\f\u0010\u0005\u001a\u0004\b\r\u0010\u0003\"\u0004\b\u000e\u0010\bR$\u0010\u000f\u001a\u0004\u0018\u00010\u00018\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b\u000f\u0010\u0005\u001a\u0004\b\u0010\u0010\u0003\"\u0004\b\u0011\u0010\bR$\u0010\u0012\u001a\u0004\u0018\u00010\u00018\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b\u0012\u0010\u0005\u001a\u0004\b\u0013\u0010\u0003\"\u0004\b\u0014\u0010\bR$\u0010\u0015\u001a\u0004\u0018\u00010\u00018\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b\u0015\u0010\u0005\u001a\u0004\b\u0016\u0010\u0003\"\u0004\b\u0017\u0010\bR$\u0010\u0018\u001a\u0004\u0018\u00010\u00018\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b\u0018\u0010\u0005\u001a\u0004\b\u0019\u0010\u0003\"\u0004\b\u001a\u0010\bR$\u0010\u001b\u001a\u0004\u0018\u00010\u00018\u0006@\u0006X\u0087\u000e¢\u0006\u0012\n\u0004\b\u001b\u0010\u0005\u001a\u0004\b\u001c\u0010\u0003\"\u0004\b\u001d\u0010\b¨\u0006 "},
   d2 = {"Lcom/zentezo/component/share/lzsharebase/bean/LzPlatformConfig;", "", "toString", "()Ljava/lang/String;", "appId", "Ljava/lang/String;", "getAppId", "setAppId", "(Ljava/lang/String;)V", "appKey", "getAppKey", "setAppKey", "appPackName", "getAppPackName", "setAppPackName", "appSecret", "getAppSecret", "setAppSecret", "callbackUri", "getCallbackUri", "setCallbackUri", "clientID", "getClientID", "setClientID", "clientKey", "getClientKey", "setClientKey", "scene", "getScene", "setScene", "<init>", "()V", "sharesdk_bridge_release"},
   k = 1,
   mv = {1, 1, 15}
)
public final class LzPlatformConfig {
   @SerializedName("appPackName")
   @Nullable
   private String appPackName;
   @SerializedName("appKey")
   @Nullable
   private String appKey;
   @SerializedName("appSecret")
   @Nullable
   private String appSecret;
   @SerializedName("callbackUri")
   @Nullable
   private String callbackUri;
   @SerializedName("appId")
   @Nullable
   private String appId;
   @SerializedName("scene")
   @Nullable
   private String scene;
   @SerializedName("clientID")
   @Nullable
   private String clientID;
   @SerializedName("clientKey")
   @Nullable
   private String clientKey;

   @Nullable
   public final String getAppPackName() {
      return this.appPackName;
   }

   public final void setAppPackName(@Nullable String appPackName) {
      this.appPackName = appPackName;
   }

   @Nullable
   public final String getAppKey() {
      return this.appKey;
   }

   public final void setAppKey(@Nullable String appKey) {
      this.appKey = appKey;
   }

   @Nullable
   public final String getAppSecret() {
      return this.appSecret;
   }

   public final void setAppSecret(@Nullable String appSecret) {
      this.appSecret = appSecret;
   }

   @Nullable
   public final String getCallbackUri() {
      return this.callbackUri;
   }

   public final void setCallbackUri(@Nullable String callbackUri) {
      this.callbackUri = callbackUri;
   }

   @Nullable
   public final String getAppId() {
      return this.appId;
   }

   public final void setAppId(@Nullable String appId) {
      this.appId = appId;
   }

   @Nullable
   public final String getScene() {
      return this.scene;
   }

   public final void setScene(@Nullable String scene) {
      this.scene = scene;
   }

   @Nullable
   public final String getClientID() {
      return this.clientID;
   }

   public final void setClientID(@Nullable String clientID) {
      this.clientID = clientID;
   }

   @Nullable
   public final String getClientKey() {
      return this.clientKey;
   }

   public final void setClientKey(@Nullable String clientKey) {
      this.clientKey = clientKey;
   }

   @Override
   @NotNull
   public String toString() {
      BlockTracer2.enter(8236);
      String description = "LzPlatformConfig(appPackName=" + this.appPackName + ", appKey=" + this.appKey + ", appSecret=" + this.appSecret + ", callbackUri=" + this.callbackUri + ", appId=" + this.appId + ", scene=" + this.scene + ", clientID=" + this.clientID + ", clientKey=" + this.clientKey + ")";
      BlockTracer2.exit(8236);
      return description;
   }
}
