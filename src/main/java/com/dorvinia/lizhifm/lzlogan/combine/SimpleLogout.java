/*
 * Holds one log record as eight string fields, each with a getter and setter, and renders them all
 * through toString. Fields start with placeholders instead of null, so a record with only some
 * fields set still prints every field. Identity and version fields default to "Unknow", and the
 * message fields default to "Null".
 */
package com.dorvinia.lizhifm.lzlogan.combine;

public class SimpleLogout {
    /**
     * Placeholders stay until a setter replaces them. Setters store whatever is passed, including
     * null, with no check.
     */
    private String uid = "Unknow";  //用户ID

    private String sver = "Unknow"; //服务器session 版本
    private String aver = "Unknow"; //APP 版本

    private String msg = "Null";    //日志信息
    private String tag = "Null";    //日志标签, 日志关键字
    private String lv = "Null";     //日志等级
    private String pid = "Null";    //线程id
    private String bid = "Null";    //启动id

    public String getAver() {
        return aver;
    }

    public String getBid() {
        return bid;
    }

    public String getLv() {
        return lv;
    }

    public String getMsg() {
        return msg;
    }

    public String getPid() {
        return pid;
    }

    public String getSver() {
        return sver;
    }

    public String getTag() {
        return tag;
    }

    public String getUid() {
        return uid;
    }

    public void setAver(String aver) {
        this.aver = aver;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setLv(String lv) {
        this.lv = lv;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSver(String sver) {
        this.sver = sver;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Example: with only msg set to "hi", output begins SimpleLogout{uid='Unknow',
        // sver='Unknow', aver='Unknow', msg='hi', tag='Null' and continues in field order. A field
        // set to null prints as null inside the quotes.
        return "SimpleLogout{" +
                "uid='" + uid + '\'' +
                ", sver='" + sver + '\'' +
                ", aver='" + aver + '\'' +
                ", msg='" + msg + '\'' +
                ", tag='" + tag + '\'' +
                ", lv='" + lv + '\'' +
                ", pid='" + pid + '\'' +
                ", bid='" + bid + '\'' +
                '}';
    }
}
