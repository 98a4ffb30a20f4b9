package com.dorvinia.squeak.pushsdk.model;

/**
 * A push token that a push channel handed out, passed to the token-to-server callback.
 */
public class UpdatePushToken {
    private String token;

    public UpdatePushToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
