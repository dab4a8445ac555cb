/*
 * Holds the version reply: a result code and, in data, the version, release notes, download link
 * and update flag.
 */
package com.velvolio.szsports.bean;

/**
 * Reply of User/GetAppVersion.
 */
public class VersionUpdateBean {
    private int RCode;
    private DataBean data;

    public int getRCode() {
        return RCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String content;
        private String downloadurl;
        /**
         * Held as a string, not a boolean, so callers must compare the text themselves.
         */
        private String needupdate;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getNeedupdate() {
            return needupdate;
        }
    }
}
