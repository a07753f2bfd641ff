/*
 * Stand-in for the Tencent raster map SDK (com.tencent.mapsdk.raster.model), which no registry serves:
 * a position in microdegrees (degrees times 1E6).
 */
package com.tencent.mapsdk.raster.model;

public class GeoPoint {

    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    /** The same position in degrees: the microdegrees divided by 1E6. */
    public LatLng toLatLng() {
        return new LatLng(latitudeE6 / 1E6, longitudeE6 / 1E6);
    }
}
