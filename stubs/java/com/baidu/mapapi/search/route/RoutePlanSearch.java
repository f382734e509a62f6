/*
 * Stand-in for the Baidu route-planning service (an online service that cannot be had here): the
 * route between two points is the straight segment from one to the other, its length measured on
 * the earth's sphere, and its time that length at a city speed of the way of travel (walking
 * 5 km/h, transit 20 km/h, driving 30 km/h). The answer comes to the listener on the main thread.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public class RoutePlanSearch {

    public interface OnGetRoutePlanResultListener {
        void onGetRouteResult(RouteLine route);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void walkingSearch(LatLng from, LatLng to) {
        search(from, to, 5);
    }

    public void transitSearch(LatLng from, LatLng to) {
        search(from, to, 20);
    }

    public void drivingSearch(LatLng from, LatLng to) {
        search(from, to, 30);
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void search(LatLng from, LatLng to, int kmPerHour) {
        double dLat = Math.toRadians(to.latitude - from.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from.latitude))
                * Math.cos(Math.toRadians(to.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        int distance = (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
        final RouteLine route = new RouteLine(Arrays.asList(from, to), distance, distance * 36 / (kmPerHour * 10));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetRouteResult(route);
                }
            }
        });
    }
}
