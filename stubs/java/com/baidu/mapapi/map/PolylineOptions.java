/*
 * Stand-in for the Baidu map SDK (a map renderer, not served by any registry): a line through
 * points, in a colour and a width in pixels.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {

    List<LatLng> points;
    int color = 0xFF000000;
    int width = 5;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    @Override
    Overlay create() {
        return new Polyline(this);
    }

    static class Polyline extends Overlay {
        final PolylineOptions options;

        Polyline(PolylineOptions options) {
            this.options = options;
        }
    }
}
