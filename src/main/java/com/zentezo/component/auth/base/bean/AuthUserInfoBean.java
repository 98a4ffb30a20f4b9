/*
 * Mutable bean holding an authorized user's credentials and profile, plus an optional
 * AuthInfoDetail. Its getters and setters store and return values exactly as given, with no
 * validation or copying, so null strings and any long or int pass through unchanged. toString
 * renders every field on one line, wrapped in a tracer block that is entered and exited around the
 * string building.
 */
package com.zentezo.component.auth.base.bean;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public final class AuthUserInfoBean {

  /**
   * Kept apart from expiresTime; the bean never derives one from the other, so a caller that sets
   * only one leaves the other at 0.
   */
  private long expiresIn;
  private long expiresTime;
  private int gender;
  @org.jetbrains.annotations.Nullable
  private AuthInfoDetail authInfoDetail;
  @org.jetbrains.annotations.Nullable
  private String city;
  @org.jetbrains.annotations.Nullable
  private String headimgurl;
  @org.jetbrains.annotations.Nullable
  private String nickname;
  @org.jetbrains.annotations.Nullable
  private String openId;
  @org.jetbrains.annotations.Nullable
  private String province;
  @org.jetbrains.annotations.Nullable
  private String token;
  @org.jetbrains.annotations.Nullable
  private String unionId;

  public AuthUserInfoBean() {
    // Gender starts at -1 rather than Java's default 0, so a bean whose gender was never set reads
    // -1.
    gender = -1;
  }

  @org.jetbrains.annotations.Nullable
  public final AuthInfoDetail getAuthInfoDetail() {
    // Returns the same reference that was set, so changes made through it are seen by every holder
    // of this bean.
    return this.authInfoDetail;
  }

  @org.jetbrains.annotations.Nullable
  public final String getCity() {
    return this.city;
  }

  public final long getExpiresTime() {
    return this.expiresTime;
  }

  public final long getExpiresIn() {
    return this.expiresIn;
  }

  public final int getGender() {
    return this.gender;
  }

  @org.jetbrains.annotations.Nullable
  public final String getHeadimgurl() {
    return this.headimgurl;
  }

  @org.jetbrains.annotations.Nullable
  public final String getNickname() {
    return this.nickname;
  }

  @org.jetbrains.annotations.Nullable
  public final String getOpenId() {
    return this.openId;
  }

  @org.jetbrains.annotations.Nullable
  public final String getProvince() {
    return this.province;
  }

  @org.jetbrains.annotations.Nullable
  public final String getToken() {
    return this.token;
  }

  @org.jetbrains.annotations.Nullable
  public final String getUnionId() {
    return this.unionId;
  }

  public final void setAuthInfoDetail(@org.jetbrains.annotations.Nullable AuthInfoDetail authInfoDetail) {
    this.authInfoDetail = authInfoDetail;
  }

  public final void setCity(@org.jetbrains.annotations.Nullable String city) {
    this.city = city;
  }

  public final void setExpiresTime(long expiresTime) {
    this.expiresTime = expiresTime;
  }

  public final void setExpiresIn(long expiresIn) {
    this.expiresIn = expiresIn;
  }

  public final void setGender(int gender) {
    this.gender = gender;
  }

  public final void setHeadimgurl(@org.jetbrains.annotations.Nullable String headimgurl) {
    this.headimgurl = headimgurl;
  }

  public final void setNickname(@org.jetbrains.annotations.Nullable String nickname) {
    this.nickname = nickname;
  }

  public final void setOpenId(@org.jetbrains.annotations.Nullable String openId) {
    this.openId = openId;
  }

  public final void setProvince(@org.jetbrains.annotations.Nullable String province) {
    this.province = province;
  }

  public final void setToken(@org.jetbrains.annotations.Nullable String token) {
    this.token = token;
  }

  public final void setUnionId(@org.jetbrains.annotations.Nullable String unionId) {
    this.unionId = unionId;
  }

  @Override
  @org.jetbrains.annotations.NotNull
  public String toString() {
    BlockTracer2.enter(38585);
    // The expiresIn field is labelled expires_in here, while the other labels match their field
    // names, so anything parsing this text must use that label. An untouched bean prints gender=-1
    // and both expiry values as 0.
    String stringBuilder = "AuthUserInfoBean(token=" +
        this.token +
        ", openId=" +
        this.openId +
        ", nickname=" +
        this.nickname +
        ", gender=" +
        this.gender +
        ", expiresTime=" +
        this.expiresTime +
        ", expires_in=" +
        this.expiresIn +
        ", unionId=" +
        this.unionId +
        ", headimgurl=" +
        this.headimgurl +
        ", city=" +
        this.city +
        ", authInfoDetail=" +
        this.authInfoDetail +
        ", province=" +
        this.province +
        ")";
    // The tracer block is closed before returning so it pairs with enter(38585).
    BlockTracer2.exit(38585);
    return stringBuilder;
  }
}
