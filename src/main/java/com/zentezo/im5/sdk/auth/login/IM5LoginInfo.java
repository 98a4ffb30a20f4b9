/*
 * Immutable login credentials, an account ID and a token, assembled through the nested Builder,
 * which holds each value until build() copies both into a new instance.
 */
package com.zentezo.im5.sdk.auth.login;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * This is User Info for login
 *
 */
public class IM5LoginInfo {
    private String accid;
    private String token;

    private IM5LoginInfo(Builder builder) {
        this.accid = builder.accid;
        this.token = builder.token;
    }

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }

    public static class Builder {
        private String accid;
        private String token;

        public Builder() {
        }

        /**
         * Each build() creates a new instance from the builder's current values; an unset field
         * stays null.
         */
        public IM5LoginInfo build() {
            BlockTracer2.enter(16799);
            IM5LoginInfo info = new IM5LoginInfo(this);
            BlockTracer2.exit(16799);
            return info;
        }

        public Builder setAccid(String accid) {
            this.accid = accid;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }
    }
}
