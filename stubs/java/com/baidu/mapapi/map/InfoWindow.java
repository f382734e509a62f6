/*
 * Stand-in for the Baidu map SDK (a map renderer, not served by any registry): a window over a
 * point of the map, a view or an icon, lifted by yOffset pixels (negative goes up). The map shows
 * it as a child view; tapping it calls the listener, if any.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import android.view.View;

public class InfoWindow {

    final View view;
    final BitmapDescriptor icon;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    public InfoWindow(View view, LatLng position, int yOffset) {
        this(view, null, position, yOffset, null);
    }

    public InfoWindow(BitmapDescriptor icon, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this(null, icon, position, yOffset, listener);
    }

    private InfoWindow(View view, BitmapDescriptor icon, LatLng position, int yOffset,
            OnInfoWindowClickListener listener) {
        this.view = view;
        this.icon = icon;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }
}
