/*
 * Stand-in for the Cobub Razor UMS SDK's post result (com.wbtech.ums.objects.MyMessage; the vendor
 * jar is not served by any registry). Written from its caller DiskFileAgent: isFlag tells whether
 * the server took the upload; msg holds the reply text or the failure.
 */
package com.wbtech.ums.objects;

public class MyMessage {

    private boolean flag;
    private String msg = "";

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
