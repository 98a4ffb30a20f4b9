package com.dorvinia.squeak.guild.setting.bean;

import java.util.List;

/**
 * The permission screen's content, built by PermissionLocalInfoHelper from the local config and the server's
 * permission list: groups (outer infos: a type key and a title) each holding permission rows (inner infos).
 */
public class PermissionLocalInfoBean {

    private List<LocalPermissionOuterInfo> data;

    public List<LocalPermissionOuterInfo> getData() {
        return data;
    }

    public void setData(List<LocalPermissionOuterInfo> data) {
        this.data = data;
    }

    /** One group of permissions: its type key, its title and its rows (null when the config has none). */
    public static class LocalPermissionOuterInfo {
        private String outerType;
        private String desc;
        private List<LocalPermissionInnerInfo> innerData;

        public String getOuterType() {
            return outerType;
        }

        public void setOuterType(String outerType) {
            this.outerType = outerType;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<LocalPermissionInnerInfo> getInnerData() {
            return innerData;
        }

        public void setInnerData(List<LocalPermissionInnerInfo> innerData) {
            this.innerData = innerData;
        }
    }

    /**
     * One permission row: the permission name, its title and extra text from the local config, its status from
     * the server (0 when unknown) and whether the user may change it.
     */
    public static class LocalPermissionInnerInfo {
        private String permission;
        private String desc;
        private String extra;
        private int status;
        private boolean changeable;

        public LocalPermissionInnerInfo(String permission, String desc, String extra, int status, boolean changeable) {
            this.permission = permission;
            this.desc = desc;
            this.extra = extra;
            this.status = status;
            this.changeable = changeable;
        }

        public String getPermission() {
            return permission;
        }

        public String getDesc() {
            return desc;
        }

        public String getExtra() {
            return extra;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isChangeable() {
            return changeable;
        }
    }
}
