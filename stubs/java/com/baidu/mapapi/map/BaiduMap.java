/*
 * Stand-in for the Baidu map SDK (a map renderer, not served by any registry): the map of a
 * MapView. It keeps the overlays, the info window, the status (centre and zoom), the traffic flag,
 * the device's location and the listeners; the MapView shows them. Changes of status are not
 * animated.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    final List<Overlay> overlays = new ArrayList<Overlay>();
    InfoWindow infoWindow;
    MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
    boolean traffic;
    boolean myLocationEnabled;
    MyLocationData myLocation;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        view.update();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
        view.update();
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.update();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        view.update();
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        view.update();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
        view.update();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.update();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.update();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
