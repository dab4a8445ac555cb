/*
 * Request body holding the token to trade for a new one.
 */
package com.velvolio.szsports.bean;

/**
 * Body of POST api/security/refreshtoken.
 */
public class RefreshTokenPost {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
