/*
 * Stand-in for the Baidu map SDK (a map renderer, not served by any registry): a point of interest
 * of the map. The stand-in's map has none, so no tap ever reports one.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
