/*
 * Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch), which no registry serves:
 * a reverse geocoding question: the address at a location.
 */
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class Geo2AddressParam {

    private Location location = new Location();
    private boolean getPoi;

    public Geo2AddressParam location(Location location) {
        this.location = location;
        return this;
    }

    public Geo2AddressParam get_poi(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }

    /** The query string TencentSearch sends. */
    public String query() {
        return "location=" + location.lat + "," + location.lng + "&get_poi=" + (getPoi ? 1 : 0);
    }
}
