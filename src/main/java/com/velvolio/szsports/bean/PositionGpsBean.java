package com.velvolio.szsports.bean;

/**
 * The position that the page's screen gives FitClubService (getGps(), HConfig.loc as JSON).
 */
public class PositionGpsBean {
    private double lng;
    private double lat;

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }
}
