/*
 * Stand-in for the Baidu map SDK (a map renderer, not served by any registry): a change of the
 * map's status; what it leaves unset (no target, a NaN zoom) stays as it was.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    private final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }

    MapStatus applyTo(MapStatus status) {
        return new MapStatus(change.target != null ? change.target : status.target,
                Float.isNaN(change.zoom) ? status.zoom : change.zoom);
    }
}
