/*
 * Stand-in for the Baidu map SDK (a map renderer, not served by any registry): a marker on the map,
 * an icon at a point; the map shows it as a tappable child view.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    final LatLng position;
    final BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }
}
