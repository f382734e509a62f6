/*
 * Stand-in for the Baidu location SDK (a device service, not served by any registry): a location
 * fix, taken from an Android Location as LocationManager gives it (no conversion to Baidu's
 * coordinates); the radius is its accuracy in metres.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {

    private final Location location;

    BDLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getRadius() {
        return location.getAccuracy();
    }
}
