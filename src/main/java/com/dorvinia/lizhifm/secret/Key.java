/*
 * Holds a private key string and a public key string as a plain mutable pair, with no validation
 * or derivation.
 */
package com.dorvinia.lizhifm.secret;

/**
 * 用于密码输出的key
 */
public class Key {
  private String mPrivateKey;
  private String mPublicKey;

  public String getPrivateKey() {
    return mPrivateKey;
  }

  public String getPublicKey() {
    return mPublicKey;
  }

  public void setPrivateKey(String privateKey) {
    this.mPrivateKey = privateKey;
  }

  public void setPublicKey(String publicKey) {
    this.mPublicKey = publicKey;
  }
}
