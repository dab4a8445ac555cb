/*
 * Holds a reply with a result code, a message and a data block of daily and total figures. It has
 * no setters, so its values come only from whatever fills the fields directly, such as a JSON
 * parser.
 */
package com.velvolio.szsports.bean;

/**
 * Reply of HH/GetActivityPlayer: the player's distances in km, score and days of a race.
 */
public class QueryScoreResultBean {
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
        private double day_steps;
        private double sum_steps;
        private int sum_steps_num;
        /**
         * Kept as text rather than a number.
         */
        private String days;

        public double getDay_steps() {
            return day_steps;
        }

        public double getSum_steps() {
            return sum_steps;
        }

        public int getSum_steps_num() {
            return sum_steps_num;
        }

        public String getDays() {
            return days;
        }
    }
}
