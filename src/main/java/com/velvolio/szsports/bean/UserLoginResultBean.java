/*
 * Holds the login reply: a result code and message, and in Data the token together with its
 * creation date, validity, end timestamp and user id. Nothing here sets the fields, so they are
 * only filled from the reply and read through the getters.
 */
package com.velvolio.szsports.bean;

/**
 * Reply of Auth/OAuthLogin: RCode 0 with the account in Data.
 */
public class UserLoginResultBean {
    private int RCode;
    private String RMsg;
    private DataBean Data;

    public int getRCode() {
        return RCode;
    }

    public String getRMsg() {
        return RMsg;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String Token;
        private String TokenCreateDate;
        private String ValidTime;
        private String Uid;
        /**
         * Kept as text; nothing here parses the end timestamp or the validity.
         */
        private String TokenEndTimeStamp;

        public String getToken() {
            return Token;
        }

        public String getTokenCreateDate() {
            return TokenCreateDate;
        }

        public String getValidTime() {
            return ValidTime;
        }

        public String getUid() {
            return Uid;
        }

        public String getTokenEndTimeStamp() {
            return TokenEndTimeStamp;
        }
    }
}
