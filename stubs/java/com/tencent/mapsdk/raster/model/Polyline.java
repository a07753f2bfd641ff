/*
 * Stand-in for the Tencent raster map SDK (com.tencent.mapsdk.raster.model), which no registry serves:
 * the app only declares fields of this type and never draws one.
 */
package com.tencent.mapsdk.raster.model;

public class Polyline {
}
