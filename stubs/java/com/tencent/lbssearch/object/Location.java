/*
 * Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch), which no registry serves:
 * a position in degrees, as the search service sends and takes it.
 */
package com.tencent.lbssearch.object;

public class Location {
    public float lat;
    public float lng;

    public Location lat(float lat) {
        this.lat = lat;
        return this;
    }

    public Location lng(float lng) {
        this.lng = lng;
        return this;
    }
}
