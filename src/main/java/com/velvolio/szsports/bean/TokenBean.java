package com.velvolio.szsports.bean;

/**
 * The saved login (pref saveLogin) as JSON: {"token": ...}.
 */
public class TokenBean {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
