package com.velvolio.szsports.bean;

/**
 * Reply of api/security/refreshtoken: data.token is the new token.
 */
public class RefreshTokenGetBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
