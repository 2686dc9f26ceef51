/*
 * Holds one clinic location's title, address and coordinates as strings starting as "", with
 * getters and setters.
 */
package com.galtaLia.objModel;

/**
 * One clinic location. Latitude and longitude are decimal-degree strings.
 */
public class Map_Bean {

    private String title = "";
    private String address = "";
    /**
     * Stored as text, so code placing a marker must parse both, and an unset "" coordinate throws
     * on parsing rather than reading as 0.
     */
    private String latitude = "";
    private String longitude = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
