// Stand-in for the Shanyan one-click login SDK's page theme (ShanYanUIConfig, shipped obfuscated as
// tool.d_2), not served by any registry. The builder keeps the custom view and the login button's
// text that the stand-in's auth page shows; every other setter takes its value and returns the
// builder, as the app's chained calls need.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

public class d_2 {
    private final View customView;
    private final String loginText;

    private d_2(b builder) {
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

    /** Builder */
    public static class b {
        private View customView;
        private String loginText = "";

        public b A1(String a, String b) {
            return this;
        }

        public b B1(int a, int b) {
            return this;
        }

        public b C1(String a, String b) {
            return this;
        }

        public b D2(int a) {
            return this;
        }

        public b E1(String a, String b) {
            return this;
        }

        public b E2(int a) {
            return this;
        }

        public b F1(Drawable a) {
            return this;
        }

        public b F2(boolean a) {
            return this;
        }

        public b I1(boolean a) {
            return this;
        }

        public b J1(boolean a) {
            return this;
        }

        public b K1(boolean a) {
            return this;
        }

        public b K2(int a) {
            return this;
        }

        public b L1(int a, int b, int c, int d) {
            return this;
        }

        public b N1(int a, int b) {
            return this;
        }

        public b O1(Drawable a) {
            return this;
        }

        public b P1(float a) {
            return this;
        }

        public b Q1(boolean a, int b, int c, int d, int e, boolean f) {
            return this;
        }

        public b R1(boolean a) {
            return this;
        }

        public b S1(boolean a) {
            return this;
        }

        public b T2(int a) {
            return this;
        }

        public b U1(int a) {
            return this;
        }

        public b V1(Drawable a) {
            return this;
        }

        public b V2(int a) {
            return this;
        }

        public b W1(int a) {
            return this;
        }

        public b W2(boolean a) {
            return this;
        }

        /** setLogBtnText */
        public b Z1(String a) {
            loginText = a;
            return this;
        }

        public b a2(boolean a) {
            return this;
        }

        public b a3(boolean a) {
            return this;
        }

        public b b2(int a) {
            return this;
        }

        public b b3(String a, String b, String c, String d, String e) {
            return this;
        }

        public b c2(int a) {
            return this;
        }

        public b d2(int a) {
            return this;
        }

        public b e3(int a) {
            return this;
        }

        public b f2(boolean a) {
            return this;
        }

        public b i3(boolean a) {
            return this;
        }

        public b j3(int a) {
            return this;
        }

        public b o3(int a) {
            return this;
        }

        public b p3(boolean a) {
            return this;
        }

        public b q3(int a) {
            return this;
        }

        public b r2(boolean a) {
            return this;
        }

        public b t2(String a) {
            return this;
        }

        public b u3(int a) {
            return this;
        }

        public b w3(int a) {
            return this;
        }

        /** addCustomView(view, finish, type, listener) */
        public b x1(View a, boolean b, boolean c, Object d) {
            customView = a;
            return this;
        }

        public b x2(int a) {
            return this;
        }

        public b x3(boolean a) {
            return this;
        }

        public b y2(int a) {
            return this;
        }

        public b y3(Drawable a) {
            return this;
        }

        /** build */
        public d_2 z1() {
            return new d_2(this);
        }
    }
}
