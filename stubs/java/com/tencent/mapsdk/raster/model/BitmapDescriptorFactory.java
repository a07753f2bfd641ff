/*
 * Stand-in for the Tencent raster map SDK (com.tencent.mapsdk.raster.model), which no registry serves:
 * gives the default marker look.
 */
package com.tencent.mapsdk.raster.model;

public final class BitmapDescriptorFactory {

    private static final BitmapDescriptor DEFAULT = new BitmapDescriptor();

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker() {
        return DEFAULT;
    }
}
