/*
 * Stand-in for the Baidu map SDK (a map renderer, not served by any registry): something the map
 * shows (a marker or a line).
 */
package com.baidu.mapapi.map;

public class Overlay {
}
