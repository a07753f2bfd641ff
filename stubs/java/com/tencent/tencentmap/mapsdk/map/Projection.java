/*
 * Stand-in for the Tencent raster map SDK (com.tencent.tencentmap.mapsdk.map), which no registry serves:
 * converts positions to the MapView's pixels (Web Mercator around its centre at its zoom).
 */
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Point;

import com.tencent.mapsdk.raster.model.LatLng;

public class Projection {

    private final MapView view;

    Projection(MapView view) {
        this.view = view;
    }

    /** Where position lies on the view, in pixels from its top left corner. */
    public Point toScreenLocation(LatLng position) {
        double size = 256 * Math.pow(2, view.zoom) * view.getResources().getDisplayMetrics().density;
        double dx = (x(position) - x(view.center)) * size;
        double dy = (y(position) - y(view.center)) * size;
        return new Point((int) Math.round(view.getWidth() / 2.0 + dx), (int) Math.round(view.getHeight() / 2.0 + dy));
    }

    private static double x(LatLng p) {
        return (p.getLongitude() + 180) / 360;
    }

    private static double y(LatLng p) {
        double lat = Math.toRadians(p.getLatitude());
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }
}
