/*
 * Stand-in for the Baidu map SDK (a map renderer, not served by any registry): how the map shows
 * the device's location. The stand-in always shows it as a plain dot, where it is (NORMAL).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
