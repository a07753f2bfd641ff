/*
 * Stand-in for the Tencent raster map SDK (com.tencent.mapsdk.raster.model), which no registry serves:
 * a marker's look; the stand-in's MapView draws every marker as the same pin.
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
}
