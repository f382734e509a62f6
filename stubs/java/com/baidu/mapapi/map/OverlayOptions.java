/*
 * Stand-in for the Baidu map SDK (a map renderer, not served by any registry): what is to be added
 * to the map (a marker or a line).
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay create();
}
