// Stand-in for the Shanyan one-click login SDK's page theme (ShanYanUIConfig), not served by any
// registry. The builder keeps the custom view and the login button's
// text that the stand-in's auth page shows; every other setter takes its value and returns the
// builder, as the app's chained calls need.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ShanYanUIConfig {
    private final View customView;
    private final String loginText;

    private ShanYanUIConfig(Builder builder) {
        this.customView = builder.customView;
        this.loginText = builder.loginText;
    }

    public View getCustomView() {
        return customView;
    }

    /** The text of the page's login button. */
    public String getLoginText() {
        return loginText;
    }

    public static class Builder {
        private View customView;
        private String loginText = "";

        public Builder A1(String a, String b) {
            return this;
        }

        public Builder B1(int a, int b) {
            return this;
        }

        public Builder C1(String a, String b) {
            return this;
        }

        public Builder D2(int a) {
            return this;
        }

        public Builder E1(String a, String b) {
            return this;
        }

        public Builder E2(int a) {
            return this;
        }

        public Builder F1(Drawable a) {
            return this;
        }

        public Builder F2(boolean a) {
            return this;
        }

        public Builder I1(boolean a) {
            return this;
        }

        public Builder J1(boolean a) {
            return this;
        }

        public Builder K1(boolean a) {
            return this;
        }

        public Builder K2(int a) {
            return this;
        }

        public Builder L1(int a, int b, int c, int d) {
            return this;
        }

        public Builder N1(int a, int b) {
            return this;
        }

        public Builder O1(Drawable a) {
            return this;
        }

        public Builder P1(float a) {
            return this;
        }

        public Builder Q1(boolean a, int b, int c, int d, int e, boolean f) {
            return this;
        }

        public Builder R1(boolean a) {
            return this;
        }

        public Builder S1(boolean a) {
            return this;
        }

        public Builder T2(int a) {
            return this;
        }

        public Builder U1(int a) {
            return this;
        }

        public Builder V1(Drawable a) {
            return this;
        }

        public Builder V2(int a) {
            return this;
        }

        public Builder W1(int a) {
            return this;
        }

        public Builder W2(boolean a) {
            return this;
        }

        /** setLogBtnText */
        public Builder Z1(String a) {
            loginText = a;
            return this;
        }

        public Builder a2(boolean a) {
            return this;
        }

        public Builder a3(boolean a) {
            return this;
        }

        public Builder b2(int a) {
            return this;
        }

        public Builder b3(String a, String b, String c, String d, String e) {
            return this;
        }

        public Builder c2(int a) {
            return this;
        }

        public Builder d2(int a) {
            return this;
        }

        public Builder e3(int a) {
            return this;
        }

        public Builder f2(boolean a) {
            return this;
        }

        public Builder i3(boolean a) {
            return this;
        }

        public Builder j3(int a) {
            return this;
        }

        public Builder o3(int a) {
            return this;
        }

        public Builder p3(boolean a) {
            return this;
        }

        public Builder q3(int a) {
            return this;
        }

        public Builder r2(boolean a) {
            return this;
        }

        public Builder t2(String a) {
            return this;
        }

        public Builder u3(int a) {
            return this;
        }

        public Builder w3(int a) {
            return this;
        }

        /** addCustomView(view, finish, type, listener) */
        public Builder x1(View a, boolean b, boolean c, Object d) {
            customView = a;
            return this;
        }

        public Builder x2(int a) {
            return this;
        }

        public Builder x3(boolean a) {
            return this;
        }

        public Builder y2(int a) {
            return this;
        }

        public Builder y3(Drawable a) {
            return this;
        }

        /** build */
        public ShanYanUIConfig z1() {
            return new ShanYanUIConfig(this);
        }
    }
}
