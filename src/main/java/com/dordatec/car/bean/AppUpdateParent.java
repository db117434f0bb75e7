package com.dordatec.car.bean;

import com.dordatec.car.bean.base.BaseBean;

/**
 * Result of the current-version query: the latest published version, whether it must be installed,
 * and its release notes.
 */
public class AppUpdateParent extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int versionCode;
        /**
         * A boolean left unset is false, so the update stays optional unless the server sets this
         * flag.
         */
        private boolean forceUpdate;
        private String memo;

        public int getVersionCode() {
            return versionCode;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public String getMemo() {
            return memo;
        }
    }
}
