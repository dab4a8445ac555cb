/*
 * Holds the splash reply: a state flag, a total and the list of ads, each with an image URL and a
 * URL.
 */
package com.velvolio.szsports.net.model;

import java.util.ArrayList;

/**
 * Reply of api/Other/GetMobileFlash: the splash ads.
 */
public class LoadSplash {
    private boolean state;
    private int total;
    private ArrayList<Data> data;

    public boolean getState() {
        return state;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        private String imgurl;
        private String url;

        public String getImgurl() {
            return imgurl;
        }

        public String getUrl() {
            return url;
        }
    }
}
