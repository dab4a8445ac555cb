package com.velvolio.szsports.bean;

/**
 * One point of a race track with the time it was taken.
 */
public class LocationBean {
    private double latitude;
    private double longitude;
    private String printDate;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPrintDate(String printDate) {
        this.printDate = printDate;
    }
}
