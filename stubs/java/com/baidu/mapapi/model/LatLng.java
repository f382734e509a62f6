/*
 * Stand-in for the Baidu map SDK (a map renderer, not served by any registry): a point as
 * latitude and longitude. toString() gives "latitude: <lat>, longitude: <lng>", the text the app
 * splits to read a marker's position.
 */
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
