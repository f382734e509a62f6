/*
 * Stand-in for the Baidu route-planning service (an online service that cannot be had here): a
 * route, its points from the start to the end, its length in metres and its time in seconds.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteLine {

    private final List<LatLng> points;
    private final int distance;
    private final int duration;

    RouteLine(List<LatLng> points, int distance, int duration) {
        this.points = points;
        this.distance = distance;
        this.duration = duration;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
