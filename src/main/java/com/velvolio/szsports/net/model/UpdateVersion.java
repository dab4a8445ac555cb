package com.velvolio.szsports.net.model;

/**
 * Reply of api/Other/getAppVersion: the newest and the lowest usable version codes.
 */
public class UpdateVersion {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String appVersion;
        private String appLowVersion;

        public String getAppVersion() {
            return appVersion;
        }

        public String getAppLowVersion() {
            return appLowVersion;
        }
    }
}
