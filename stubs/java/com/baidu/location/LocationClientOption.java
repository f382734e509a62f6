/*
 * Stand-in for the Baidu location SDK (a device service, not served by any registry): how a
 * LocationClient scans. The stand-in uses the GPS flag and the scan span; fixes come in the
 * coordinates LocationManager gives and without address, whatever is asked.
 */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between two fixes; under 1000, one fix only. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
