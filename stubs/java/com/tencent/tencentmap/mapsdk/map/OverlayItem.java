/*
 * Stand-in for the Tencent raster map SDK (com.tencent.tencentmap.mapsdk.map), which no registry serves:
 * a titled point; MapView.add turns it into a Marker at its position in degrees.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class OverlayItem {

    final GeoPoint point;
    final String title;
    final String snippet;
    boolean dragable;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }
}
